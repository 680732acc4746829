/*
 * Stateless password check shared through one eagerly created instance. validate delegates to
 * StrUtils.isPasswordStrong, so the field and PasswordCreateFragment.submitPin apply the same
 * rule.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.utils.PasswordEditText;
import com.valrilix.kkt.model.utils.StrUtils;

final class PasswordStrengthValidator implements PasswordEditText.PasswordValidator
{
    private static final PasswordStrengthValidator INSTANCE = new PasswordStrengthValidator();
    private PasswordStrengthValidator() {}

    public static PasswordEditText.PasswordValidator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean validate(String password)
    {
        return StrUtils.isPasswordStrong(password);
    }
}
