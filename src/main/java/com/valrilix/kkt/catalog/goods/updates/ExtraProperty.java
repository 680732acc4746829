package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One extra property of a goods item as sent: its numeric id and its value as text.
 */
public class ExtraProperty {

    private final long id;
    private final String value;

    @JsonCreator
    public ExtraProperty(@JsonProperty("id") final long id,
                         @JsonProperty("value") final String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
