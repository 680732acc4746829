/*
 * Immutable tax group built by Jackson through the annotated constructor: a code, a display name
 * and a department number, which is an int, so an absent department property reads as 0 by
 * Jackson's default.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Tax group as sent with a cheque position.
 */
public class TaxGroupTransport {
    private final String code;
    private final String name;
    private final int department;

    @JsonCreator
    public TaxGroupTransport(@JsonProperty("code") String code,
            @JsonProperty("name") String name,
            @JsonProperty("department") int department) {
        this.code = code;
        this.name = name;
        this.department = department;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getDepartment() {
        return department;
    }
}
