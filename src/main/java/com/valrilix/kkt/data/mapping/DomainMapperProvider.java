/*
 * Dagger factory for TransportMapper. Every get or create builds a new TransportMapper and runs
 * registerHandlers on it through DomainMapperMembersInjector before returning it, so a caller
 * never receives an instance that skipped that step.
 */
package com.valrilix.kkt.data.mapping;

import dagger.internal.Factory;

public final class DomainMapperProvider implements Factory<TransportMapper> {
    /**
     * The factory holds no state, so provider() can hand out this one shared instance.
     */
    private static final DomainMapperProvider instance = new DomainMapperProvider();

    @Override
    public TransportMapper get() {
        return create();
    }

    public TransportMapper create() {
        TransportMapper mapper = newInstance();
        DomainMapperMembersInjector.inject(mapper);
        return mapper;
    }

    public static Factory<TransportMapper> provider() {
        return instance;
    }

    public static TransportMapper newInstance() {
        return new TransportMapper();
    }
}
