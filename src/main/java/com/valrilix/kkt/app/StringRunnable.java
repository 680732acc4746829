/*
 * Runnable holding a service and a string that calls ViewServiceImpl.runWithString with them on
 * each run, so that static call can be posted or scheduled.
 */
package com.valrilix.kkt.app;

final class StringRunnable implements Runnable {

    private final ViewServiceImpl service;

    private final String value;

    private StringRunnable(final ViewServiceImpl service, final String value) {
        this.service = service;
        this.value = value;
    }

    public static Runnable create(final ViewServiceImpl service, final String value) {
        return new StringRunnable(service, value);
    }

    @Override
    public void run() {
        ViewServiceImpl.runWithString(service, value);
    }
}
