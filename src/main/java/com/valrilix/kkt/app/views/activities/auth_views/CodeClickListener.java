/*
 * Click handler that sends every click to the SMS code screen's submitPin and ignores its return
 * value. It can only be built through create(), since the constructor is private.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class CodeClickListener implements View.OnClickListener {
    private final AuthCodeView screen;

    private CodeClickListener(final AuthCodeView screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final AuthCodeView screen) {
        return new CodeClickListener(screen);
    }


    @Override
    public void onClick(final View view) {
        screen.submitPin();
    }
}
