/*
 * Dagger factory that builds a new GoodsFeatureMapper on every get or create, then sets its
 * domainMapper from the stored provider through GoodsFeatureMapperMembersInjector.setDomainMapper.
 * The mapper's price, balance and barcode conversions need that field, which is why create keeps
 * construction and assignment together. newInstance on its own returns a mapper with the field
 * still unset.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsFeatureMapperProvider implements Factory<GoodsFeatureMapper> {
    private final Provider<TransportMapper> domainMapperProvider;

    public GoodsFeatureMapperProvider(Provider<TransportMapper> domainMapperProvider) {

        this.domainMapperProvider = domainMapperProvider;
    }

    @Override
    public GoodsFeatureMapper get() {
        return create();
    }

    public GoodsFeatureMapper create() {
        GoodsFeatureMapper mapper = newInstance();
        GoodsFeatureMapperMembersInjector.setDomainMapper(mapper, domainMapperProvider.get());
        return mapper;
    }

    public static Factory<GoodsFeatureMapper> provider(Provider<TransportMapper> domainMapperProvider) {
        return new GoodsFeatureMapperProvider(domainMapperProvider);
    }

    public static GoodsFeatureMapper newInstance() {
        return new GoodsFeatureMapper();
    }
}
