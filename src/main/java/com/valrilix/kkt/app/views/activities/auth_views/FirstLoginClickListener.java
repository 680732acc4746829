package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

/**
 * Forwards every view click, with the activity captured at creation, to the static
 * QiwiFirstLoginActivity.onClick.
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
        QiwiFirstLoginActivity.onClick(activity, view);
    }
}
