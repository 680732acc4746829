/*
 * Copies a domain TaxGroup's code, name and department into a new TaxGroupTransport. A single
 * eager instance, guarded by a private constructor, is handed out by instance() as a raw
 * Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxGroupTransport;
import com.valrilix.kkt.model.domainobjects.TaxGroup;

final class TaxGroupConverter implements Converter<TaxGroup, TaxGroupTransport> {
    private static final TaxGroupConverter INSTANCE = new TaxGroupConverter();

    private TaxGroupConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public TaxGroupTransport convert(TaxGroup input) {
        return new TaxGroupTransport(input.getCode(), input.getName(), input.getDepartment());
    }
}
