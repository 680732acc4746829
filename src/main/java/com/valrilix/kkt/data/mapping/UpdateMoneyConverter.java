/*
 * Builds a domain Money from an updates-package Money. One eager shared instance sits behind a
 * private constructor, and instance() returns it as a raw Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Money;

final class UpdateMoneyConverter implements Converter<com.valrilix.kkt.catalog.goods.updates.Money, Money> {
    private static final UpdateMoneyConverter INSTANCE = new UpdateMoneyConverter();

    private UpdateMoneyConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    /**
     * Dividing by the double 10000.0 keeps the fraction even for a whole-number input; for
     * example, 25000 becomes 2.5 and 1 becomes 0.0001.
     */
    @Override
    public Money convert(com.valrilix.kkt.catalog.goods.updates.Money input) {
        // the update value is scaled down by 10000 for the domain amount
        return new Money(input.getValue() / 10000.0);
    }
}
