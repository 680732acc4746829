/*
 * Wraps DefaultRegistrationService._lambda$xReport$35 as an RxJava Function that carries only the
 * service instance and receives IECRDevice.ReportAttributes as its argument.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Function;

import com.valrilix.kkt.model.pluggabledevices.IECRDevice;

final /* synthetic */ class DefaultRegistrationService$$Lambda$40 implements Function {
    private final DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$40(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static Function lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$40(defaultRegistrationService);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The argument is cast before the call, so a value of another type raises
        // ClassCastException. The static method's return value becomes the result.
        return DefaultRegistrationService._lambda$xReport$35(this.arg$1, (IECRDevice.ReportAttributes) obj);
    }
}
