/*
 * Turns a domain ExtraProperty into a catalog updates ExtraProperty. It keeps the id and uses the
 * domain object's toString as the value, so the text sent depends on how ExtraProperty formats
 * itself.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.ExtraProperty;

final class ExtraPropertyConverter implements Converter<ExtraProperty, com.valrilix.kkt.catalog.goods.updates.ExtraProperty> {

    private static final ExtraPropertyConverter INSTANCE = new ExtraPropertyConverter();

    private ExtraPropertyConverter() {
    }

    public static Converter getInstance(){
        return INSTANCE;
    }

    @Override
    public com.valrilix.kkt.catalog.goods.updates.ExtraProperty convert(ExtraProperty input) {
        return new com.valrilix.kkt.catalog.goods.updates.ExtraProperty(input.getId(), input.toString());
    }
}
