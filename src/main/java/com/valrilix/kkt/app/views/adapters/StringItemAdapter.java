/*
 * Spinner adapter that shows each string unchanged in the default row_spinner layout; it differs
 * from SpinnerStringAdapter only in its layout.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import java.util.List;

public class StringItemAdapter extends AbstractTextAdapter<String> {
    public StringItemAdapter( Context context,
                              List<String> objects ) {
        super( context,
               objects );

        this.context = context;
    }

    @Override
    protected String getItemText( int position ) {
        return getItem( position );
    }
}
