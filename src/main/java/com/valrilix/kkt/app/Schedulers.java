/*
 * Holds the application's RxJava schedulers: the Android main thread, two independent
 * single-thread executors, and RxJava's computation and io pools. The apply transformer combines
 * io and main for Single chains.
 */
package com.valrilix.kkt.app;

import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Application global schedulers
 */
@Singleton
public class Schedulers {

    private final Scheduler mainScheduler;
    private final Scheduler singleThreadScheduler;
    private final Scheduler secondSingleThreadScheduler;
    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;

    /**
     * Package-private constructor; outside code obtains instances through injection or
     * SchedulersFactory.
     */
    @Inject
    Schedulers() {
        this.mainScheduler = AndroidSchedulers.mainThread();
        // Each single-thread scheduler runs its tasks one at a time in submission order, while the
        // two run in parallel with each other; each Schedulers instance owns its own two
        // executors.
        this.singleThreadScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
        this.secondSingleThreadScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
        // Computation and io are RxJava's process-wide pools, so every Schedulers instance shares
        // them.
        this.computationScheduler = io.reactivex.schedulers.Schedulers.computation();
        this.ioScheduler = io.reactivex.schedulers.Schedulers.io();
    }

    /**
     * MAIN thread scheduler.
     */
    public Scheduler getMainScheduler() {
        return mainScheduler;
    }

    /**
     * Scheduler for a single thread.
     */
    public Scheduler getSingleThreadScheduler() {
        return singleThreadScheduler;
    }

    /**
     * Another scheduler for a single thread.
     */
    public Scheduler getSecondSingleThreadScheduler() {
        return secondSingleThreadScheduler;
    }

    public Scheduler getComputationScheduler() {
        return computationScheduler;
    }

    public Scheduler getIoScheduler() {
        return ioScheduler;
    }

    /**
     * Runs a Single on the io scheduler and delivers its result on the main thread.
     */
    public <T> io.reactivex.SingleTransformer<T, T> apply() {
        return upstream -> upstream.subscribeOn(ioScheduler).observeOn(mainScheduler);
    }
}
