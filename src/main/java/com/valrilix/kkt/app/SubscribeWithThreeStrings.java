/*
 * Defers ViewServiceImpl.subscribeThreeStrings until a Single built on it is subscribed. The three
 * strings are captured at create() and passed in the same order, first to third, together with
 * each subscriber's emitter, so subscribing twice makes two calls.
 */
package com.valrilix.kkt.app;

final class SubscribeWithThreeStrings implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final String first;

    private final String second;

    private final String third;

    private SubscribeWithThreeStrings(final ViewServiceImpl service, final String first, final String second, final String third) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final String first, final String second, final String third) {
        return new SubscribeWithThreeStrings(service, first, second, third);
    }

    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeThreeStrings(service, first, second, third, callback);
    }
}
