/*
 * Dagger factory that builds a new GoodsUnitMapper on each get or create and assigns its
 * domainMapper from the stored provider before returning it. The static provider method wraps a
 * given provider in a new factory. newInstance returns a mapper whose domainMapper is still unset.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsUnitMapperProvider implements Factory<GoodsUnitMapper> {
    private final Provider<TransportMapper> domainMapperProvider;

    public GoodsUnitMapperProvider(Provider<TransportMapper> domainMapperProvider) {

        this.domainMapperProvider = domainMapperProvider;
    }

    @Override
    public GoodsUnitMapper get() {
        return create();
    }

    public GoodsUnitMapper create() {
        GoodsUnitMapper mapper = newInstance();
        GoodsUnitMapperMembersInjector.setDomainMapper(mapper, domainMapperProvider.get());
        return mapper;
    }

    public static Factory<GoodsUnitMapper> provider(Provider<TransportMapper> domainMapperProvider) {
        return new GoodsUnitMapperProvider(domainMapperProvider);
    }

    public static GoodsUnitMapper newInstance() {
        return new GoodsUnitMapper();
    }
}
