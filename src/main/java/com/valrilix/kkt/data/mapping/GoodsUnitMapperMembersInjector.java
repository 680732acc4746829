/*
 * Dagger members injector that sets a GoodsUnitMapper's domainMapper from a TransportMapper
 * provider. Every injectMapper call asks the provider again. The static setDomainMapper is the
 * same assignment that GoodsUnitMapperProvider uses when it builds a mapper.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsUnitMapperMembersInjector implements MembersInjector<GoodsUnitMapper> {
    private final Provider<TransportMapper> domainMapperProvider;

    public GoodsUnitMapperMembersInjector(Provider<TransportMapper> domainMapperProvider) {

        this.domainMapperProvider = domainMapperProvider;
    }

    @Override
    public void injectMembers(GoodsUnitMapper instance) {
        injectMapper(instance);
    }

    public static MembersInjector<GoodsUnitMapper> injector(Provider<TransportMapper> domainMapperProvider) {
        return new GoodsUnitMapperMembersInjector(domainMapperProvider);
    }

    public void injectMapper(GoodsUnitMapper instance) {
        setDomainMapper(instance, domainMapperProvider.get());
    }

    public static void setDomainMapper(GoodsUnitMapper instance, TransportMapper domainMapper) {
        instance.domainMapper = domainMapper;
    }
}
