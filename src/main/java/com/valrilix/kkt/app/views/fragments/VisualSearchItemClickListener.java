package com.valrilix.kkt.app.views.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the parent, clicked view, position and row id unchanged to access$1300, together with the
 * fragment given at creation.
 */
final class VisualSearchItemClickListener implements AdapterView.OnItemClickListener {
    private final VisualSearchFragment fragment;

    private VisualSearchItemClickListener(VisualSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(VisualSearchFragment fragment) {
        return new VisualSearchItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VisualSearchFragment.access$1300(fragment, parent, view, position, id);
    }
}
