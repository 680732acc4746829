package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxTransport;

/**
 * Raw-typed singleton for network TaxTransport. Other argument types throw ClassCastException.
 */
final class TaxTransportConverter implements Converter {

    private static final TaxTransportConverter instance = new TaxTransportConverter();

    private TaxTransportConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertTaxTransport((TaxTransport) object);
    }
}
