/*
 * Carries goods changes as full GoodsUpdate records for updated items and bare long ids for
 * removed ones, built by Jackson and compared by value.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public class GoodsChangesResponse {

    private final Collection<GoodsUpdate> updated;
    private final Collection<Long> removed;

    @JsonCreator
    public GoodsChangesResponse(@JsonProperty("updated") final Collection<GoodsUpdate> updated,
                                @JsonProperty("removed") final Collection<Long> removed) {
        this.updated = updated;
        this.removed = removed;
    }

    @Override
    public String toString() {
        return "GoodsChangesResponse{" +
                "updated=" + updated +
                ", removed=" + removed +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsChangesResponse that = (GoodsChangesResponse) o;

        // Both collections must be non-null here. Equality follows the concrete collection's own
        // equals, so lists compare in order while other collection types may not.
        if (!updated.equals(that.updated)) return false;
        return removed.equals(that.removed);

    }

    @Override
    public int hashCode() {
        // The hash combines the two collection hashes with the multiplier 31 and uses the same two
        // fields that equals checks.
        int result = updated.hashCode();
        result = 31 * result + removed.hashCode();
        return result;
    }

    public Collection<GoodsUpdate> getUpdated() {
        return updated;
    }

    public Collection<Long> getRemoved() {
        return removed;
    }
}
