package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Same pattern as PinClickListener, but clicks submit the PIN, as the activity's second button
 * does.
 */
final class PinSecondaryClickListener implements View.OnClickListener {
    private final FastChangeUserInputPinActivity activity;

    private PinSecondaryClickListener(final FastChangeUserInputPinActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final FastChangeUserInputPinActivity activity) {
        return new PinSecondaryClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.submitPin();
    }
}
