/*
 * Wraps a DefaultRegistrationService instance as a plain java.lang.Runnable. Each call to run
 * hands that instance to the static helper _lambda$new$23; nothing else is stored or computed.
 */
package com.valrilix.kkt.model.services;

final /* synthetic */ class DefaultRegistrationService$$Lambda$1 implements Runnable {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$1(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static Runnable lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$1(defaultRegistrationService);
    }

    @Override
    public void run() {
        DefaultRegistrationService._lambda$new$23(this.arg$1);
    }
}
