/*
 * Maps one sale point to JSON through public annotated fields, supports a field-by-field copy, and
 * treats two instances as equal when their numeric ids match.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.UUID;

@JsonAutoDetect
public class SalePoint extends BaseChangedComparable{
    public static final int SP_STATE_ACTIVE = 1;
    public static final int SP_STATE_NOT_ACTIVE = 2;
    public static final int SP_STATE_ON_SERVICE = 3;
    public static final int SP_STATE_CRASHED = 4;
    public static final int SP_STATE_ARCHIEVE = 5;

    @JsonProperty("id")
    public long id;

    @JsonProperty("kuid")
    public UUID kuid;

    @JsonProperty("kin")
    public String kin;

    @JsonProperty("storeId")
    public long storeId;

    @JsonProperty("ownerUserId")
    public long ownerUserId;

    @JsonProperty("frId")
    public long frId;

    @JsonProperty("name")
    public String name;

    @JsonProperty("serviceCompany")
    public String serviceCompany;

    @JsonProperty("enabled")
    public boolean enabled;

    @JsonProperty("status")
    public int status;

    @JsonProperty("isDefault")
    public boolean isDefault;

    /**
     * Java serialization skips this transient field, yet the copy constructor still copies it.
     */
    public transient Date created;

    @JsonProperty("goodsVersion")
    public long goodsVersion;


    public SalePoint() {
        super();
    }

    /**
     * Shallow copy: the created Date is the same object in both instances, so changing it through
     * one shows in the other.
     */
    public SalePoint(SalePoint source) {
        this.id = source.id;
        this.kuid = source.kuid;
        this.kin = source.kin;
        this.storeId = source.storeId;
        this.ownerUserId = source.ownerUserId;
        this.frId = source.frId;
        this.name = source.name;
        this.serviceCompany = source.serviceCompany;
        this.enabled = source.enabled;
        this.status = source.status;
        this.isDefault = source.isDefault;
        this.created = source.created;
        this.goodsVersion = source.goodsVersion;
    }

    @Override
    public boolean equals(Object other) {
        // Only id matters: two sale points with equal ids but different names compare equal and
        // collapse to one HashSet entry.
        return (other instanceof SalePoint) && (this.id == ((SalePoint)other).id);
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, e.g. id 7 gives 7, so equal ids always hash equally.
        return (int)id;
    }
}
