/*
 * SingleOnSubscribe that captures a presenter, two Strings and a boolean and, whenever the Single
 * it backs is subscribed, calls BasePresenter._lambda$pay$13 with them and the SingleEmitter. Each
 * subscription repeats that call, so the Single does nothing until it is subscribed.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class PaySubscriber implements SingleOnSubscribe {

    private final BasePresenter presenter;
    private final String firstValue;
    private final boolean flag;
    private final String secondValue;

    private PaySubscriber(
            BasePresenter presenter,
            String firstValue,
            boolean flag,
            String secondValue) {

        this.presenter = presenter;
        this.firstValue = firstValue;
        this.flag = flag;
        this.secondValue = secondValue;
    }

    public static SingleOnSubscribe create(
            BasePresenter presenter,
            String firstValue,
            boolean flag,
            String secondValue) {

        return new PaySubscriber(presenter, firstValue, flag, secondValue);
    }

    @Override
    public void subscribe(final SingleEmitter result) throws Exception {
        // The arguments go in this order: presenter, firstValue, flag, secondValue, then the
        // emitter, and the two Strings are easy to swap by mistake.
        BasePresenter._lambda$pay$13(this.presenter, this.firstValue, this.flag, this.secondValue, result);
    }
}
