/*
 * Builds a domain Tax from a TaxTransport, passing idInECR and rate to the constructor and then
 * setting code, name and textECR. It maps the same five fields as TaxConverter, in the opposite
 * direction. One shared instance sits behind a private constructor and is returned by instance()
 * as a raw Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxTransport;
import com.valrilix.kkt.model.domainobjects.Tax;

final class TaxTransportConverter implements Converter<TaxTransport, Tax> {
    private static final TaxTransportConverter INSTANCE = new TaxTransportConverter();

    private TaxTransportConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public Tax convert(TaxTransport input) {
        Tax tax = new Tax(input.getIdInECR(), input.getRate());
        tax.setCode(input.getCode());
        tax.setName(input.getName());
        tax.setTextECR(input.getTextECR());
        return tax;
    }
}
