/*
 * Base for spinner adapters that show each item as one piece of text in the TextView with id
 * q_text1. Subclasses only supply getItemText. createItemView inflates the row layout and fills in
 * that text, and both getView and getDropDownView build their rows through it. The two differ only
 * in the line limit: the closed spinner shows one line, and the open drop-down shows up to three.
 * The two-argument constructor uses the row_spinner layout, and any layout passed in must contain
 * a TextView with id q_text1.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrilix.kkt.R;

import java.util.List;

public abstract class AbstractTextAdapter<T> extends ArrayAdapter<T> {
    /**
     * Used for both the closed view and the drop-down rows, because getDropDownView inflates this
     * layout rather than the one given to setDropDownViewResource.
     */
    @LayoutRes
    protected int layoutRes;
    protected Context context = null;

    public AbstractTextAdapter( Context context,
                                @LayoutRes int layoutRes,
                                List<T> objects ) {
        super( context,
               layoutRes,
               objects );

        this.context = context;
        this.layoutRes = layoutRes;

        setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
    }

    public AbstractTextAdapter( Context context,
                                List<T> objects ) {
        super( context,
               R.layout.row_spinner,
               objects );

        this.context = context;
        this.layoutRes = R.layout.row_spinner;

        setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
    }

    @Override
    public View getDropDownView( int position,
                                 View convertView,
                                 ViewGroup parent ) {
        // convertView is ignored here and in getView, so every call inflates a new row.
        final View result = createItemView( position,
                                            parent,
                                            layoutRes );
        ((TextView) result.findViewById( R.id.q_text1 )).setMinLines( 1 );
        ((TextView) result.findViewById( R.id.q_text1 )).setMaxLines( 3 );
        return result;
    }

    @Override
    public View getView( int position,
                         View convertView,
                         ViewGroup parent ) {
        // One line at most keeps the closed spinner one row high, however long the item text is.
        final View result =  createItemView( position, parent, layoutRes );
        ((TextView) result.findViewById( R.id.q_text1 )).setMinLines( 1 );
        ((TextView) result.findViewById( R.id.q_text1 )).setMaxLines( 1 );
        return result;
    }

    protected abstract String getItemText( int position );

    protected View createItemView( int position,
                                   ViewGroup parent,
                                   int layoutRes ) {
        // Passing false for attachToRoot means the parent only supplies layout parameters; the
        // spinner or list adds the returned row itself.
        final View view = LayoutInflater.from( context )
                                        .inflate( layoutRes,
                                                  parent,
                                                  false );

        final TextView text = (TextView) view.findViewById( R.id.q_text1 );

        text.setText( getItemText( position ) );

        return view;
    }
}
