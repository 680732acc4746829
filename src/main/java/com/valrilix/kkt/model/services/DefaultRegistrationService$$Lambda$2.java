/*
 * Adapts a DefaultRegistrationService to an RxJava Consumer. Each received value is cast to
 * Throwable and passed, with the service, to the static helper _lambda$new$31.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Consumer;

final /* synthetic */ class DefaultRegistrationService$$Lambda$2 implements Consumer {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$2(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Consumer lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$2(defaultRegistrationService);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value that is not a Throwable causes a ClassCastException here, and the helper is not
        // reached.
        DefaultRegistrationService._lambda$new$31(this.arg$1, (Throwable) obj);
    }
}
