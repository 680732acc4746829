/*
 * Click listener that calls synchronize on the TestScreenController given to create, ignoring the
 * clicked view. Each tap starts a new synchronization, because synchronize keeps no handle to stop
 * the previous one.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class SynchronizeClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private SynchronizeClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new SynchronizeClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.synchronize();
    }
}
