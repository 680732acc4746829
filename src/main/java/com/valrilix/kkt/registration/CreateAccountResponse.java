package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Id of the phone check that the SMS code answers.
 */
public class CreateAccountResponse {
    private final long phoneValidationCode;

    @JsonCreator
    public CreateAccountResponse(@JsonProperty("phoneValidationCode") long phoneValidationCode) {
        this.phoneValidationCode = phoneValidationCode;
    }

    public long getPhoneValidationCode() {
        return phoneValidationCode;
    }
}
