/*
 * Stateless RxJava Consumer that treats each received value as a Throwable and prints its stack
 * trace. One shared instance, created at class load, serves all callers.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Consumer;

final /* synthetic */ class DefaultRegistrationService$$Lambda$6 implements Consumer {
    private static final DefaultRegistrationService$$Lambda$6 instance = new DefaultRegistrationService$$Lambda$6();

    private DefaultRegistrationService$$Lambda$6() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
