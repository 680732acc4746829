/*
 * Base for ListView adapters used with BaseListView. It owns the row layout, inflates a row or
 * reuses a recycled one in getView, and leaves filling the row to bindView. It also keeps the
 * selected position that BaseListView reads and writes. It forwards click, long-click and
 * selection events to an optional IBasePresenter set through setPresenter. Protected helpers wrap
 * ViewHelper so subclasses can reach a view by its id, or by a container id plus a child id.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.IBasePresenter;

public abstract class BaseRowAdapter extends BaseAdapter {
    protected Context context = null;
    protected int layoutRes = 0;
    protected int flags = 0;
    /**
     * Written by BaseListView through setSelectedPosition; the adapter itself never checks it
     * against getCount.
     */
    protected int selectedPosition = 0;
    /**
     * Holds the resolved colour value from setColor, not a resource id.
     */
    protected int color = 0;
    /**
     * Optional. onItemSelect checks it for null, but the click and long-click handlers rely on
     * catching the exception, so without a presenter they do nothing.
     */
    protected IBasePresenter presenter = null;

    public BaseRowAdapter( Context context,
                           int layoutRes,
                           int flags ) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.flags = flags;
    }

    public void setPresenter( IBasePresenter presenter ) {
        this.presenter = presenter;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition( int selectedPos ) {
        selectedPosition = selectedPos;
    }

    protected abstract ViewGroup bindView( ViewGroup listItem,
                                           int position );

    @Override
    public abstract int getCount();

    @Override
    public final long getItemId( int position ) {
        // Ids are the positions themselves, so an id names a different item once the data changes.
        return position;
    }

    @Override
    public final View getView( int position,
                               View convertView,
                               ViewGroup parent ) {
        try {
            // A recycled row is passed to bindView unchanged, so bindView must set or reset every
            // view it may have changed for an earlier item.
            ViewGroup listItem = (ViewGroup) convertView;

            if ( listItem == null ) {
                listItem = (ViewGroup) LayoutInflater.from( context )
                                                     .inflate( layoutRes,
                                                               parent,
                                                               false );
            }

            if ( listItem == null ) {
                return null;
            }

            // bindView may return a different group, and that group becomes the row.
            listItem = bindView( listItem,
                                 position );

            return listItem;
        }
        catch( Exception e ) {
            e.printStackTrace();

            return null;
        }
    }

    public final void setColor( int colorRes ) {
        // Resolves the resource against the context once, so color holds a ready ARGB value.
        color = ContextCompat.getColor( context,
                                        colorRes );
    }

    /**
     * Each helper below comes as a pair: one form takes a single view id, and the other also takes
     * an inner child id. The single-id forms pass 0 to ViewHelper as the second id.
     */
    protected final void setText( ViewGroup listItem,
                                  int id1,
                                  String value ) {
        ViewHelper.setText( listItem,
                             id1,
                             0,
                             value );
    }

    protected final void setText( ViewGroup listItem,
                                  int id1,
                                  int id2,
                                  String value ) {
        ViewHelper.setText( listItem,
                             id1,
                             id2,
                             value );
    }

    protected final boolean setIconResource( ViewGroup listItem,
                                             int id1,
                                             int iconRes ) {
        // Sets iconRes as the view's background through ViewHelper.setBackgroundRes, while
        // setDrawableRes below goes through setImageRes instead.
        return ViewHelper.setBackgroundRes( listItem,
                                            id1,
                                            0,
                                            iconRes );
    }

    protected final boolean setSubIconResource( ViewGroup listItem,
                                                int id1,
                                                int id2,
                                                int iconRes ) {
        return ViewHelper.setBackgroundRes( listItem,
                                            id1,
                                            id2,
                                            iconRes );
    }

    protected final boolean setVisible( ViewGroup listItem,
                                        int id1,
                                        boolean visible ) {
        return ViewHelper.setVisibleOrGone( listItem,
                                            id1,
                                            0,
                                            visible );
    }

    protected final boolean setSubVisible( ViewGroup listItem,
                                           int id1,
                                           int id2,
                                           boolean visible ) {
        return ViewHelper.setVisibleOrGone( listItem,
                                            id1,
                                            id2,
                                            visible );
    }

    protected final boolean setDrawableRes( ViewGroup listItem,
                                            int id1,
                                            @DrawableRes int drawableRes ) {
        return ViewHelper.setImageRes( listItem,
                                       id1,
                                       0,
                                       drawableRes );
    }

    /**
     * Called by ItemClickListener after BaseListView has already scrolled to and selected the row;
     * subclasses override it to add their own handling.
     */
    public void onItemClick( View listItem,
                             int position ) {
        try {
            presenter.onListItemClick( position );
        }
        catch( Exception ignored ) {
        }
    }

    public void onItemLongClick( View listItem,
                                 int position ) {
        try {
            presenter.onListItemLongClick( position );
        }
        catch( Exception ignored ) {
        }
    }

    /**
     * Called by BaseListView before the new selected position is stored. notifyDataSetChanged runs
     * even when there is no presenter, so the rows are rebound to show the new selection.
     */
    public void onItemSelect( int position ) {
        try {
            if ( presenter != null ) {
                presenter.onListItemSelect( position );
            }

            notifyDataSetChanged();
        }
        catch( Exception ignored ) {
        }
    }

    /**
     * Returns the view that ViewHelper found for the id, so the caller can work on it further.
     */
    protected View setClickListener( ViewGroup root,
                                     int id,
                                     View.OnClickListener listener ) {

        return ViewHelper.findAndSetOnClickById( root, id, listener );

    }
}
