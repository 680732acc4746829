/*
 * Forwards a click on the confirm screen's submit button to PasswordConfirmFragment.submitPin and
 * ignores its boolean result. The factory exposes the class only as the plain listener interface.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class ConfirmSubmitClickListener implements View.OnClickListener
{
    private final PasswordConfirmFragment fragment;

    private ConfirmSubmitClickListener(PasswordConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PasswordConfirmFragment fragment)
    {
        return new ConfirmSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View v)
    {
        fragment.submitPin();
    }
}
