/*
 * Runnable that BaseListView.setTopPosition posts to move the list to one position and give focus
 * to that row if it is among the visible children.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;

final class SelectItemRunnable implements Runnable {
    private final BaseListView listView;

    private final int position;

    private SelectItemRunnable( BaseListView listView,
                                int position ) {
        this.listView = listView;
        this.position = position;
    }

    public static Runnable create( BaseListView listView,
                                   int position ) {
        return new SelectItemRunnable( listView,
                                       position );
    }

    @Override
    public void run() {
        listView.setSelection( position );

        // Child indexes start at the first visible row, so position 12 with first visible row 10
        // is child 2.
        final View selected = listView.getChildAt( position - listView.getFirstVisiblePosition() );
        if ( selected != null ) {
            selected.requestFocus();
        }
    }
}
