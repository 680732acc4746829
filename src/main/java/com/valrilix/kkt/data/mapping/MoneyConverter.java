/*
 * Builds an updates-package Money from a domain Money by passing its value through unchanged. One
 * eager shared instance sits behind a private constructor, and instance() returns it as a raw
 * Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Money;

final class MoneyConverter implements Converter<Money, com.valrilix.kkt.catalog.goods.updates.Money> {
    private static final MoneyConverter INSTANCE = new MoneyConverter();

    private MoneyConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public com.valrilix.kkt.catalog.goods.updates.Money convert(Money input) {
        return new com.valrilix.kkt.catalog.goods.updates.Money(input.getValue());
    }
}
