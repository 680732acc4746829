package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.GoodsBarcode;

/**
 * Raw-typed singleton for domain GoodsBarcode. Other argument types throw ClassCastException.
 */
final class GoodsBarcodeConverter implements Converter {

    private static final GoodsBarcodeConverter instance = new GoodsBarcodeConverter();

    private GoodsBarcodeConverter() {}

    public static Converter instance() {
        return instance;
    }

    @Override
    public Object convert(Object object) {
        return TransportMapper.convertGoodsBarcode((GoodsBarcode) object);
    }
}
