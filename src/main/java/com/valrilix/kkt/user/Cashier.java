/*
 * Immutable cashier record holding ids for the cashier, role, store and owner, plus a name, a PIN
 * hash and four timestamps. Jackson builds it through the annotated constructor and writes it
 * through the getters. Each getter's @JsonProperty name matches a constructor parameter name, so
 * JSON written from an instance reads back into an equal set of values.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect
public class Cashier {

    private final long id;
    private final int roleId;
    private final long storeId;
    private final String name;
    private final String pinHash;
    private final long ownerId;
    /**
     * The four Date fields keep the references passed to the constructor, and the getters return
     * those same objects, so mutating a returned Date changes what this record reports.
     */
    private final Date created;
    private final Date changed;
    private final Date pinChanged;
    private final Date pinValidTill;

    /**
     * The id, roleId, storeId and ownerId parameters are primitives, so a missing key becomes 0
     * under Jackson defaults; a missing date key becomes null.
     */
    @JsonCreator
    public Cashier(@JsonProperty("id") long id, @JsonProperty("roleId") int roleId, @JsonProperty("storeId") long storeId,
                   @JsonProperty("name") String name, @JsonProperty("pinHash")String pinHash, @JsonProperty("ownerId")long ownerId,
                   @JsonProperty("created")Date created, @JsonProperty("changed")Date changed,
                   @JsonProperty("pinChanged")Date pinChanged, @JsonProperty("pinValidTill")Date pinValidTill) {
        this.id = id;
        this.roleId = roleId;
        this.storeId = storeId;
        this.name = name;
        this.pinHash = pinHash;
        this.ownerId = ownerId;
        this.created = created;
        this.changed = changed;
        this.pinChanged = pinChanged;
        this.pinValidTill = pinValidTill;
    }

    /**
     * The explicit names on the getters keep output keys equal to the constructor's input keys
     * even if a getter is renamed.
     */
    @JsonProperty("id")
    public long getId() {
        return id;
    }

    @JsonProperty("roleId")
    public int getRoleId() {
        return roleId;
    }

    @JsonProperty("storeId")
    public long getStoreId() {
        return storeId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("pinHash")
    public String getPinHash() {
        return pinHash;
    }

    @JsonProperty("ownerId")
    public long getOwnerId() {
        return ownerId;
    }

    @JsonProperty("created")
    public Date getCreated() {
        return created;
    }

    @JsonProperty("changed")
    public Date getChanged() {
        return changed;
    }

    @JsonProperty("pinChanged")
    public Date getPinChanged() {
        return pinChanged;
    }

    @JsonProperty("pinValidTill")
    public Date getPinValidTill() {
        return pinValidTill;
    }
}
