package com.valrilix.kkt.app;

import com.valrilix.kkt.model.domainobjects.Money;

/**
 * Same shape as MoneyPairSubscriptionA but routes to subscribeMoneyPairB. The two amounts keep
 * their order, so swapping first and second changes the call.
 */
final class MoneyPairSubscriptionB implements c.b.aj {

    private final ViewServiceImpl service;

    private final Money first;

    private final Money second;

    private MoneyPairSubscriptionB(final ViewServiceImpl service, final Money first, final Money second) {
        this.service = service;
        this.first = first;
        this.second = second;
    }

    public static c.b.aj create(final ViewServiceImpl service, final Money first, final Money second) {
        return new MoneyPairSubscriptionB(service, first, second);
    }

    @Override
    public void subscribe(final c.b.ah callback) throws Exception {
        ViewServiceImpl.subscribeMoneyPairB(service, first, second, callback);
    }
}
