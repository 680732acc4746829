package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Runnable that calls KeypadTestController.setTimeAfterDelay on the controller given to create;
 * holds it strongly.
 */
final class DelayedTimeRunnable implements Runnable {

    private final KeypadTestController controller;

    private DelayedTimeRunnable(KeypadTestController controller) {
        this.controller = controller;
    }

    public static Runnable create(KeypadTestController controller) {
        return new DelayedTimeRunnable(controller);
    }

    @Override public void run() {
        KeypadTestController.setTimeAfterDelay(controller);
    }
}
