/*
 * Restricts an editable field to a phone number. Each change drops a first character that is
 * neither a digit nor '+', and resets short text to "+7" unless strip7 is set. It caps the length
 * at 11 when the text starts with a digit, or 12 otherwise, then removes one stray non-digit after
 * position 0.
 */
package com.valrilix.kkt.model.qiwi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditText watcher to restrict phone format
 */

public class SimplePhoneTextWatcher implements TextWatcher {
    private final boolean strip7;
    private boolean editing = false;

    public SimplePhoneTextWatcher(boolean stripPlus7) {
        this.strip7 = stripPlus7;
    }

    public SimplePhoneTextWatcher() {
        this(false);
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }



        if (s.length() >= 1 && (s.charAt(0) < '0' || s.charAt(0) > '9') && s.charAt(0) != '+') {
            s.delete(0, 1);
        }

        // With strip7 false, text of two characters or fewer, such as "+", is replaced by "+7".
        // editing stays true until the end, so the callback fired by clear and append returns
        // early.
        if (!strip7 && s.length() <= 2) {
            editing = true;
            s.clear();
            s.append("+7");
        } else if (s.length() > 11 && s.charAt(0) >= '0' && s.charAt(0) <= '9') {
            s.delete(11, s.length());
        } else if (s.length() > 12) {
            s.delete(12, s.length());
        }

        // Scans from the end and deletes only the last stray character per call. Index 0 is
        // skipped, so a leading '+' survives.
        for (int i = s.length() - 1; i > 0; i--) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                s.delete(i, i + 1);
                break;
            }
        }

        editing = false;


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


}
