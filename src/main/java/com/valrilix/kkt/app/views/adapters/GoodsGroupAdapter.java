/*
 * Text adapter over goods groups, given once at construction, that labels each entry with the
 * group's name.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.domainobjects.GoodsGroup;

import java.util.List;

public class GoodsGroupAdapter extends AbstractTextAdapter<GoodsGroup> {
    public GoodsGroupAdapter(Context context, List<GoodsGroup> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getName();
    }
}
