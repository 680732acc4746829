/*
 * Click listener that calls submitPin on the LoginScreenController given to create. It ignores
 * both the clicked view and the boolean that submitPin returns.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {

    private final LoginScreenController controller;

    private LoginSubmitClickListener(LoginScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(LoginScreenController controller) {
        return new LoginSubmitClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.submitPin();
    }
}
