/*
 * Adapts AppSettingsActivity.onSettingsClick to a click listener, forwarding the captured activity
 * together with each clicked view.
 */
package com.valrilix.kkt.app.views.activities;

import android.view.View;

final class AppSettingsClickListener implements View.OnClickListener {
    private final AppSettingsActivity activity;

    private AppSettingsClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AppSettingsActivity activity) {
        return new AppSettingsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Every click on any view this listener is set on reaches the same static handler.
        AppSettingsActivity.onSettingsClick(activity, view);
    }
}
