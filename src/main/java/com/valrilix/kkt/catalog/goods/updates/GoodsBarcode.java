/*
 * Holds one barcode string of a goods item as Jackson reads it from the updates payload, set once
 * and never changed.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One barcode of a goods item as sent.
 */
public class GoodsBarcode {

    private final String barcode;

    @JsonCreator
    public GoodsBarcode(@JsonProperty("barcode") final String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
