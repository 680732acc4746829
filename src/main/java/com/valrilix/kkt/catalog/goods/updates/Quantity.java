/*
 * Holds one quantity of the updates payload as a double that Jackson reads from its "value"
 * property; it cannot change after construction.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Quantity as sent: a plain number.
 */
public class Quantity {

    private final double value;

    @JsonCreator
    public Quantity(@JsonProperty("value") final double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
