/*
 * Analytics event record mapped to JSON by Jackson: who (user_id, device_id), what (event_id,
 * parameter_id) and when (timestamp), plus an optional string or numeric value. Every field is a
 * boxed type or String that starts as null, so an unset property stays null through serialization.
 * Each field and its getter and setter carry the same JSON name, so Jackson treats them as one
 * property. The short constructor fills only the identity and time fields.
 */
package com.valrilix.kkt.model.domainobjects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Locale;

public class Analytic implements Serializable {

    /**
     * JSON key "id" maps to this field, whose Java name is mCode.
     */
    @JsonProperty("id")
    protected Long mCode = null;

    @JsonProperty("user_id")
    protected String mUserId = null;

    @JsonProperty("device_id")
    protected String mDeviceId = null;

    @JsonProperty("event_id")
    protected String mEventId = null;

    @JsonProperty("timestamp")
    protected Long mTimestamp = null;

    @JsonProperty("parameter_id")
    protected String mParameterId = null;

    @JsonProperty("valueString")
    protected String mValueString = null;

    @JsonProperty("valueNumber")
    protected Long mValueNumber = null;

    /**
     * The no-argument constructor lets Jackson create an instance before it fills properties
     * through the setters.
     */
    public Analytic() {
    }

    /**
     * Parameter id, valueString and valueNumber stay null here and must be set separately.
     */
    public Analytic(Long code, String userId, String deviceId, String eventId, Long timestamp) {
        mCode = code;
        mUserId = userId;
        mDeviceId = deviceId;
        mEventId = eventId;
        mTimestamp = timestamp;
    }

    @JsonProperty("id")
    public Long getCode() {
        return mCode;
    }

    @JsonProperty("id")
    public void setCode(Long code) {
        mCode = code;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @JsonProperty("device_id")
    public String getDeviceId() {
        return mDeviceId;
    }

    @JsonProperty("device_id")
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @JsonProperty("event_id")
    public String getEventId() {
        return mEventId;
    }

    @JsonProperty("event_id")
    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    @JsonProperty("timestamp")
    public Long getTimestamp() {
        return mTimestamp;
    }

    @JsonProperty("timestamp")
    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    @JsonProperty("parameter_id")
    public String getParameterId() {
        return mParameterId;
    }

    @JsonProperty("parameter_id")
    public void setParameterId(String parameterId) {
        mParameterId = parameterId;
    }

    @JsonProperty("valueString")
    public String getValueString() {
        return mValueString;
    }

    @JsonProperty("valueString")
    public void setValueString(String valueString) {
        mValueString = valueString;
    }

    @JsonProperty("valueNumber")
    public Long getValueNumber() {
        return mValueNumber;
    }

    @JsonProperty("valueNumber")
    public void setValueNumber(Long valueNumber) {
        mValueNumber = valueNumber;
    }

    @Override
    public String toString() {
        // Locale.US keeps the number formatting independent of the device locale; a null Long
        // under %d prints as the text null rather than failing.
        return String.format(Locale.US, "[id: %d, userId: %s, deviceId: %s, eventId: %s, timestamp: %d, parameterId: %s, valueString: %s, valueNumber: %d]",
                mCode, mUserId, mDeviceId, mEventId, mTimestamp, mParameterId, mValueString, mValueNumber);
    }
}
