/*
 * Describes a store chain whose public fields carry no @JsonProperty, so their JSON names are the
 * field names; it offers a copy constructor, a null-tolerant clone, id-only equality and a
 * readable toString.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Date;

@JsonAutoDetect
public class StoreChain extends BaseChangedComparable {

    public long id;

    public String name;

    public String description;

    public boolean enabled;

    public transient Date created;

    public boolean isDefault;

    public long ownerUserId;

    public StoreChain() {
        super();
    }

    /**
     * Besides its own fields, copies the inherited changed field from source; the created Date is
     * shared, not duplicated.
     */
    public StoreChain(StoreChain source) {
        this.id = source.id;
        this.name = source.name;
        this.description = source.description;
        this.enabled = source.enabled;
        this.created = source.created;
        this.changed = source.changed;
        this.isDefault = source.isDefault;
        this.ownerUserId = source.ownerUserId;
    }

    public static StoreChain clone(StoreChain source) {
        // Returns null for a null source instead of throwing, as the copy constructor would.
        return source == null ? null : new StoreChain(source);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof StoreChain) && (this.id == ((StoreChain)other).id);
    }

    @Override
    public int hashCode() {
        return (int)id;
    }

    @Override
    public String toString() {
        // Prints every own field; strings are wrapped in quotes, so a null name shows as
        // name='null'.
        return "StoreChain{" +
                "id=" + id +
                ", ownerUserId=" + ownerUserId +
                ", name='" + name +
                "', description='" + description +
                "', enabled=" + enabled +
                ", isDefault=" + isDefault +
                ", created=" + created +
                '}';
    }

}
