/*
 * Adapts ViewServiceImpl.subscribeString to SingleOnSubscribe with one captured string. The work
 * runs only when a subscriber arrives, once for each subscriber, and the emitter is passed
 * straight through.
 */
package com.valrilix.kkt.app;

final class SubscribeWithString implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final String value;

    private SubscribeWithString(final ViewServiceImpl service, final String value) {
        this.service = service;
        this.value = value;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final String value) {
        return new SubscribeWithString(service, value);
    }

    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeString(service, value, callback);
    }
}
