/*
 * Immutable Jackson model: the creator constructor maps the code, name and textECR keys to final
 * fields, and the getters return them unchanged.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sales assistant named on a cheque.
 */
public class AssistantTransport {
    private final String code;
    private final String name;
    private final String textECR;

    /**
     * With Jackson's default settings, a missing key leaves its field null.
     */
    @JsonCreator
    public AssistantTransport(@JsonProperty("code") String code,
            @JsonProperty("name") String name,
            @JsonProperty("textECR") String textECR) {
        this.code = code;
        this.name = name;
        this.textECR = textECR;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }
}
