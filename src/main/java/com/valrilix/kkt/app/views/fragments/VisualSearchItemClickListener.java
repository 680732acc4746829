package com.valrilix.kkt.app.views.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on any list item only hides the keyboard of the fragment given at creation.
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
        fragment.hideKeyboard();
    }
}
