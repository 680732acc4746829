/*
 * Adapts ViewServiceImpl.subscribeMoneyPairA to SingleOnSubscribe, holding two Money values and
 * the service until a subscriber arrives. Each subscription makes a fresh call with the same pair
 * and passes the emitter on, leaving what is emitted to that method.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.domainobjects.Money;

final class MoneyPairSubscriptionA implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final Money first;

    private final Money second;

    private MoneyPairSubscriptionA(final ViewServiceImpl service, final Money first, final Money second) {
        this.service = service;
        this.first = first;
        this.second = second;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final Money first, final Money second) {
        return new MoneyPairSubscriptionA(service, first, second);
    }
    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeMoneyPairA(service, first, second, callback);
    }
}
