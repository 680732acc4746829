/*
 * Passes the boolean read by AutoLockCallable to IdleLockManager.checkIdleTimeout, which returns
 * at once when it is true and otherwise compares the idle time against the timeout.
 */
package com.valrilix.kkt.app;

final class AutoLockResultConsumer implements io.reactivex.functions.Consumer {

    private final IdleLockManager manager;

    private AutoLockResultConsumer(final IdleLockManager manager) {
        this.manager = manager;
    }

    public static io.reactivex.functions.Consumer create(final IdleLockManager manager) {
        return new AutoLockResultConsumer(manager);
    }

    @Override
    public void accept(final Object value) throws Exception {
        IdleLockManager.checkIdleTimeout(manager, (Boolean) value);
    }
}
