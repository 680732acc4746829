/*
 * Consumer that captures five values when it is created (presenter, Buy, Map, int number and
 * IDocumentCheque) and, for each emitted String, passes all of them plus that String to
 * BasePresenter._lambda$checkExciseMarksInRefundByNumber$33. The action and error consumer for the
 * same flow call sibling methods that share this name prefix.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

import java.util.Map;

final class CheckExciseMarksConsumer implements Consumer {

    private final BasePresenter presenter;
    private final Buy buy;
    /**
     * A raw Map held by reference, so changes made to it elsewhere before accept runs are what the
     * target sees.
     */
    private final Map values;
    private final int number;
    private final IDocumentCheque cheque;

    private CheckExciseMarksConsumer(
            BasePresenter presenter,
            Buy buy,
            Map values,
            int number,
            IDocumentCheque cheque) {

        this.presenter = presenter;
        this.buy = buy;
        this.values = values;
        this.number = number;
        this.cheque = cheque;
    }

    public static Consumer create(
            BasePresenter presenter,
            Buy buy,
            Map values,
            int number,
            IDocumentCheque cheque) {

        return new CheckExciseMarksConsumer(presenter, buy, values, number, cheque);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The target receives its arguments in this order: presenter, buy, values, number, cheque,
        // then the emitted String.
        BasePresenter._lambda$checkExciseMarksInRefundByNumber$33(
                this.presenter,
                this.buy,
                this.values,
                this.number,
                this.cheque,
                (String) t);
    }
}
