/*
 * Feeds a list of correction types, given once at construction, to the shared text adapter, which
 * labels each entry with the item's public name field.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.views.info.CorrectionTypeInfo;

import java.util.List;

public class CorrectionTypeAdapter extends AbstractTextAdapter<CorrectionTypeInfo> {
    public CorrectionTypeAdapter(Context context, List<CorrectionTypeInfo> items) {
        super(context, items);
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).name;
    }
}
