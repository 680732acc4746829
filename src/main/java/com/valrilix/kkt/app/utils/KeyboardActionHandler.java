/*
 * Applies key presses from an on-screen KeyboardView to the controller's edit text: editing and
 * cursor codes are handled here, every other code is inserted at the cursor as a character. Until
 * the controller links itself via setController, or while it has no edit text, presses are
 * ignored.
 */
package com.valrilix.kkt.app.utils;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    /**
     * Custom key codes for cursor and clear keys; the negative codes below match the values of the
     * android Keyboard KEYCODE_ constants.
     */
    public static final int CODE_HOME =     55001;
    public static final int CODE_LEFT =     55002;
    public static final int CODE_RIGHT =    55003;
    public static final int CODE_END =      55004;
    public static final int CODE_CLEAR =    55006;

    public static final int CODE_SHIFT = -1;
    public static final int CODE_MODE_CHANGE = -2;
    public static final int CODE_HIDE = -3;
    public static final int CODE_DONE = -4;
    public static final int CODE_DELETE = -5;
    public static final int CODE_ALT = -6;

    private KeyboardController controller = null;

    public void setController(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        try {
            if (controller == null)
                return;

            EditText editText = controller.getEditText();
            if (editText == null)
                return;
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();

            switch (primaryCode) {
                case CODE_HIDE:
                    controller.dismiss();
                    break;
                case CODE_DELETE:
                    // Removes the character before the cursor; e.g. '123' with cursor 2 becomes
                    // '13', and cursor 0 does nothing.
                    if (editable != null && start > 0)
                        editable.delete(start - 1, start);
                    break;
                case CODE_CLEAR:
                    if (editable != null)
                        editable.clear();
                    break;
                // Cursor moves stay within 0..length and collapse any selection to one position.
                case CODE_LEFT:
                    if (start > 0)
                        editText.setSelection(start - 1);
                    break;
                case CODE_RIGHT:
                    if (start < editText.length())
                        editText.setSelection(start + 1);
                    break;
                case CODE_HOME:
                    editText.setSelection(0);
                    break;
                case CODE_END:
                    editText.setSelection(editText.length());
                    break;
                default:
                    insertChar(primaryCode);
                    break;
            }
        }
        catch (Exception e) {
            // Exceptions from editing are printed and swallowed so they do not reach the
            // KeyboardView.
            e.printStackTrace();
        }
    }

    /**
     * Casts the code to a char and inserts it at the selection start, e.g. 49 gives '1'; the null
     * checks are in onKey, not here.
     */
    public void insertChar(int charCode) {
        EditText editText = controller.getEditText();
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        editable.insert(start, Character.toString((char) charCode));
    }

    /**
     * Swipes, press, release and onText are ignored; only onKey changes the text.
     */
    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }
}
