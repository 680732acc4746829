/*
 * Builds a domain TaxGroup from a TaxGroupTransport: code and name go through the constructor, and
 * department is set afterwards through its setter. A single eager instance, guarded by a private
 * constructor, is returned by instance() as a raw Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.TaxGroupTransport;
import com.valrilix.kkt.model.domainobjects.TaxGroup;

final class TaxGroupTransportConverter implements Converter<TaxGroupTransport, TaxGroup> {
    private static final TaxGroupTransportConverter INSTANCE = new TaxGroupTransportConverter();

    private TaxGroupTransportConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public TaxGroup convert(TaxGroupTransport input) {
        TaxGroup group = new TaxGroup(input.getCode(), input.getName());
        group.setDepartment(input.getDepartment());
        return group;
    }
}
