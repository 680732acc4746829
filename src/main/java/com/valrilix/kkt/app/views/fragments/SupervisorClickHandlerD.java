/*
 * Passes the fragment, the position and the clicked view to the static
 * SupervisorFragment.access$2900 on each click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

final class SupervisorClickHandlerD implements View.OnClickListener {
    private final SupervisorFragment fragment;
    /**
     * Fixed at creation: a listener made with position 2 passes 2 on every later click, so another
     * position needs a new listener from create.
     */
    private final int position;

    private SupervisorClickHandlerD(SupervisorFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static View.OnClickListener create(SupervisorFragment fragment, int position) {
        return new SupervisorClickHandlerD(fragment, position);
    }

    @Override
    public void onClick(View v) {
        SupervisorFragment.access$2900(fragment, position, v);
    }
}
