/*
 * Immutable group record carrying two id pairs, plusGroupId/plusParentGroupId and
 * groupId/parentGroupId, plus a name, as bound from JSON by Jackson. Equality and hashing use only
 * groupId, parentGroupId and name, while toString prints all five fields.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GoodsGroupUpdate {

    private final long plusGroupId;
    private final long plusParentGroupId;
    private final long parentGroupId;
    private final long groupId;
    private final String name;

    @JsonCreator
    public GoodsGroupUpdate(@JsonProperty("plusGroupId") long plusGroupId,
                            @JsonProperty("plusParentGroupId") long plusParentGroupId,
                            @JsonProperty("parentGroupId") long parentGroupId,
                            @JsonProperty("groupId") long groupId,
                            @JsonProperty("name") String name) {
        this.plusGroupId = plusGroupId;
        this.plusParentGroupId = plusParentGroupId;
        this.parentGroupId = parentGroupId;
        this.groupId = groupId;
        this.name = name;
    }

    public long getPlusGroupId() {
        return plusGroupId;
    }

    public long getPlusParentGroupId() {
        return plusParentGroupId;
    }

    public long getParentGroupId() {
        return parentGroupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsGroupUpdate groupUpdate = (GoodsGroupUpdate) o;

        // The plus ids are left out, so two records that differ only in plusGroupId or
        // plusParentGroupId are equal. name must be non-null, or name.equals throws
        // NullPointerException.
        if (parentGroupId != groupUpdate.parentGroupId) return false;
        if (groupId != groupUpdate.groupId) return false;
        return name.equals(groupUpdate.name);

    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, which keeps equal objects on equal
        // hashes. Each long is folded as high half XOR low half, so groupId 4294967297 (2^32+1)
        // folds to 0.
        int result = (int) (parentGroupId ^ (parentGroupId >>> 32));
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GoodsGroupUpdate{" +
                "plusGroupId=" + plusGroupId +
                ", plusParentGroupId=" + plusParentGroupId +
                ", parentGroupId=" + parentGroupId +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                '}';
    }
}
