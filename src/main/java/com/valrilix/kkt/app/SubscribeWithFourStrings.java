/*
 * Adapts ViewServiceImpl.subscribeFourStrings to SingleOnSubscribe, so a Single can defer the call
 * until subscription. The four strings keep their order from create() to the call, first through
 * fourth, so callers must pass them in the order that method expects. Every subscriber causes a
 * separate call with the same values and its own emitter.
 */
package com.valrilix.kkt.app;

final class SubscribeWithFourStrings implements io.reactivex.SingleOnSubscribe {

    private final ViewServiceImpl service;

    private final String first;

    private final String second;

    private final String third;

    private final String fourth;

    private SubscribeWithFourStrings(final ViewServiceImpl service, final String first, final String second, final String third, final String fourth) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static io.reactivex.SingleOnSubscribe create(final ViewServiceImpl service, final String first, final String second, final String third, final String fourth) {
        return new SubscribeWithFourStrings(service, first, second, third, fourth);
    }

    @Override
    public void subscribe(final io.reactivex.SingleEmitter callback) throws Exception {
        ViewServiceImpl.subscribeFourStrings(service, first, second, third, fourth, callback);
    }
}
