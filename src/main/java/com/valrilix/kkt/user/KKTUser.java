/*
 * Immutable user with an id, name, PIN hash, numeric role and category, created by Jackson from
 * JSON keys of the same names. Its getters carry no @JsonProperty, so output keys come from the
 * getter names.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect
public class KKTUser {
    private final long id;
    private final String name;
    private final String pinHash;
    private final int role;
    private final int category;

    /**
     * The numeric parameters are primitives, so under Jackson defaults a missing id, role or
     * category key becomes 0.
     */
    @JsonCreator
    public KKTUser(@JsonProperty("id") long id, @JsonProperty("name") String name,
                   @JsonProperty("pinHash") String pinHash, @JsonProperty("role") int role,
                   @JsonProperty("category") int category) {
        this.id = id;
        this.name = name;
        this.pinHash = pinHash;
        this.role = role;
        this.category = category;
    }

    public long getId() {
        return id;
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

    public int getCategory() {
        return category;
    }
}
