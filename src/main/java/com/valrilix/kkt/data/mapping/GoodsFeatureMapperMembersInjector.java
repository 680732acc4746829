/*
 * Dagger members injector that takes a TransportMapper from its provider and assigns it to a
 * GoodsFeatureMapper's domainMapper field. Every injectMapper call asks the provider again. The
 * static setDomainMapper is also used by GoodsFeatureMapperProvider, so both paths write the field
 * the same way.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsFeatureMapperMembersInjector implements MembersInjector<GoodsFeatureMapper> {
    private final Provider<TransportMapper> domainMapperProvider;

    public GoodsFeatureMapperMembersInjector(Provider<TransportMapper> domainMapperProvider) {

        this.domainMapperProvider = domainMapperProvider;
    }

    @Override
    public void injectMembers(GoodsFeatureMapper instance) {
        injectMapper(instance);
    }

    public static MembersInjector<GoodsFeatureMapper> injector(Provider<TransportMapper> domainMapperProvider) {
        return new GoodsFeatureMapperMembersInjector(domainMapperProvider);
    }

    public void injectMapper(GoodsFeatureMapper instance) {
        setDomainMapper(instance, domainMapperProvider.get());
    }

    public static void setDomainMapper(GoodsFeatureMapper instance, TransportMapper domainMapper) {
        instance.domainMapper = domainMapper;
    }
}
