package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.TaxGroup;

/**
 * Raw-typed singleton for domain TaxGroup. Other argument types throw ClassCastException.
 */
final class TaxGroupConverter implements Converter {

    private static final TaxGroupConverter instance = new TaxGroupConverter();

    private TaxGroupConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertTaxGroup((TaxGroup) object);
    }
}
