/*
 * Defers ViewServiceImpl.subscribeMoneyPairB until a Single built on it is subscribed, keeping the
 * two Money values in their given order. Every subscriber causes a separate call with its own
 * emitter, and the emitted value is decided entirely by that static method.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.domainobjects.Money;

final class MoneyPairSubscriptionB implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final Money first;

    private final Money second;

    private MoneyPairSubscriptionB(final ViewServiceImpl service, final Money first, final Money second) {
        this.service = service;
        this.first = first;
        this.second = second;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final Money first, final Money second) {
        return new MoneyPairSubscriptionB(service, first, second);
    }

    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeMoneyPairB(service, first, second, callback);
    }
}
