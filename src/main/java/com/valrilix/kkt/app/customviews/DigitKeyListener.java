/*
 * Click listener for one digit key: it stores the keypad and the key's index and passes each
 * click, with that index, to NumericKeypad.onDigitKeyClick, which turns the index into a Key.
 */
package com.valrilix.kkt.app.customviews;

import android.view.View;

final class DigitKeyListener implements View.OnClickListener {

    private final NumericKeypad keypad;
    private final int index;

    private DigitKeyListener(NumericKeypad keypad, int index) {
        this.keypad = keypad;
        this.index = index;
    }

    public static View.OnClickListener create(NumericKeypad keypad, int index) {
        return new DigitKeyListener(keypad, index);
    }

    @Override
    public void onClick(View view) {
        NumericKeypad.onDigitKeyClick(keypad, index, view);
    }

}
