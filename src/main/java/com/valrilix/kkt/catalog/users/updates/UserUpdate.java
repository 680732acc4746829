package com.valrilix.kkt.catalog.users.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.user.UserInfo;

import java.util.List;

/**
 * User changes: ids of removed users, plus updated and added user info.
 */
public class UserUpdate {
    private final List<Long> removed;
    private final List<UserInfo> updated;
    private final List<UserInfo> added;

    @JsonCreator
    public UserUpdate(@JsonProperty("removed") List<Long> removed, @JsonProperty("updated") List<UserInfo> updated, @JsonProperty("added") List<UserInfo> added) {
        // Lists are stored as given, so a field absent from the JSON stays null.
        this.removed = removed;
        this.updated = updated;
        this.added = added;
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public List<UserInfo> getUpdated() {
        return updated;
    }

    public List<UserInfo> getAdded() {
        return added;
    }
}
