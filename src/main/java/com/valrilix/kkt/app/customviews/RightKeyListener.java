/*
 * Click listener for the keypad's right key. Each click goes to NumericKeypad.onRightKeyClick,
 * which reports Key.RIGHT to the keypad's listener.
 */
package com.valrilix.kkt.app.customviews;

import android.view.View;

final class RightKeyListener implements View.OnClickListener {

    private final NumericKeypad keypad;

    private RightKeyListener(NumericKeypad keypad) {
        this.keypad = keypad;
    }

    public static View.OnClickListener create(NumericKeypad keypad) {
        return new RightKeyListener(keypad);
    }

    @Override
    public void onClick(View view) {
        NumericKeypad.onRightKeyClick(keypad, view);
    }

}
