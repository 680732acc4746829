/*
 * Turns a catalog updates GoodsBarcode into a new domain GoodsBarcode. A single shared instance is
 * registered in TransportMapper for the catalog class.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.GoodsBarcode;

final class GoodsBarcodeUpdateConverter implements Converter<GoodsBarcode, com.valrilix.kkt.model.domainobjects.GoodsBarcode> {
    private static final GoodsBarcodeUpdateConverter INSTANCE = new GoodsBarcodeUpdateConverter();

    private  GoodsBarcodeUpdateConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public com.valrilix.kkt.model.domainobjects.GoodsBarcode convert(GoodsBarcode input) {
        // Only the barcode string is copied. Every other field of the new domain object keeps
        // whatever its no-argument constructor sets.
        com.valrilix.kkt.model.domainobjects.GoodsBarcode barcode = new com.valrilix.kkt.model.domainobjects.GoodsBarcode();
        barcode.setBarcode(input.getBarcode());
        return barcode;
    }
}
