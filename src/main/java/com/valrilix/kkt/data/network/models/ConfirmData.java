package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to the start of a login: the id that the SMS confirmation refers to (decimal text).
 */
public class ConfirmData {
    private final String confirmationId;

    @JsonCreator
    public ConfirmData(@JsonProperty("confirmationId") String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public String getConfirmationId() {
        return confirmationId;
    }
}
