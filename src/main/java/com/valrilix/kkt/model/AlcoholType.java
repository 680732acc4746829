/*
 * Immutable value-and-code pair built by Jackson from JSON properties of the same names. equals
 * and hashCode both use the two fields and treat two nulls as equal, so equal instances hash alike
 * in maps and sets.
 */
package com.valrilix.kkt.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AlcoholType {


    /*                                                                Fields                                                               */

    private final String value;
    private final String code;


    /*                                                                Getters                                                              */

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }


    /*                                                              Constructor                                                           */

    @JsonCreator
    public AlcoholType(@JsonProperty("value") String  value, @JsonProperty("code") String code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // instanceof also admits subclasses, and it rejects null.
        if (!(o instanceof AlcoholType)) return false;

        AlcoholType that = (AlcoholType) o;

        // Null-safe check: a null field matches only another null.
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return code != null ? code.equals(that.code) : that.code == null;

    }

    @Override
    public int hashCode() {
        // Combines both fields with the 31 multiplier and uses 0 for null, so an instance with
        // both fields null hashes to 0.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlcoholType{" +
                "value='" + value + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
