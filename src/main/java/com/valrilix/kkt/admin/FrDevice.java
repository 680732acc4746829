/*
 * Describes an FrDevice record that Jackson decodes through the annotated constructor and writes
 * back through the annotated getters. It inherits newest-first ordering by changed from
 * BaseChangedComparable. That comparison consults equals first, so two devices with the same
 * serial number compare as 0 whatever their timestamps.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect
public class FrDevice extends BaseChangedComparable {
    private final long id;

    private final long legalEntityId;

    private final long ownerUserId;

    private final String serialNumber;

    private final String token;

    private final boolean enabled;

    /**
     * Marked transient, so Java serialization skips it, but Jackson still fills it from the
     * creator parameter and emits it through the getter annotated created.
     */
    private final transient Date created;

    @JsonCreator
    public FrDevice(@JsonProperty("id") long id,
             @JsonProperty("legalEntityId") long legalEntityId,
             @JsonProperty("ownerUserId") long ownerUserId,
             @JsonProperty("serialNumber") String serialNumber,
             @JsonProperty("token") String token,
             @JsonProperty("enabled") boolean enabled,
             @JsonProperty("created") Date created) {
        this.id = id;
        this.legalEntityId = legalEntityId;
        this.ownerUserId = ownerUserId;
        this.serialNumber = serialNumber;
        this.token = token;
        this.enabled = enabled;
        this.created = created;
    }

    @JsonProperty("id")
    public long getId() {
        return id;
    }

    @JsonProperty("ownerUserId")
    public long getOwnerUserId() {
        return ownerUserId;
    }

    @JsonProperty("serialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @JsonProperty("enabled")
    public boolean isEnabled() {
        return enabled;
    }

    @JsonProperty("created")
    public Date getCreated() {
        return created;
    }

    @JsonProperty("legalEntityId")
    public long getLegalEntityId() {
        return legalEntityId;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the serial number, not id. The receiver's serialNumber must be non-null, or
        // this call throws NullPointerException.
        return obj instanceof FrDevice && this.serialNumber.equals(((FrDevice) obj).serialNumber);
    }

    @Override
    public int hashCode() {
        return (int)(id & 0xFFFFFFFF);
    }
}
