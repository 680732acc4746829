/*
 * Immutable country record deserialised by Jackson, holding a name, a full name, alfa2 and alfa3
 * strings and a numeric code. Unlike the other fields, code is converted during construction.
 */
package com.valrilix.kkt.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Country {


    /*                                                                Fields                                                               */

    private final String name;
    private final String alfa2;
    private final String alfa3;
    private final String fullname;
    private final int code;


    /*                                                                Getters                                                              */

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAlfa2() {
        return alfa2;
    }

    public String getAlfa3() {
        return alfa3;
    }

    public String getFullname() {
        return fullname;
    }


    /*                                                              Constructor                                                           */

    @JsonCreator
    public Country(@JsonProperty("code") String code, @JsonProperty("alfa2") String alfa2, @JsonProperty("alfa3") String alfa3, @JsonProperty("name") String name, @JsonProperty("fullname") String fullname) {
        // code arrives as a string and is parsed, so "004" becomes 4. A null or non-numeric value
        // throws NumberFormatException, and the object is not built.
        this.code = Integer.parseInt(code);
        this.alfa2 = alfa2;
        this.alfa3 = alfa3;
        this.name = name;
        this.fullname = fullname;
    }
}
