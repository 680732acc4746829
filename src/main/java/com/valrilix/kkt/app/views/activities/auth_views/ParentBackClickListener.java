/*
 * Click listener bound to an AdminFinalFragment; it passes each click, with the owner and the
 * clicked view, to a static method of AdminFinalFragment.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class ParentBackClickListener implements View.OnClickListener {
    private final AdminFinalFragment owner;

    private ParentBackClickListener(final AdminFinalFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final AdminFinalFragment owner) {
        return new ParentBackClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        AdminFinalFragment.access$2200(owner, v);
    }
}
