/*
 * Turns a DefaultRegistrationService into an RxJava CompletableOnSubscribe. On each subscription,
 * the service and that subscription's emitter are passed to the static helper
 * _lambda$updateChequeNumber$24.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

final /* synthetic */ class DefaultRegistrationService$$Lambda$29 implements CompletableOnSubscribe {
    private final /* synthetic */ DefaultRegistrationService arg$1;

    private DefaultRegistrationService$$Lambda$29(DefaultRegistrationService defaultRegistrationService) {
        this.arg$1 = defaultRegistrationService;
    }

    public static CompletableOnSubscribe lambdaFactory$(DefaultRegistrationService defaultRegistrationService) {
        return new DefaultRegistrationService$$Lambda$29(defaultRegistrationService);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        // The emitter belongs to one subscriber, so whatever the helper signals through it,
        // completion or error, reaches only that subscriber.
        DefaultRegistrationService._lambda$updateChequeNumber$24(this.arg$1, emitter);
    }
}
