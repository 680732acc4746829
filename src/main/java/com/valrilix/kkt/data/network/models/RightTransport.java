/*
 * Immutable pair of right id and name, created by Jackson from the id and name properties through
 * the annotated constructor.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One right of a role.
 */
public class RightTransport {
    private final String id;
    private final String name;

    @JsonCreator
    public RightTransport(@JsonProperty("id") String id,
            @JsonProperty("name") String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
