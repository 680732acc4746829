/*
 * Click listener that keeps a manager row position captured when the row is bound and passes it to
 * the adapter's onDeleteClick on a tap; instances are made only through create, since the
 * constructor is private.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;

final class DeleteManagerClickListener implements View.OnClickListener {
    private final ManagerAdapter adapter;
    private final int position;

    private DeleteManagerClickListener(ManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ManagerAdapter adapter, int position) {
        return new DeleteManagerClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClick(position);
    }
}
