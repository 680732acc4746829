/*
 * Base list adapter that reads its items through a weak reference and recycles row views by
 * keeping a view holder in each row's tag. A subclass creates the holder once per new row, and
 * refills it on every getView call.
 */
package com.valrilix.kkt.model.qiwi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrilix.kkt.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ActualAdapter<T, VH extends ActualAdapter.ViewHolder> extends BaseAdapter {

	/**
	 * Weak, so once the caller's list has been garbage-collected the adapter reports zero rows and
	 * null items.
	 */
	private final WeakReference<List<T>> items;

	public ActualAdapter(List<T> items) {
		this.items = new WeakReference<>(items);
	}

	@Override
	public int getCount() {
		List<T> list = items.get();
		if (null == list) {
			return 0;
		}
		return list.size();
	}

	@Override
	public T getItem(int i) {
		List<T> list = items.get();
		// Any index outside 0..size-1, for example -1 or size, returns null instead of throwing.
		if (null == list || list.size() <= i || i <= -1) {
			return null;
		}
		return list.get(i);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		VH hold;
		View root;
		if (null == view) {
			hold = createViewHolder(viewGroup, position);
			root = hold.root;
			root.setTag(R.id.tag_view_hold, hold);
		} else {
			hold = (VH) view.getTag(R.id.tag_view_hold);
			root = view;
		}

		fillViewHolder(hold, position);
		return root;
	}

	abstract VH createViewHolder(ViewGroup parent, int position);

	abstract void fillViewHolder(VH holder, int position);

	public static class ViewHolder {

		View root;

		public ViewHolder(View view) {
			root = view;
		}

	}
}
