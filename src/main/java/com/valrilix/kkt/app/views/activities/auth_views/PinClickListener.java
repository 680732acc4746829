package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Closes FastChangeUserInputPinActivity on click, as its first button does. It holds the activity
 * strongly for as long as the listener stays attached.
 */
final class PinClickListener implements View.OnClickListener {
    private final FastChangeUserInputPinActivity activity;

    private PinClickListener(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final FastChangeUserInputPinActivity activity) {
        return new PinClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
