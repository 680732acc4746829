/*
 * Maps a domain GoodsGroup, whose codes are strings, to a GoodsGroupTransport, whose ids are
 * longs, and keeps the name.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;

final class GoodsGroupConverter implements Converter<GoodsGroup, GoodsGroupTransport> {

    private static final GoodsGroupConverter INSTANCE = new GoodsGroupConverter();

    private GoodsGroupConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public GoodsGroupTransport convert(GoodsGroup input) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric code or parent
        // code such as "12a", and turns "042" into 42.
        return new GoodsGroupTransport(Long.parseLong(input.getCode()),
                Long.parseLong(input.getParentCode()),
                input.getName());
    }
}
