/*
 * Builds a domain GoodsGroup from a GoodsGroupTransport, which is the reverse of
 * GoodsGroupConverter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;

final class GoodsGroupTransportConverter implements Converter<GoodsGroupTransport, GoodsGroup> {

    private static final GoodsGroupTransportConverter INSTANCE = new GoodsGroupTransportConverter();

    private GoodsGroupTransportConverter(){}

    public static Converter getInstance(){
        return INSTANCE;
    }

    @Override
    public GoodsGroup convert(GoodsGroupTransport input) {
        GoodsGroup model =new GoodsGroup();
        model.setName(input.getName());
        // String.valueOf writes the numeric ids as decimal text, so id 42 becomes "42". A group
        // coded "042" therefore comes back as "42" after a round trip through both converters.
        model.setCode(String.valueOf(input.getId()));
        model.setParentCode(String.valueOf(input.getParentGroupId()));
        return model;
    }

}
