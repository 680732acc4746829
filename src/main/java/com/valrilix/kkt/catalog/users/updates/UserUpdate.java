/*
 * Carries user changes, read from JSON, as a list of removed ids plus lists of updated and added
 * users. The lists are stored and returned exactly as given. A field absent from the JSON
 * therefore stays null, and callers must check for that before iterating.
 */
package com.valrilix.kkt.catalog.users.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.user.KKTUser;

import java.util.List;

public class UserUpdate {
    private final List<Long> removed;
    private final List<KKTUser> updated;
    private final List<KKTUser> added;

    @JsonCreator
    public UserUpdate(@JsonProperty("removed") List<Long> removed, @JsonProperty("updated") List<KKTUser> updated, @JsonProperty("added") List<KKTUser> added) {
        this.removed = removed;
        this.updated = updated;
        this.added = added;
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public List<KKTUser> getUpdated() {
        return updated;
    }

    public List<KKTUser> getAdded() {
        return added;
    }
}
