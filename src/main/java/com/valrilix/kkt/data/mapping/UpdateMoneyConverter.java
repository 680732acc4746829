package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;

/**
 * Takes the catalog-updates Money, not the domain one. Other types fail the cast.
 */
final class UpdateMoneyConverter implements Converter {

    private static final UpdateMoneyConverter instance = new UpdateMoneyConverter();

    private UpdateMoneyConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertUpdateMoney((Money) object);
    }
}
