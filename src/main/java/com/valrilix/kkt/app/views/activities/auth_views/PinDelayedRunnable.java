package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Binds the activity and view at creation; when run later it focuses the view and asks for the soft
 * keyboard, as focusPinInput does. Both stay referenced until then.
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
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
