/*
 * Base RecyclerView adapter over a list that reports the tapped item. The final onBindViewHolder
 * installs a click listener that hands that row's item to the consumer, then passes the holder to
 * the subclass's bindViewHolder.
 */
package com.valrilix.kkt.model.qiwi;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.List;

public abstract class SelectAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> list;
    private final Consumer<T> mConsumer;
    protected final ILog log = LogFactory.create(getClass());

    public SelectAdapter(List<T> list, Consumer<T> consumer) {
        this.list = list;
        mConsumer = consumer;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    final public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = list.get(position);
        // The item is captured at bind time. A null consumer makes clicks do nothing, and
        // exceptions from the consumer are logged rather than propagated.
        holder.itemView.setOnClickListener(v -> {
            try {
                if (mConsumer != null) {
                    mConsumer.accept(item);
                }
            } catch (Exception e) {
                log.e(e);
            }
        });
        bindViewHolder(holder, item, position);
    }

    abstract protected void bindViewHolder(@NonNull VH holder, T item, int position);

}
