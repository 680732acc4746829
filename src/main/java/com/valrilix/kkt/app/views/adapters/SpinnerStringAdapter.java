/*
 * Spinner adapter for plain strings that shows each string unchanged, using the q_row_spinner2
 * layout in place of the default row_spinner.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.R;

import java.util.List;

public class SpinnerStringAdapter extends AbstractTextAdapter<String> {

    public SpinnerStringAdapter( Context context,
                                 List<String> modes ) {
        super( context,
               R.layout.q_row_spinner2,
               modes );
    }

    @Override
    protected String getItemText( int position ) {
        return getItem( position );
    }
}
