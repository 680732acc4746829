/*
 * Holds the role, PIN hash and name sent to create a user, filled from JSON by the annotated
 * constructor. Equality and hash cover all three fields and treat two null strings as equal. The
 * getters return the fields unchanged, and UserCreateResponse extends this type with two more
 * values.
 */
package com.valrilix.kkt.catalog.users;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserCreateRequest {
    private final int role;
    private final String pinHash;
    private final String name;

    @JsonCreator
    public UserCreateRequest(@JsonProperty("role") int role,
                             @JsonProperty("pinHash") String pinHash,
                             @JsonProperty("name") String name) {
        this.role = role;
        this.pinHash = pinHash;
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserCreateRequest{" +
                "role=" + role +
                ", pinHash='" + pinHash + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCreateRequest that = (UserCreateRequest) o;

        if (role != that.role) return false;
        // This is a null-safe comparison: the strings match when both are null, or when both are
        // non-null and equal by String.equals.
        if (pinHash != null ? !pinHash.equals(that.pinHash) : that.pinHash != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // The hash uses the usual 31-multiplier fold, and a null string adds 0; for example, role
        // 2 with both strings null gives 2, then 62, then 1922.
        int result = role;
        result = 31 * result + (pinHash != null ? pinHash.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public int getRole() {
        return role;
    }

    public String getPinHash() {
        return pinHash;
    }

    public String getName() {
        return name;
    }
}
