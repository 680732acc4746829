/*
 * Spinner adapter that shows each item's toString() in a row_spinner TextView, both in the closed
 * spinner (through the base holder path) and in the drop-down list. It shows a placeholder when
 * there is no item at the position.
 */
package com.valrilix.kkt.model.qiwi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.valrilix.kkt.R;

import java.util.List;

public abstract class ActualSpinnerAdapter<T> extends ActualAdapter<T, ActualAdapter.ViewHolder> implements SpinnerAdapter {

	private static final String NO_DATA = "<Нет данных>";

	public ActualSpinnerAdapter(List<T> items) {
		super(items);
	}

	@Override
	ActualAdapter.ViewHolder createViewHolder(ViewGroup parent, int position) {
		return new ActualAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spinner, parent, false));
	}

	@Override
	void fillViewHolder(ActualAdapter.ViewHolder holder, int position) {
		// Null when the index is out of range or the weakly held list is gone.
		T item = getItem(position);
		if (null == item) {
			((TextView) holder.root).setText(NO_DATA);
		} else {
			((TextView) holder.root).setText(item.toString());
		}
	}

	/**
	 * Reuses convertView directly without a holder tag, because the inflated row root is itself
	 * the TextView.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spinner, parent, false);
		}
		T item = getItem(position);
		if (null == item) {
			((TextView) convertView).setText(NO_DATA);
		} else {
			((TextView) convertView).setText(item.toString());
		}
		return convertView;
	}
}
