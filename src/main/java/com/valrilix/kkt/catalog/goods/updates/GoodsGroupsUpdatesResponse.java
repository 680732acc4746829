/*
 * Wraps one list of GoodsGroupUpdate records under the JSON field "result" and compares by value
 * through that list.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GoodsGroupsUpdatesResponse {

    private final List<GoodsGroupUpdate> result;

    @JsonCreator
    public GoodsGroupsUpdatesResponse(@JsonProperty("result") final List<GoodsGroupUpdate> result) {
        this.result = result;
    }

    public List<GoodsGroupUpdate> getResult() {
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsGroupsUpdatesResponse that = (GoodsGroupsUpdatesResponse) o;

        // Unlike GoodsGroupsUpdatesRequest, nothing here replaces a missing result with an empty
        // list, so equals and hashCode need a non-null list. Order matters because it is a List.
        return result.equals(that.result);

    }

    @Override
    public int hashCode() {
        return result.hashCode();
    }

    @Override
    public String toString() {
        return "GoodsGroupsUpdatesResponse{" +
                "result=" + result +
                '}';
    }
}
