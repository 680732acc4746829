/*
 * Dagger members injector for GoodsUpdateMapper that fills its two package-private fields from the
 * providers it was built with. injectMapper asks each provider for a value on every call, setting
 * domainMapper first and featureMapper second. GoodsUpdateMapperProvider.create calls the same
 * static setters. Building through the factory and injecting into an existing instance therefore
 * assign the fields the same way.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsUpdateMapperMembersInjector implements MembersInjector<GoodsUpdateMapper> {
    private final Provider<TransportMapper> domainMapperProvider;
    private final Provider<GoodsFeatureMapper> featureMapperProvider;

    public GoodsUpdateMapperMembersInjector(Provider<TransportMapper> domainMapperProvider,
                                            Provider<GoodsFeatureMapper> featureMapperProvider) {
        this.domainMapperProvider = domainMapperProvider;
        this.featureMapperProvider = featureMapperProvider;
    }

    @Override
    public void injectMembers(GoodsUpdateMapper instance) {
        injectMapper(instance);
    }

    public static MembersInjector<GoodsUpdateMapper> injector(Provider<TransportMapper> domainMapperProvider,
                                                                                       Provider<GoodsFeatureMapper> featureMapperProvider) {
        return new GoodsUpdateMapperMembersInjector(domainMapperProvider, featureMapperProvider);
    }

    public void injectMapper(GoodsUpdateMapper instance) {
        // Both fields must be set before toGood runs, since toGood calls through each of them.
        setDomainMapper(instance, domainMapperProvider.get());
        setFeatureMapper(instance, featureMapperProvider.get());
    }

    public static void setDomainMapper(GoodsUpdateMapper instance, TransportMapper domainMapper) {
        instance.domainMapper = domainMapper;
    }

    public static void setFeatureMapper(GoodsUpdateMapper instance, GoodsFeatureMapper featureMapper) {
        instance.featureMapper = featureMapper;
    }
}
