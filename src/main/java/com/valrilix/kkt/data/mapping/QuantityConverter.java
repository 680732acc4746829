package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Quantity;

/**
 * Raw-typed singleton for Quantity. Any other argument type throws ClassCastException.
 */
final class QuantityConverter implements Converter {

    private QuantityConverter() {}

    private static final QuantityConverter instance = new QuantityConverter();

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertQuantity((Quantity) object);
    }
}
