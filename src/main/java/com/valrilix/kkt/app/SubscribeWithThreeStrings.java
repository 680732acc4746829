package com.valrilix.kkt.app;

/**
 * Like SubscribeWithFourStrings with one string fewer: the three captured strings go, in the same
 * order, to subscribeThreeStrings on every subscribe.
 */
final class SubscribeWithThreeStrings implements c.b.aj {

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

    public static c.b.aj create(final ViewServiceImpl service, final String first, final String second, final String third) {
        return new SubscribeWithThreeStrings(service, first, second, third);
    }

    @Override
    public void subscribe(final c.b.ah callback) throws Exception {
        ViewServiceImpl.subscribeThreeStrings(service, first, second, third, callback);
    }
}
