package com.valrilix.kkt.model.services;

import a.a.e_2;
import a.a.j;
import a.g;

/**
 * Every get() builds a new ECRPrinter, so nothing is cached here.
 */
public final class ECRPrinter_Factory implements e_2<ECRPrinter> {
    private final g<ECRPrinter> eCRPrinterMembersInjector;

    public ECRPrinter_Factory(g<ECRPrinter> eCRPrinterMembersInjector) {
        // Only enforced when assertions are enabled.
        assert eCRPrinterMembersInjector != null;
        this.eCRPrinterMembersInjector = eCRPrinterMembersInjector;
    }

    @Override
    public ECRPrinter get() {
        return j.a(eCRPrinterMembersInjector, new ECRPrinter());
    }

    public static e_2<ECRPrinter> create(g<ECRPrinter> eCRPrinterMembersInjector) {
        return new ECRPrinter_Factory(eCRPrinterMembersInjector);
    }
}
