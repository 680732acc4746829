/*
 * Dagger factory that builds a new GoodsUpdateMapper on every get or create. Before returning it,
 * the factory fills domainMapper and featureMapper from the stored providers. The providers are
 * asked at creation time, so each mapper gets whatever instances they supply at that moment. The
 * static provider method wraps the two providers in a new factory on each call.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsUpdateMapperProvider implements Factory<GoodsUpdateMapper> {
    private final Provider<TransportMapper> domainMapperProvider;
    private final Provider<GoodsFeatureMapper> featureMapperProvider;

    public GoodsUpdateMapperProvider(Provider<TransportMapper> domainMapperProvider,
                                     Provider<GoodsFeatureMapper> featureMapperProvider) {
        this.domainMapperProvider = domainMapperProvider;
        this.featureMapperProvider = featureMapperProvider;
    }

    @Override
    public GoodsUpdateMapper get() {
        return create();
    }

    public GoodsUpdateMapper create() {
        GoodsUpdateMapper mapper = newInstance();
        GoodsUpdateMapperMembersInjector.setDomainMapper(mapper, domainMapperProvider.get());
        GoodsUpdateMapperMembersInjector.setFeatureMapper(mapper, featureMapperProvider.get());
        return mapper;
    }

    public static Factory<GoodsUpdateMapper> provider(Provider<TransportMapper> domainMapperProvider,
                                                                               Provider<GoodsFeatureMapper> featureMapperProvider) {
        return new GoodsUpdateMapperProvider(domainMapperProvider, featureMapperProvider);
    }

    public static GoodsUpdateMapper newInstance() {
        return new GoodsUpdateMapper();
    }
}
