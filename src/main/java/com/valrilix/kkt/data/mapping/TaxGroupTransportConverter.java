package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxGroupTransport;

/**
 * Raw-typed singleton for the network TaxGroupTransport. Other argument types throw
 * ClassCastException.
 */
final class TaxGroupTransportConverter implements Converter {

    private static final TaxGroupTransportConverter instance = new TaxGroupTransportConverter();

    private TaxGroupTransportConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertTaxGroupTransport((TaxGroupTransport) object);
    }
}
