/*
 * Click handler that sends every click to the card-ID screen's submitPin and ignores its return
 * value. It can only be built through create(), since the constructor is private.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class CardIdClickListener implements View.OnClickListener {
    private final AuthCardIdView screen;

    private CardIdClickListener(final AuthCardIdView screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final AuthCardIdView screen) {
        return new CardIdClickListener(screen);
    }

    @Override
    public void onClick(final View view) {
        screen.submitPin();
    }
}
