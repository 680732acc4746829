/*
 * Lets one thread wait for another's signal: await blocks until the flag is set and then clears
 * it, so each signal releases one waiting call. The no-argument constructor starts signaled, so
 * the first await returns at once.
 */
package emv.receipt;

class SignalLock {
    private final Object monitor = new Object();
    private volatile boolean signaled = false;

    public SignalLock(boolean initiallySignaled) {
        signaled = initiallySignaled;
    }

    public SignalLock() {
        this(true);
    }

    public void await() throws InterruptedException {
        synchronized (monitor) {
            while (!signaled) {
                monitor.wait();
            }
            signaled = false;
        }
    }

    public void signal() {
        synchronized (monitor) {
            signaled = true;
            monitor.notify();
        }
    }

    public void reset() {
        signaled = false;
    }
}
