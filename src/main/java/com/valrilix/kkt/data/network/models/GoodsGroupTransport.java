/*
 * Immutable Jackson model of one node of the goods group tree, returned in a list by
 * CatalogUpdatesApi.getGoodsGroups.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Goods group as the server keeps it; parent 0 is the root.
 */
public class GoodsGroupTransport {
    private final long id;
    /**
     * Links to the id of another group; with Jackson defaults a missing key reads as 0, the same
     * as the root.
     */
    private final long parentGroupId;
    private final String name;

    @JsonCreator
    public GoodsGroupTransport(@JsonProperty("id") long id,
            @JsonProperty("parentGroupId") long parentGroupId,
            @JsonProperty("name") String name) {
        this.id = id;
        this.parentGroupId = parentGroupId;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getParentGroupId() {
        return parentGroupId;
    }

    public String getName() {
        return name;
    }
}
