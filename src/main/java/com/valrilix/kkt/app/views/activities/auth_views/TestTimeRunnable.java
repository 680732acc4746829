package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Runnable that calls KeypadTestController.applyTestTime, not setTimeAfterDelay, on the
 * controller given to create.
 */
final class TestTimeRunnable implements Runnable {

    private final KeypadTestController controller;

    private TestTimeRunnable(KeypadTestController controller) {
        this.controller = controller;
    }

    public static Runnable create(KeypadTestController controller) {
        return new TestTimeRunnable(controller);
    }

    @Override public void run() {
        KeypadTestController.applyTestTime(controller);
    }
}
