/*
 * Click listener that keeps a manager row position captured when the row is bound and passes it to
 * the adapter's onEditClick on a tap; instances are made only through create, since the
 * constructor is private.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;

final class EditManagerClickListener implements View.OnClickListener {
    private final ManagerAdapter adapter;
    private final int position;

    private EditManagerClickListener(ManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ManagerAdapter adapter, int position) {
        return new EditManagerClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onEditClick(position);
    }
}
