/*
 * Dagger factory whose get builds a new ECRPrinter with its no-argument constructor and passes it,
 * along with the stored members injector, to MembersInjectors.a, returning that call's result.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class ECRPrinter_Factory implements Factory<ECRPrinter> {
    private final MembersInjector<ECRPrinter> eCRPrinterMembersInjector;

    public ECRPrinter_Factory(MembersInjector<ECRPrinter> eCRPrinterMembersInjector) {
        assert eCRPrinterMembersInjector != null;
        this.eCRPrinterMembersInjector = eCRPrinterMembersInjector;
    }

    @Override
    public ECRPrinter get() {
        return MembersInjectors.a(eCRPrinterMembersInjector, new ECRPrinter());
    }

    public static Factory<ECRPrinter> create(MembersInjector<ECRPrinter> eCRPrinterMembersInjector) {
        return new ECRPrinter_Factory(eCRPrinterMembersInjector);
    }
}
