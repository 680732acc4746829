package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Forwards editor actions to the activity and returns its boolean unchanged. A true result tells
 * the TextView the action was handled.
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
        return FastChangeUserInputPinActivity.access$1300(activity, v, actionId, event);
    }
}
