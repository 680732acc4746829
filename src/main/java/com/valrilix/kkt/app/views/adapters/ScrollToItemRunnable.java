/*
 * Two-step scroll that BaseListView posts for long moves. It jumps to jumpPos without animation,
 * focuses that row if it is on screen, and then smooth-scrolls to scrollPos, so the animation
 * covers only the last stretch.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;

final class ScrollToItemRunnable implements Runnable {
    private final BaseListView listView;

    private final int jumpPos;
    private final int scrollPos;

    private ScrollToItemRunnable( BaseListView listView,
                                  int jumpPos,
                                  int scrollPos ) {
        this.listView = listView;
        this.jumpPos = jumpPos;
        this.scrollPos = scrollPos;
    }

    public static Runnable create( BaseListView listView,
                                   int jumpPond,
                                   int scrollPond ) {
        return new ScrollToItemRunnable( listView,
                                         jumpPond,
                                         scrollPond );
    }

    @Override
    public void run() {
        listView.setSelection( jumpPos );

        // getChildAt counts only the visible children, so the adapter position is offset by the
        // first visible position. For example, jumpPos 80 with first visible row 78 gives child 2,
        // and a row off screen gives null.
        final View selected = listView.getChildAt( jumpPos - listView.getFirstVisiblePosition() );
        if ( selected != null ) {
            selected.requestFocus();
        }

        listView.smoothScrollToPosition( scrollPos );
    }
}
