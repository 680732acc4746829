/*
 * Filters rapid repeat clicks. The final onClick forwards to the abstract onClicked only when more
 * than the debounce period has passed since the previous click; the period is 300 ms unless given.
 * Wrapper and wrap() give an existing OnClickListener the same behaviour.
 */
package com.valrilix.kkt.model.qiwi;

import android.view.View;

/**
 * Click listener, that ignores multiple clicks
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {
    private long mDebouncePeriod = 300;
    /**
     * Starts at 0, so the first click passes.
     */
    private long mLastClicked;

    public OnDebouncedClickListener() {
    }

    public OnDebouncedClickListener(long debouncePeriod){
        mDebouncePeriod = debouncePeriod;
    }


    @Override
    final public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // every click restarts the debounce period, even an ignored one
        boolean expired = mLastClicked + mDebouncePeriod < currentTimeMillis;
        mLastClicked = currentTimeMillis;
        // With 300 ms, clicks at 0, 200 and 450 ms fire only the first, because the ignored click
        // at 200 moves mLastClicked forward to 200.
        if (expired){
            onClicked(v);
        }
    }

    abstract public void onClicked(View v);



    public static class Wrapper extends OnDebouncedClickListener{

        private final View.OnClickListener listener;

        public Wrapper(View.OnClickListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener is null");
            }
            this.listener = listener;
        }

        @Override
        public void onClicked(View v) {
            listener.onClick(v);
        }
    }

    public static View.OnClickListener wrap(View.OnClickListener listener) {
        return new Wrapper(listener);
    }

}
