/*
 * Binds a DefaultRegistrationService, two lists and a Money amount. On run it hands them, in that
 * same order, to DefaultRegistrationService._lambda$calculateDiscount$1 as a plain Runnable.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.Money;

import java.util.List;

final /* synthetic */ class DefaultRegistrationService$$Lambda$4 implements Runnable {
    private final DefaultRegistrationService arg$1;
    private final List arg$2;
    private final List arg$3;
    private final Money arg$4;

    private DefaultRegistrationService$$Lambda$4(DefaultRegistrationService defaultRegistrationService, List list, List list2, Money money) {
        this.arg$1 = defaultRegistrationService;
        this.arg$2 = list;
        this.arg$3 = list2;
        this.arg$4 = money;
    }

    public static Runnable lambdaFactory$(DefaultRegistrationService defaultRegistrationService, List list, List list2, Money money) {
        return new DefaultRegistrationService$$Lambda$4(defaultRegistrationService, list, list2, money);
    }

    /**
     * As a java.lang.Runnable, unlike the RxJava Action wrappers, run declares no checked
     * exception, so the target method cannot throw one through here.
     */
    @Override
    public void run() {
        DefaultRegistrationService._lambda$calculateDiscount$1(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
