/*
 * Item click listener that BaseListView installs on itself. A tap first scrolls to and selects the
 * tapped row. Then, if the adapter is a BaseRowAdapter, the view and position are passed to its
 * onItemClick. Instances come only from create, and each is bound to one list.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseListView listView;

    private ItemClickListener( BaseListView listView ) {
        this.listView = listView;
    }

    public static AdapterView.OnItemClickListener create( BaseListView listView ) {
        return new ItemClickListener( listView );
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView,
                             View view,
                             int position,
                             long l ) {
        // Selection happens first, so for an in-range position the adapter's selectedPosition
        // already equals position when onItemClick runs.
        listView.scrollToItem( position );

        if ( listView.getAdapter() instanceof BaseRowAdapter ) {
            ( (BaseRowAdapter)listView.getAdapter() ).onItemClick( view,
                                                          position );
        }
    }
}
