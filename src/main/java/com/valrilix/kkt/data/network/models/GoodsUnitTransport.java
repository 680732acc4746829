/*
 * Immutable Jackson model of one unit of a sold good; price, ratio and barcode are catalog types
 * mapped by Jackson from nested JSON, and the getters return them unchanged.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.catalog.goods.updates.GoodsBarcode;
import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.catalog.goods.updates.Quantity;

/**
 * Unit of measure of a sold good, with its price, ratio to the base unit and barcode.
 */
public class GoodsUnitTransport {
    private final String name;
    /**
     * textECR is a separate key from name, so the two texts may differ.
     */
    private final String textECR;
    private final Money price;
    /**
     * The ratio is stored as received; this class does no conversion between this unit and the
     * base unit.
     */
    private final Quantity ratio;
    private final GoodsBarcode barcode;

    @JsonCreator
    public GoodsUnitTransport(@JsonProperty("name") String name,
            @JsonProperty("textECR") String textECR,
            @JsonProperty("price") Money price,
            @JsonProperty("ratio") Quantity ratio,
            @JsonProperty("barcode") GoodsBarcode barcode) {
        this.name = name;
        this.textECR = textECR;
        this.price = price;
        this.ratio = ratio;
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public Money getPrice() {
        return price;
    }

    public Quantity getRatio() {
        return ratio;
    }

    public GoodsBarcode getBarcode() {
        return barcode;
    }
}
