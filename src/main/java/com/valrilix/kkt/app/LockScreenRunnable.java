/*
 * Performs the lock on the main thread: it stops the idle schedule, clears dialogs, runs each lock
 * listener, then shows the login screen.
 */
package com.valrilix.kkt.app;

final class LockScreenRunnable implements Runnable {

    private final IdleLockManager manager;

    private LockScreenRunnable(final IdleLockManager manager) {
        this.manager = manager;
    }

    public static Runnable create(final IdleLockManager manager) {
        return new LockScreenRunnable(manager);
    }

    @Override
    public void run() {
        manager.stopScheduler();
        manager.viewService.clearDialogs();
        for (Runnable runnable : manager.lockListeners) {
            // A throwing listener is swallowed, so the later listeners and the login screen still
            // run.
            try {
                runnable.run();
            } catch (Throwable t) {
            }
        }
        manager.lockListeners.clear();
        manager.viewService.showLogin();
    }
}
