package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Quantity;

/**
 * The reverse of DomainQuantityConverter: builds a domain Quantity from the updates value.
 */
final class QuantityConverter implements Converter<com.valrilix.kkt.catalog.goods.updates.Quantity, Quantity> {
    private static final QuantityConverter INSTANCE = new QuantityConverter();

    private QuantityConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public Quantity convert(com.valrilix.kkt.catalog.goods.updates.Quantity input) {
        return new Quantity(input.getValue());
    }
}
