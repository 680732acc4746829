/*
 * Dagger members injector for TransportMapper whose only work is calling registerHandlers on the
 * instance. The instance method and the static inject both lead there, and DomainMapperProvider
 * calls the static one right after construction.
 */
package com.valrilix.kkt.data.mapping;

import dagger.MembersInjector;

public final class DomainMapperMembersInjector implements MembersInjector<TransportMapper> {

    @Override
    public void injectMembers(TransportMapper instance) {
        inject(instance);
    }

    public static MembersInjector<TransportMapper> injector() {
        return new DomainMapperMembersInjector();
    }

    public static void inject(TransportMapper domainMapper) {
        domainMapper.registerHandlers();
    }
}
