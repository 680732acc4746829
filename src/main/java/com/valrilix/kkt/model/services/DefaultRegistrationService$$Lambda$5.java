/*
 * Stateless RxJava Consumer that forwards each received value to
 * DefaultRegistrationService._lambda$calculateDiscount$2.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Consumer;

final /* synthetic */ class DefaultRegistrationService$$Lambda$5 implements Consumer {
    /**
     * Captures nothing, so one shared instance is created when the class loads and lambdaFactory$
     * returns it every time.
     */
    private static final DefaultRegistrationService$$Lambda$5 instance = new DefaultRegistrationService$$Lambda$5();

    private DefaultRegistrationService$$Lambda$5() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        DefaultRegistrationService._lambda$calculateDiscount$2(obj);
    }
}
