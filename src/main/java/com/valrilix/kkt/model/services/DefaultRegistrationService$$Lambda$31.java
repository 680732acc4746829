/*
 * An RxJava Consumer that casts each received value to Throwable and passes it to arg$1.e on the
 * captured ILog.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.model.utils.ILog;

final /* synthetic */ class DefaultRegistrationService$$Lambda$31 implements Consumer {
    private final /* synthetic */ ILog arg$1;

    private DefaultRegistrationService$$Lambda$31(ILog iLog) {
        this.arg$1 = iLog;
    }

    public static Consumer lambdaFactory$(ILog iLog) {
        return new DefaultRegistrationService$$Lambda$31(iLog);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable value raises ClassCastException here instead of being passed on.
        this.arg$1.e((Throwable) obj);
    }
}
