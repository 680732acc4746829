/*
 * Wraps a captured Flow in a Runnable whose run() calls reset() on it, so the reset can be handed
 * off and run later.
 */
package com.valrilix.kkt.model.qiwi.presenters;

final class QiwiAuthPresenter$$Lambda$1 implements Runnable {
    private final Flow flow;

    private QiwiAuthPresenter$$Lambda$1(Flow flow) {
        this.flow = flow;
    }

    public static Runnable lambdaFactory$(Flow flow) {
        return new QiwiAuthPresenter$$Lambda$1(flow);
    }

    @Override
    public void run() {
        this.flow.reset();
    }
}
