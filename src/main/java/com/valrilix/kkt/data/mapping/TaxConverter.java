package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.Tax;

/**
 * Raw-typed singleton for domain Tax. Other argument types fail the cast.
 */
final class TaxConverter implements Converter {

    private static final TaxConverter instance = new TaxConverter();

    private TaxConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertTax((Tax) object);
    }
}
