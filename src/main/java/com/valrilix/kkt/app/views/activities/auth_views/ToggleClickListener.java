/*
 * Click listener bound to one AdminFinalFragment, built only through create(), that forwards each
 * click and its view to the static AdminFinalFragment.onToggle.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private final AdminFinalFragment controller;

    private ToggleClickListener(final AdminFinalFragment controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(final AdminFinalFragment controller) {
        return new ToggleClickListener(controller);
    }

    @Override
    public void onClick(final View view) {
        AdminFinalFragment.onToggle(controller, view);
    }
}
