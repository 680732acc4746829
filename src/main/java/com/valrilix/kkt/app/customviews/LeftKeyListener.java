/*
 * Click listener for the keypad's left key. Each click goes unchanged to
 * NumericKeypad.onLeftKeyClick, which reports Key.LEFT to the keypad's listener.
 */
package com.valrilix.kkt.app.customviews;

import android.view.View;

final class LeftKeyListener implements View.OnClickListener {

    private final NumericKeypad keypad;

    private LeftKeyListener(NumericKeypad keypad) {
        this.keypad = keypad;
    }

    public static View.OnClickListener create(NumericKeypad keypad) {
        return new LeftKeyListener(keypad);
    }

    @Override
    public void onClick(View view) {
        NumericKeypad.onLeftKeyClick(keypad, view);
    }

}
