/*
 * Holds one value together with an expiry time in milliseconds. Writing through set stamps the
 * value with the current time plus the TTL (five minutes by default); after that moment get falls
 * back to the default value, while cached recomputes it from a Source.
 */
package com.valrilix.kkt.model.utils;

import java.util.concurrent.TimeUnit;

public class Cached<T> {

    private static final long CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(5);

    private final long cacheTTL;

    private long cacheDeadTime;

    private final T defaultValue;

    private T value;

    public Cached() {
        this(null, CACHE_TIMEOUT);
    }

    public Cached(T defaultValue) {
        this(defaultValue, CACHE_TIMEOUT);
    }

    public Cached(T defaultValue, long cacheTTL) {
        this.defaultValue = defaultValue;
        this.cacheTTL = cacheTTL;

        set(defaultValue);
        // Resetting the deadline after set makes a new instance start expired, so the first get
        // returns the default and the first cached call runs the source.
        cacheDeadTime = 0L;
    }

    public Cached<T> set(T value) {
        this.value = value;

        // With the default TTL of 300000 ms, a value set at time 1000 stays live up to time
        // 301000.
        cacheDeadTime = System.currentTimeMillis() + cacheTTL;
        return this;
    }

    public Cached<T> clear() {
        value = defaultValue;
        cacheDeadTime = 0L;

        return this;
    }

    public T get() {
        // The comparison is strict, so a value is still returned at exactly the deadline
        // millisecond.
        if (System.currentTimeMillis() > cacheDeadTime)
            clear();

        return value;
    }

    public T cached(Source<T> source) {
        if (System.currentTimeMillis() > cacheDeadTime)
            set(source.emit());

        return value;
    }

    public T cached(Source<T> source, boolean forceRecomputations) {
        // Forcing skips the expiry check and always calls the source's emit, storing its result
        // with a fresh deadline.
        if (forceRecomputations)
            return clear().set(source.emit()).value;
        return cached(source);
    }
}
