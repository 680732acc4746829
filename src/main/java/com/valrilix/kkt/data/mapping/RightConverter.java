/*
 * Converts a user Right into a RightTransport holding its id and name, using one shared stateless
 * instance that TransportMapper registers for the Right class.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.RightTransport;
import com.valrilix.kkt.user.Right;

final class RightConverter implements Converter<Right, RightTransport> {
    private static final RightConverter INSTANCE = new RightConverter();

    private RightConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public RightTransport convert(Right input) {
        return new RightTransport(input.getId(), input.getName());
    }
}
