/*
 * When called, reads the "Mode.DisableAutoLock" setting from the manager's SettingsModel as a
 * boolean, for IdleLockManager.scheduleAutoLockCheck to run on the RxJava io scheduler.
 */
package com.valrilix.kkt.app;

import java.util.concurrent.Callable;

final class AutoLockCallable implements Callable {

    private final IdleLockManager manager;

    private AutoLockCallable(final IdleLockManager manager) {
        this.manager = manager;
    }

    public static Callable create(final IdleLockManager manager) {
        return new AutoLockCallable(manager);
    }

    @Override
    public Object call() throws Exception {
        return manager.settingsModel.get("Mode.DisableAutoLock").tryValueAsBoolean();
    }
}
