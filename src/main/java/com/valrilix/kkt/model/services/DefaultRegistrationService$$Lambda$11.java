/*
 * Adapts a DefaultRegistrationService to an RxJava Consumer of errors. Each received value is
 * forwarded, together with the captured service, to the static helper _lambda$closeCheque$7.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Consumer;

final /* synthetic */ class DefaultRegistrationService$$Lambda$11 implements Consumer {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$11(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Consumer lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$11(defaultRegistrationService);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer type hands over an Object; an item that is not a Throwable fails here
        // with ClassCastException before the helper runs.
        DefaultRegistrationService._lambda$closeCheque$7(this.arg$1, (Throwable) obj);
    }
}
