/*
 * Fixed text adapter with exactly the three strings passed to the constructor as its entries.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import java.util.Arrays;

public class LimitAdapter extends AbstractTextAdapter<String> {
    public LimitAdapter(Context context) {
        super(context, Arrays.asList("Без ограничений", "Запрещена", "Указать"));
        this.context = context;
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the negated positions 0, -1 and -2, so UNLIMITED equals both the position and
        // the id of the first entry.
        return -position;
    }

    public static final int UNLIMITED = 0;
}
