/*
 * Keeps a trailing percent sign on an editable field. After each change, text without '%' gets one
 * appended, and text where '%' is not last is cut from the first '%' onward.
 */
package com.valrilix.kkt.model.qiwi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher that changes sub string E.g. if have input 123 replaces with 123%
 */
public class PercentTextWatcher implements TextWatcher {

    /**
     * Blocks re-entry, since edits made here fire afterTextChanged again.
     */
    private boolean editing = false;

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        editing = true;
        if (!(s.toString().endsWith("%"))) {
            if (s.toString().contains("%")) {
                // Typing after the sign turns "12%3" into "12". The guard stops the nested call
                // from re-appending '%'.
                s.delete(s.toString().indexOf("%"), s.length());
            } else {
                s.append("%");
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
