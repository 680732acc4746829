/*
 * Lists goods for selection without holding its own copy. Count, items and rows all read the
 * current list from the presenter, cast to SelectGoodPresenter, on every call. Each row shows a
 * good's name, comment and price.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.presenters.SelectGoodPresenter;
import com.valrilix.kkt.model.views.info.ShortGoodInfo;

import java.util.List;

public class GoodAdapter extends BaseRowAdapter {
    public GoodAdapter(Context context) {
        super(context, R.layout.row_good2, 0);
    }

    private List<ShortGoodInfo> getGoods() {
        try {
            // If the presenter is not a SelectGoodPresenter, or is null, this returns null;
            // getCount then turns the resulting exception into 0, and getItem into null.
            return ((SelectGoodPresenter) presenter).getGoods();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        try {
            return getGoods().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            return getGoods().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, int position) {
        try {
            ShortGoodInfo g = getGoods().get(position);

            setText(view, R.id.q_text1, g.name);
            setText(view, R.id.q_text2, g.comment);
            setText(view, R.id.q_text3, g.price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
