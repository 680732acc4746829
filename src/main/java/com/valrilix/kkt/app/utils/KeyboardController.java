/*
 * Binds a KeyboardView to an on-screen key layout and a target EditText, and shows or hides it;
 * the constructor links the action handler back to this controller so key presses reach the
 * current edit text.
 */
package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardController {
    private KeyboardView keyboardView = null;
    private EditText editText = null;
    private Context context = null;
    private int layoutResId = 0;
    private int layoutId = -1;


    public KeyboardController(final Context context, int layout, KeyboardView view, KeyboardActionHandler listener, int layoutId) {
        this.context = context;
        // Must be stored before setLayout, which builds the Keyboard from this XML resource.
        this.layoutResId = layout;
        this.keyboardView = view;
        setLayout(layoutId);

        keyboardView.setShifted(false);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);

        listener.setController(this);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setEditText(EditText edit) {
        editText = edit;
    }

    public EditText getEditText() {
        return editText;
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public void show(){
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        // Closes the system soft input for the edit text's window while this keyboard is shown.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        }
    }

    private boolean isVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * The argument is the Keyboard mode id, selecting which rows of the same XML layout are shown;
     * layoutId records the current mode.
     */
    public void setLayout(int layout) {
        keyboardView.setKeyboard(new Keyboard(context, layoutResId, layout));
        layoutId = layout;
    }

    public void dismiss() {
        hide();
    }
}
