/*
 * Spinner adapter that lists tax entries by name in the default row_spinner layout, leaving all
 * row inflation to AbstractTextAdapter.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.views.info.CreateTaxesInfo;

import java.util.List;

public class TaxesAdapter extends AbstractTextAdapter<CreateTaxesInfo>{

    public TaxesAdapter( Context context,
                            List<CreateTaxesInfo> objects ) {
        super( context,
                objects );
    }

    @Override
    protected String getItemText( int position ) {
        return getItem( position ).getName();
    }
}
