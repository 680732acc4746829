package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Amount as sent: an integer in 1/10000 of a rouble (the domain Money's raw value).
 */
public class Money {

    private final long value;

    @JsonCreator
    public Money(@JsonProperty("value") final long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
