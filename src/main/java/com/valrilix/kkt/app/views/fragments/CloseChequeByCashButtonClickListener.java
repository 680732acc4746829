/*
 * Click listener that remembers a cash-payment fragment and one Button, both given at creation. On
 * a click it passes both, plus the view that was actually clicked, to
 * CloseChequeByCashFragment.handleButtonClick. Because of this, the stored button and the clicked
 * view may differ.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;
import android.widget.Button;

final class CloseChequeByCashButtonClickListener implements View.OnClickListener {
    private final CloseChequeByCashFragment fragment;

    private final Button button;

    private CloseChequeByCashButtonClickListener(CloseChequeByCashFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    public static View.OnClickListener create(CloseChequeByCashFragment fragment, Button button) {
        return new CloseChequeByCashButtonClickListener(fragment, button);
    }

    @Override
    public void onClick(final View view) {
        CloseChequeByCashFragment.handleButtonClick(fragment, button, view);
    }
}
