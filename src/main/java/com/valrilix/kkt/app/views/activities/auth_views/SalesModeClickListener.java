/*
 * Click handler that sends every click to the demo-mode screen's submitPin and ignores its return
 * value. It can only be built through create(), since the constructor is private.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class SalesModeClickListener implements View.OnClickListener {
    private final SalesModeView screen;

    private SalesModeClickListener(final SalesModeView screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final SalesModeView screen) {
        return new SalesModeClickListener(screen);
    }

    @Override
    public void onClick(final View view) {
        screen.submitPin();
    }
}
