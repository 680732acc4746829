package com.valrilix.kkt.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Start of a registration: the phone number of the new account.
 */
public class CreateAccountRequest {
    private final long login;

    @JsonCreator
    public CreateAccountRequest(@JsonProperty("login") long login) {
        this.login = login;
    }

    public long getLogin() {
        return login;
    }
}
