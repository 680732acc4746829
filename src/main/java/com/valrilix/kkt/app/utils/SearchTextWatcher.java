/*
 * Supplies a TextWatcher with three empty callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.valrilix.kkt.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Text watcher of a search field; subclasses take the text in afterTextChanged.
 */
public class SearchTextWatcher implements TextWatcher {

    /**
     * Protected so a subclass can reach the watched field itself, beyond the Editable it is
     * handed.
     */
    protected final EditText editText;

    public SearchTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
