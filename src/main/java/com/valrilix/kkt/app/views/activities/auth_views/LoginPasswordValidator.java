/*
 * Exposes one eagerly created validator through getInstance, so every password field that uses it
 * shares the same object.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.app.utils.PasswordEditText;
import com.valrilix.kkt.model.utils.StrUtils;

/**
 * Stateless shared validator for the login password field; delegates entirely to
 * StrUtils.isPasswordStrong.
 */
final class LoginPasswordValidator implements PasswordEditText.PasswordValidator {

    private static final LoginPasswordValidator instance = new LoginPasswordValidator();

    private LoginPasswordValidator() {
    }

    public static PasswordEditText.PasswordValidator getInstance() {
        return instance;
    }

    /**
     * The password string goes to StrUtils.isPasswordStrong unchanged, and its answer is returned
     * as the verdict.
     */
    @Override public boolean validate(String password) {
        return StrUtils.isPasswordStrong(password);
    }
}
