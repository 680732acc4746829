package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Money;

/**
 * Raw-typed singleton for domain Money. Other argument types fail the cast.
 */
final class MoneyConverter implements Converter {

    private static final MoneyConverter instance = new MoneyConverter();

    private MoneyConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertMoney((Money) object);
    }
}
