/*
 * Adapts DefaultRegistrationService._lambda$zReport$34 to the RxJava Function interface. It binds
 * a service and an IDataExchangeService when created and takes the report attributes as the
 * per-call input.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.functions.Function;

import com.valrilix.kkt.model.pluggabledevices.IECRDevice;

final /* synthetic */ class DefaultRegistrationService$$Lambda$39 implements Function {
    private final DefaultRegistrationService arg$1;
    private final IDataExchangeService arg$2;

    private DefaultRegistrationService$$Lambda$39(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = iDataExchangeService;
    }

    public static Function lambdaFactory$(DefaultRegistrationService defaultRegistrationService, IDataExchangeService iDataExchangeService) {
        return new DefaultRegistrationService$$Lambda$39(defaultRegistrationService, iDataExchangeService);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The untyped input is cast to IECRDevice.ReportAttributes, so any other type fails with a
        // ClassCastException. Whatever the static method returns is passed on as the function's
        // result.
        return DefaultRegistrationService._lambda$zReport$34(this.arg$1, this.arg$2, (IECRDevice.ReportAttributes) obj);
    }
}
