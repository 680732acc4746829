/*
 * Text adapter over countries that shows each country's name and uses its code as the item id, so
 * a stored code can be mapped back to a list position.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.widget.Spinner;

import com.valrilix.kkt.model.Country;

import java.util.List;

public class CountryAdapter extends AbstractTextAdapter<Country> {
    public CountryAdapter(Context context, List<Country> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getCode();
    }

    public int findPositionByCode(int code) {
        // Linear scan over the ids: with codes 10 and 20, findPositionByCode(20) returns 1, and an
        // unknown code returns Spinner.INVALID_POSITION.
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == code)
                return i;
        }
        return Spinner.INVALID_POSITION;
    }
}
