/*
 * Carries one batch of catalog goods changes as three lists, read from JSON through the annotated
 * constructor: ids to remove, goods to update and goods to add. The constructor copies each given
 * list into this object's own list. A missing or null JSON field therefore becomes an empty list,
 * and the getters never return null. Equality, hash and text form all use the three lists, with
 * each list compared element by element in order.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GoodsUpdatesRequest {

    /**
     * These lists are final and created here, and the getters return these same instances, so a
     * caller that changes a returned list changes this request.
     */
    private final List<Long> removed = new ArrayList<>();
    private final List<GoodsUpdate> updated = new ArrayList<>();
    private final List<GoodsUpdate> added = new ArrayList<>();

    @JsonCreator
    public GoodsUpdatesRequest(@JsonProperty("removed") List<Long> removed,
                               @JsonProperty("updated") List<GoodsUpdate> updated,
                               @JsonProperty("added") List<GoodsUpdate> added) {
        // The null checks let Jackson pass null for an absent field; for example, JSON holding
        // only "added" gives empty removed and updated lists.
        if (removed != null) {
            this.removed.addAll(removed);
        }
        if (updated != null) {
            this.updated.addAll(updated);
        }
        if (added != null) {
            this.added.addAll(added);
        }
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public List<GoodsUpdate> getUpdated() {
        return updated;
    }

    public List<GoodsUpdate> getAdded() {
        return added;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodsUpdatesRequest that = (GoodsUpdatesRequest) o;

        if (!removed.equals(that.removed)) return false;
        if (!updated.equals(that.updated)) return false;
        return added.equals(that.added);
    }

    @Override
    public int hashCode() {
        int result = removed.hashCode();
        result = 31 * result + updated.hashCode();
        result = 31 * result + added.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GoodsUpdatesRequest{" +
                "removed=" + removed +
                ", updated=" + updated +
                ", added=" + added +
                '}';
    }
}
