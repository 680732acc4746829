/*
 * Click handler that sends every click to the phone screen's submitPin and ignores its return
 * value. It can only be built through create(), since the constructor is private.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
    private final AuthPhoneView screen;

    private PhoneClickListener(final AuthPhoneView screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final AuthPhoneView screen) {
        return new PhoneClickListener(screen);
    }


    @Override
    public void onClick(final View view) {
        screen.submitPin();
    }
}
