/*
 * Long-click listener that BaseListView installs on itself. The pressed row is scrolled to and
 * selected first. Then, if the adapter is a BaseRowAdapter, the view and position are passed to
 * its onItemLongClick. Instances come only from create.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BaseListView listView;

    private ItemLongClickListener( BaseListView listView ) {
        this.listView = listView;
    }

    public static AdapterView.OnItemLongClickListener create( BaseListView listView ) {
        return new ItemLongClickListener( listView );
    }

    @Override
    public boolean onItemLongClick( AdapterView<?> adapterView,
                                    View view,
                                    int position,
                                    long l ) {

        listView.scrollToItem( position );

        if ( listView.getAdapter() instanceof BaseRowAdapter ) {
            ( (BaseRowAdapter)listView.getAdapter() ).onItemLongClick( view,
                                                              position );
        }
        // Returning true consumes the long press, so the list does not also handle it as an
        // ordinary click.
        return true;
    }
}
