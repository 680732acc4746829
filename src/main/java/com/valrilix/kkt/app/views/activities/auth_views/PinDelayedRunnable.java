package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Binds the activity and view at creation so they can be passed to access$2700 when run later.
 * Both stay referenced until then.
 */
final class PinDelayedRunnable implements Runnable {
    private final FastChangeUserInputPinActivity activity;

    private final View view;

    private PinDelayedRunnable(final FastChangeUserInputPinActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(final FastChangeUserInputPinActivity activity, final View view) {
        return new PinDelayedRunnable(activity, view);
    }

    @Override
    public void run() {
        FastChangeUserInputPinActivity.access$2700(activity, view);
    }
}
