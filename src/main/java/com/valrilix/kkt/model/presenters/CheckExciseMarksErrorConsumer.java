/*
 * Stateless error Consumer with one shared instance that sends each Throwable to the static
 * BasePresenter._lambda$checkExciseMarksInRefundByNumber$32 without passing a presenter.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class CheckExciseMarksErrorConsumer implements Consumer {

    private static final CheckExciseMarksErrorConsumer instance = new CheckExciseMarksErrorConsumer();

    private CheckExciseMarksErrorConsumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object t) throws Exception {
        // No presenter is passed, so this call gives the handler no access to presenter state.
        BasePresenter._lambda$checkExciseMarksInRefundByNumber$32((Throwable) t);
    }
}
