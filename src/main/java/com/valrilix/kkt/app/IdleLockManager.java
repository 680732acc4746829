/*
 * Tracks the time of the last user activity and locks once the app has been idle longer than ten
 * minutes. start() stamps the activity time and schedules IdleLockTask every ten seconds on a
 * single-thread executor. Each tick runs scheduleAutoLockCheck, which reads the disable setting on
 * the RxJava io scheduler; checkIdleTimeout then posts LockScreenRunnable to the main looper when
 * the limit has passed. resetTimer() is how activity pushes the deadline back, and lock listeners
 * gathered here are run by the lock and then cleared.
 */
package com.valrilix.kkt.app;

import android.os.Handler;
import android.os.Looper;

import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

@javax.inject.Singleton
public class IdleLockManager {

    /**
     * 1000 ms × 60 × 10 = 600,000 ms, which is ten minutes.
     */
    private static final int AUTO_LOCK_TIMEOUT_MS = 1000 * 60 * 10;

    /**
     * Read and written from the scheduler thread, the io thread and callers, hence atomic; it
     * stays at zero until start() or resetTimer() stamps it.
     */
    final AtomicLong lastActivityTime = new AtomicLong(0L);
    /**
     * Replaced on each start(), since an executor that has been shut down takes no new tasks.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * A HashSet, so adding the same Runnable twice keeps only one entry.
     */
    final Set<Runnable> lockListeners = new HashSet<>();

    @javax.inject.Inject
    IdleLockManager(
            IViewService viewService,
            SettingsModel settingsModel) {
        this.viewService = viewService;
        this.settingsModel = settingsModel;
    }

    public void addLockListener(final Runnable lockListener) {
        this.lockListeners.add(lockListener);
    }

    /**
     * Counts the idle time from now without touching the schedule.
     */
    public void resetTimer() {
        this.lastActivityTime.set(System.currentTimeMillis());
    }

    final IViewService viewService;
    final SettingsModel settingsModel;

    public void start() {
        // Shuts the previous executor down first, so two schedules never tick side by side.
        stopScheduler();
        this.lastActivityTime.set(System.currentTimeMillis());
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // First tick after 10 s, then every 10 s, so the lock can come up to about one period
        // after the 600,000 ms limit is crossed.
        this.scheduler.scheduleAtFixedRate(IdleLockTask.create(this), 10, 10, TimeUnit.SECONDS);
    }

    /**
     * Runs one check right away and resets the schedule as start() does. The activity time is reset
     * too, unless the idle timeout has already passed.
     */
    public void restart() {
        final long previousActivityTime = this.lastActivityTime.get();
        start();
        // Example: last activity 11 minutes ago gives 660,000 > 600,000, so the old time is
        // restored and the immediate check below locks.
        if (System.currentTimeMillis() - previousActivityTime > AUTO_LOCK_TIMEOUT_MS) {
            this.lastActivityTime.set(previousActivityTime);
        }
        scheduleAutoLockCheck();
    }

    public void stopScheduler() {
        // shutdown() lets a tick that is already running finish but starts no further ones.
        this.scheduler.shutdown();
    }

    final void scheduleAutoLockCheck () {
        io.reactivex.Single.fromCallable(AutoLockCallable.create(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AutoLockResultConsumer.create(this), PrintStackTraceConsumer.get());
    }

    // Locks the screen on the main thread once the idle timeout has passed, unless auto-lock is disabled.
    static void checkIdleTimeout(final IdleLockManager manager, final Boolean disableAutoLock) throws Exception {
        if (disableAutoLock) {
            return;
        }
        if (System.currentTimeMillis() - manager.lastActivityTime.get() > AUTO_LOCK_TIMEOUT_MS) {
            // Posting to the main looper makes the lock and its listeners run on the main thread
            // instead of the io thread this check runs on.
            new Handler(Looper.getMainLooper()).post(LockScreenRunnable.create(manager));
        }
    }
}
