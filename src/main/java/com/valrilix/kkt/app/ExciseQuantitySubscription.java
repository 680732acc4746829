/*
 * Adapts ViewServiceImpl.subscribeExciseQuantity to RxJava's SingleOnSubscribe, so a Single built
 * on it defers that work until subscription. Each subscriber triggers its own call with the same
 * excise and quantity, and the emitter is handed on, so signalling the result is left to that
 * static method.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.domainobjects.Quantity;

final class ExciseQuantitySubscription implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final IExcise excise;

    private final Quantity quantity;

    private ExciseQuantitySubscription(final ViewServiceImpl service, final IExcise excise, final Quantity quantity) {
        this.service = service;
        this.excise = excise;
        this.quantity = quantity;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final IExcise excise, final Quantity quantity) {
        return new ExciseQuantitySubscription(service, excise, quantity);
    }

    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeExciseQuantity(service, excise, quantity, callback);
    }
}
