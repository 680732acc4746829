/*
 * Batch of group changes split into removed ids, updated groups and added groups. The constructor
 * copies whatever lists Jackson supplies into its own lists, so each getter always returns a
 * non-null list even when a JSON field is missing.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GoodsGroupsUpdatesRequest {

    /**
     * These lists start empty and are filled once in the constructor. The getters hand them out
     * directly, so a caller that adds to them changes this request and its hash.
     */
    private final List<Long> removed = new ArrayList<Long>();
    private final List<GoodsGroupUpdate> updated = new ArrayList<GoodsGroupUpdate>();
    private final List<GoodsGroupUpdate> added = new ArrayList<GoodsGroupUpdate>();

    @JsonCreator
    public GoodsGroupsUpdatesRequest(@JsonProperty("removed") final List<Long> removed,
                                     @JsonProperty("updated") final List<GoodsGroupUpdate> updated,
                                     @JsonProperty("added") final List<GoodsGroupUpdate> added) {

        // A null argument just leaves the matching list empty, so a request with no fields equals
        // one built from three empty lists.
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

    public List<GoodsGroupUpdate> getUpdated() {
        return updated;
    }

    public List<GoodsGroupUpdate> getAdded() {
        return added;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsGroupsUpdatesRequest that = (GoodsGroupsUpdatesRequest) o;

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
        return "GoodsGroupsUpdatesRequest{" +
                "removed=" + removed +
                ", updated=" + updated +
                ", added=" + added +
                '}';
    }
}
