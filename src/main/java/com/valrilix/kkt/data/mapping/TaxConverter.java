/*
 * Copies a domain Tax into a TaxTransport field by field: code, name, textECR, rate and idInECR,
 * in that constructor order. The single shared instance comes from instance() as a raw Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxTransport;
import com.valrilix.kkt.model.domainobjects.Tax;

final class TaxConverter implements Converter<Tax, TaxTransport> {
    private static final TaxConverter INSTANCE = new TaxConverter();

    private TaxConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public TaxTransport convert(Tax input) {
        return new TaxTransport(input.getCode(), input.getName(), input.getTextECR(), input.getRate(),
                input.getIdInECR());
    }
}
