/*
 * Extends the create request with a user id and a category, and reads all five fields from JSON.
 * Its toString, equals and hashCode each start from the parent's result, then add userId and
 * category.
 */
package com.valrilix.kkt.catalog.users;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserCreateResponse extends UserCreateRequest {
    private final long userId;
    private final int category;

    @JsonCreator
    public UserCreateResponse(@JsonProperty("userId") long userId,
                              @JsonProperty("category") int category,
                              @JsonProperty("role") int role,
                              @JsonProperty("pinHash") String pinHash,
                              @JsonProperty("name") String name) {
        super(role, pinHash, name);
        this.userId = userId;
        this.category = category;
    }

    public long getUserId() {
        return userId;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "UserCreateResponse{" +
                super.toString() +
                ", userId=" + userId +
                ", category=" + category +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a plain UserCreateRequest never equals a
        // UserCreateResponse, even when role, PIN hash and name match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        UserCreateResponse that = (UserCreateResponse) o;

        if (userId != that.userId) return false;
        return category == that.category;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The 64-bit id is folded into an int by XORing its high half into its low half; for
        // example, userId 4294967296 (2^32) gives 4294967297 after the XOR, which casts to 1.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + category;
        return result;
    }
}
