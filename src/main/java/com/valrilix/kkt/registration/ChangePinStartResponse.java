package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Id of the PIN change that the SMS code confirms.
 */
public class ChangePinStartResponse {
    private final long confirmationCode;

    @JsonCreator
    public ChangePinStartResponse(@JsonProperty("confirmationCode") long confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public long getConfirmationCode() {
        return confirmationCode;
    }
}
