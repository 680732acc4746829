/*
 * Immutable JSON reply carrying one long, smsValidationCode. Jackson passes it to the annotated
 * constructor, and the getter writes it back under the same name.
 */
package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Id of the confirmed phone check, used with the password.
 */
public class ValidateCodeAndSmsResponse {
    private final long smsValidationCode;

    @JsonCreator
    public ValidateCodeAndSmsResponse(@JsonProperty("smsValidationCode") long smsValidationCode) {
        this.smsValidationCode = smsValidationCode;
    }

    public long getSmsValidationCode() {
        return smsValidationCode;
    }
}
