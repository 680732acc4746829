/*
 * Single-choice ListView that keeps its selection in a BaseRowAdapter instead of the ListView's
 * own state. On construction it installs click and long-click listeners that both go through
 * scrollToItem. scrollToItem and setTopPosition move the list, call the adapter's onItemSelect so
 * it can notify its presenter and redraw, and then store the new selected position in the adapter.
 * Jumps are posted as runnables, so they run later on the UI thread. These methods expect a
 * BaseRowAdapter to be set.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {
    /**
     * The largest distance, in rows, that is still covered by one smooth scroll; longer moves jump
     * first.
     */
    private static final int scrollThreshold = 20;

    public BaseListView( Context context ) {
        super( context );

        init();
    }

    public BaseListView( Context context,
                         AttributeSet attrs ) {
        super( context,
               attrs );

        init();
    }

    private void init() {
        setChoiceMode( ListView.CHOICE_MODE_SINGLE );

        try {
            setOnItemClickListener( ItemClickListener.create( this ) );
            setOnItemLongClickListener( ItemLongClickListener.create( this ) );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public int getTotalPositionsCount() {
        return getAdapter()
            .getCount();
    }

    public int getSelectedPosition() {
        try {
            // With no adapter, or an adapter that is not a BaseRowAdapter, the exception is caught
            // and 0 is returned.
            return ( (BaseRowAdapter) getAdapter() ).getSelectedPosition();
        }
        catch( Exception e ) {
            e.printStackTrace();

            return 0;
        }
    }

    public void setTopPosition( int top ) {
        BaseRowAdapter adapter = (BaseRowAdapter) getAdapter();

        // The jump is posted, but the adapter learns the selection and stores it at once, before
        // the posted runnable runs; top is passed through without clamping.
        post( SelectItemRunnable.create( this, top ) );
        adapter.onItemSelect( top );
        adapter.setSelectedPosition( top );
    }

    public final void scrollToItem( int pos ) {
        try {
            BaseRowAdapter adapter = (BaseRowAdapter) getAdapter();

            // With an empty adapter, position stays -1. Otherwise pos is clamped to 0..count-1, so
            // with count 10, pos 15 becomes 9 and pos -3 becomes 0.
            int position = -1;

            final int count = adapter.getCount();

            if ( count > 0 ) {
                position = pos >= count
                           ? count - 1
                           : pos;

                if ( position < 0 ) {
                    position = 0;
                }
            }

            final int selecetedPosition = getSelectedPosition();
            // Example: from selected row 5 to target 100 the distance is 95, which is more than
            // 20, so the list jumps to row 80 and smooth-scrolls the last 20 rows. Going from 100
            // back to 5 jumps to 25 first. A target of 10 is within 20 rows and is scrolled to
            // directly.
            if ( Math.abs( position - selecetedPosition ) <= scrollThreshold ) {
                // Небольшая разница между позициями - используем плавный скроллинг
                smoothScrollToPosition( position );
            }
            else {
                // Большой переход: сначала прыгаем на позицию рядом с целевой,
                // затем плавно докручиваем до нее
                post( ScrollToItemRunnable.create( this,
                                                   position < selecetedPosition
                                                   ? position + scrollThreshold
                                                   : position - scrollThreshold,
                                                   position ) );
            }

            // The presenter hears about the selection through onItemSelect before selectedPosition
            // is updated.
            adapter.onItemSelect( position );
            adapter.setSelectedPosition( position );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
