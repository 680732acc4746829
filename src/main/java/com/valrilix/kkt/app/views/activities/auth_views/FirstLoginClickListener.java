package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Handles a click as back on the activity captured at creation, as its header back icon does.
 */
final class FirstLoginClickListener implements View.OnClickListener {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginClickListener(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(QiwiFirstLoginActivity activity) {
        return new FirstLoginClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
