/*
 * Immutable JSON body for confirming a PIN change. Jackson builds it through the annotated
 * constructor by property name, and the getters write it back out under the same names.
 */
package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * New PIN hash with the SMS code that confirms the change.
 */
public class ChangePinVcodeConfirmRequest {
    private final String pinHash;
    private final long verificationId;
    private final String smsCode;
    private final long login;

    /**
     * With Jackson's default settings, a property missing from the JSON arrives as 0 for the long
     * parameters and null for the strings.
     */
    @JsonCreator
    public ChangePinVcodeConfirmRequest(@JsonProperty("pinHash") String pinHash,
            @JsonProperty("verificationId") long verificationId,
            @JsonProperty("smsCode") String smsCode,
            @JsonProperty("login") long login) {
        this.pinHash = pinHash;
        this.verificationId = verificationId;
        this.smsCode = smsCode;
        this.login = login;
    }

    public String getPinHash() {
        return pinHash;
    }

    public long getVerificationId() {
        return verificationId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public long getLogin() {
        return login;
    }
}
