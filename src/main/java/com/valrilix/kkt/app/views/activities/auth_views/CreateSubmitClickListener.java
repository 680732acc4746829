/*
 * Forwards a click on the create screen's submit button to PasswordCreateFragment.submitPin and
 * ignores its boolean result. The factory exposes the class only as the plain listener interface.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class CreateSubmitClickListener implements View.OnClickListener
{
    private final PasswordCreateFragment fragment;

    private CreateSubmitClickListener(PasswordCreateFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PasswordCreateFragment fragment)
    {
        return new CreateSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View v)
    {
        fragment.submitPin();
    }
}
