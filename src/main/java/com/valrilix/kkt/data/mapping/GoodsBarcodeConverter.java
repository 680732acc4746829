/*
 * Turns a domain GoodsBarcode into the updates-package GoodsBarcode by copying only its barcode
 * value. One instance is created eagerly, and the private constructor prevents any other.
 * instance() returns that instance typed as a raw Converter.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.model.domainobjects.GoodsBarcode;

final class GoodsBarcodeConverter implements Converter<GoodsBarcode, com.valrilix.kkt.catalog.goods.updates.GoodsBarcode> {
    private static final GoodsBarcodeConverter INSTANCE = new GoodsBarcodeConverter();

    private GoodsBarcodeConverter() {
    }

    public static Converter instance() {
        return INSTANCE;
    }

    @Override
    public com.valrilix.kkt.catalog.goods.updates.GoodsBarcode convert(GoodsBarcode input) {
        return new com.valrilix.kkt.catalog.goods.updates.GoodsBarcode(input.getBarcode());
    }
}
