/*
 * Builds a domain ExtraProperty from a catalog updates ExtraProperty by copying its id and value.
 * This is the reverse direction of ExtraPropertyConverter, and one instance of it is registered in
 * TransportMapper.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.ExtraProperty;

final class ExtraPropertyUpdateConverter implements Converter<com.valrilix.kkt.catalog.goods.updates.ExtraProperty, ExtraProperty> {

    private static final ExtraPropertyUpdateConverter INSTANCE = new ExtraPropertyUpdateConverter();

    private ExtraPropertyUpdateConverter() {
    }

    public static Converter getInstance(){
        return INSTANCE;
    }

    @Override
    public ExtraProperty convert(com.valrilix.kkt.catalog.goods.updates.ExtraProperty input) {
        return new ExtraProperty(input.getId(), input.getValue());
    }
}
