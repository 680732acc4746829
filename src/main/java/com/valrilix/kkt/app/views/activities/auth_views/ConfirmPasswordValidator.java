/*
 * Checks that a retyped password equals the temporary password held by the presenter, reading it
 * on every call so the comparison always uses the current value.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.utils.PasswordEditText;

final class ConfirmPasswordValidator implements PasswordEditText.PasswordValidator
{
    private final PasswordConfirmFragment fragment;

    private ConfirmPasswordValidator(PasswordConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    public static PasswordEditText.PasswordValidator create(PasswordConfirmFragment fragment)
    {
        return new ConfirmPasswordValidator(fragment);
    }

    @Override
    public boolean validate(String password)
    {
        // equals returns false when the stored password is null, as it is after canGoBack clears
        // it.
        return password.equals(fragment.getPresenter().getTmpPass());
    }
}
