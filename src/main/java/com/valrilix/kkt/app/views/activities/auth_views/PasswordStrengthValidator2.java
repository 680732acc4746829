package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.utils.PasswordEditText;
import com.valrilix.kkt.model.utils.StrUtils;

/**
 * Stateless shared validator for the login password field; delegates entirely to
 * StrUtils.isPasswordStrong.
 */
final class PasswordStrengthValidator2 implements PasswordEditText.PasswordValidator {

    private static final PasswordStrengthValidator2 instance = new PasswordStrengthValidator2();

    private PasswordStrengthValidator2() {
    }

    public static PasswordEditText.PasswordValidator getInstance() {
        return instance;
    }

    @Override public boolean validate(String password) {
        return StrUtils.isPasswordStrong(password);
    }
}
