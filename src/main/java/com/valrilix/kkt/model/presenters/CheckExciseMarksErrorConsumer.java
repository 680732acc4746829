package com.valrilix.kkt.model.presenters;

import c.b.f.g_2;

/**
 * Shared stateless instance; errors go to a static handler with no presenter.
 */
final class CheckExciseMarksErrorConsumer implements g_2 {

    private static final CheckExciseMarksErrorConsumer instance = new CheckExciseMarksErrorConsumer();

    private CheckExciseMarksErrorConsumer() {

    }

    public static g_2 create() {
        return instance;
    }

    @Override
    public void accept(final Object t) throws Exception {
        BasePresenter._lambda$checkExciseMarksInRefundByNumber$32((Throwable) t);
    }
}
