/*
 * Maps one store to JSON through public annotated fields, with a copy constructor and equality
 * decided solely by id.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

@JsonAutoDetect
public class Store extends BaseChangedComparable{

    @JsonProperty("id")
    public long id;

    @JsonProperty("storeChainId")
    public long storeChainId;

    @JsonProperty("ownerUserId")
    public long ownerUserId;

    @JsonProperty("name")
    public String name;

    @JsonProperty("description")
    public String description;

    @JsonProperty("location")
    public String location;

    @JsonProperty("enabled")
    public boolean enabled;

    @JsonProperty("isDefault")
    public boolean isDefault;

    @JsonProperty("revenueStandard")
    public BigDecimal revenueStandard;

    public transient Date created;

    public Store() {
        super();
    }

    /**
     * Copies references, so the created Date is the same object as in source; revenueStandard, a
     * BigDecimal, is immutable and needs no duplication.
     */
    public Store(Store source) {
        this.id = source.id;
        this.storeChainId = source.storeChainId;
        this.ownerUserId = source.ownerUserId;
        this.name = source.name;
        this.description = source.description;
        this.location = source.location;
        this.enabled = source.enabled;
        this.isDefault = source.isDefault;
        this.revenueStandard = source.revenueStandard;
        this.created = source.created;
    }

    @Override
    public boolean equals(Object other) {
        // Stores with the same id are equal even if name or location differ.
        return (other instanceof Store) && (this.id == ((Store)other).id);
    }

    @Override
    public int hashCode() {
        // Truncates id to int, e.g. ids 1 and 4294967297 share hash 1 but stay unequal under
        // equals.
        return (int)id;
    }

}
