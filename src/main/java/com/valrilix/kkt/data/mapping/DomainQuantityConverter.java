/*
 * Converts a domain Quantity into the catalog updates Quantity by passing its value to the new
 * object's constructor. The single shared instance is registered in TransportMapper for the domain
 * Quantity class.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Quantity;

final class DomainQuantityConverter implements Converter<Quantity, com.valrilix.kkt.catalog.goods.updates.Quantity> {
    private final static DomainQuantityConverter INSTANCE = new DomainQuantityConverter();
    private DomainQuantityConverter() { }
    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public com.valrilix.kkt.catalog.goods.updates.Quantity convert(Quantity input) {
        return new com.valrilix.kkt.catalog.goods.updates.Quantity(input.getValue());
    }
}
