package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Start of a PIN change: an SMS code goes to the account's phone.
 */
public class ChangePinStartRequest {
    private final long login;

    @JsonCreator
    public ChangePinStartRequest(@JsonProperty("login") long login) {
        this.login = login;
    }

    public long getLogin() {
        return login;
    }
}
