/*
 * Immutable request that carries a new user's name, PIN hash and numeric role, built by Jackson
 * through the annotated constructor; toString labels its output "Cashier" and prints all three
 * fields.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect
public class AddUserRequest {
    private final String name;
    private final String pinHash;
    private final int role;

    /**
     * Jackson maps the JSON keys "name", "pinHash" and "role" to these parameters; by Jackson's
     * default, an absent "role" key yields 0 because the parameter is a primitive int.
     */
    @JsonCreator
    public AddUserRequest(@JsonProperty("name") String name, @JsonProperty("pinHash") String pinHash, @JsonProperty("role") int role) {
        this.name = name;
        this.pinHash = pinHash;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public String getPinHash() {
        return pinHash;
    }

    public int getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "Cashier{" +
                "name='" + name + '\'' +
                ", pinHash='" + pinHash + '\'' +
                ", role=" + role +
                '}';
    }
}
