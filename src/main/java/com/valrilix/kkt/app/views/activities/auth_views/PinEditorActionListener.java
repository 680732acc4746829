package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits the PIN on the Done action. It returns false, so the action stays unconsumed and the
 * default handling still runs.
 */
final class PinEditorActionListener implements TextView.OnEditorActionListener {
    private final FastChangeUserInputPinActivity activity;

    private PinEditorActionListener(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(final FastChangeUserInputPinActivity activity) {
        return new PinEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitPin();
        }
        return false;
    }
}
