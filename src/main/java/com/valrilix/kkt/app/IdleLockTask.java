/*
 * Periodic body scheduled by IdleLockManager.start(); each tick only starts an asynchronous
 * auto-lock check and then returns at once.
 */
package com.valrilix.kkt.app;

final class IdleLockTask implements Runnable {

    private final IdleLockManager manager;

    private IdleLockTask(final IdleLockManager manager) {
        this.manager = manager;
    }

    public static Runnable create(final IdleLockManager manager) {
        return new IdleLockTask(manager);
    }

    @Override
    public void run() {
        manager.scheduleAutoLockCheck();
    }
}
