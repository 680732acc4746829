/*
 * Maps one row of the Analytics table to an event record: user, device, event, parameter, a
 * timestamp, and a value that is either a string or a number. FIELDS gives the column names and
 * SQL types. parseQueryResult fills the fields from a cursor row. getFieldValue and setFieldValue
 * convert each column to and from its string form, matching names without regard to case.
 * clearFields empties every field, including the inherited code.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.exceptions.DataBaseException;

import java.util.Locale;

public class Analytic_dao extends GenericDAO {
    public static final String TABLE_NAME = "Analytics";

    public static final String FIELD_DEVICE_ID = "deviceId";
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_EVENT_ID = "eventId";
    public static final String FIELD_PARAMETER_ID = "parameterId";

    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_VALUE_STRING = "valueString";
    public static final String FIELD_VALUE_NUMBER = "valueNumber";

    /**
     * These eight column names are exactly the ones that getFieldValue and setFieldValue
     * recognise.
     */
    private static final String[][] FIELDS = { { "Code", "TEXT" }, { FIELD_USER_ID, "TEXT" },
            { FIELD_DEVICE_ID, "TEXT" }, { FIELD_EVENT_ID, "TEXT" }, { FIELD_TIMESTAMP, "INTEGER" },
            { FIELD_PARAMETER_ID, "TEXT" }, { FIELD_VALUE_STRING, "TEXT" },
            { FIELD_VALUE_NUMBER, "INTEGER" } };

    private String userId;
    private String deviceId;
    private String eventId;
    private String parameterId;
    /**
     * Both numeric fields are boxed Longs, so null can mean "no value" rather than 0.
     */
    private Long timestamp;
    private String valueString;
    private Long valueNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public Long getValueNumber() {
        return valueNumber;
    }

    public void setValueNumber(Long valueNumber) {
        this.valueNumber = valueNumber;
    }

    public Analytic_dao(DAOFactoryImpl daoFactoryImpl) {
        super(daoFactoryImpl);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    protected void clearFields() {
        // Everything is reset to null, unlike the other DAOs, which reset their strings to "".
        this.code = null;
        this.userId = null;
        this.deviceId = null;
        this.eventId = null;
        this.timestamp = null;
        this.parameterId = null;
        this.valueString = null;
        this.valueNumber = null;
    }

    @Override
    protected void parseQueryResult(Cursor cursor) {
        // Missing userId and deviceId are turned into "". The other text columns may stay null.
        code = cursor.getString(cursor.getColumnIndex("Code"));
        userId = cursor.getString(cursor.getColumnIndex(FIELD_USER_ID));
        if (userId == null) {
            userId = "";
        }
        deviceId = cursor.getString(cursor.getColumnIndex(FIELD_DEVICE_ID));
        if (deviceId == null) {
            deviceId = "";
        }
        eventId = cursor.getString(cursor.getColumnIndex(FIELD_EVENT_ID));
        // Only valueNumber is checked with isNull. The timestamp is always read as a primitive
        // long, so after a read it is never null.
        timestamp = cursor.getLong(cursor.getColumnIndex(FIELD_TIMESTAMP));
        parameterId = cursor.getString(cursor.getColumnIndex(FIELD_PARAMETER_ID));
        valueString = cursor.getString(cursor.getColumnIndex(FIELD_VALUE_STRING));

        if (cursor.isNull(cursor.getColumnIndex(FIELD_VALUE_NUMBER))) {
            valueNumber = null;
        } else {
            valueNumber = cursor.getLong(cursor.getColumnIndex(FIELD_VALUE_NUMBER));
        }
    }

    @Override
    protected String getFieldValue(String fieldName) {
        // The constants are the receivers of equalsIgnoreCase, so a null fieldName matches nothing
        // and gives null rather than an exception. An unknown name also gives null, the same as a
        // field whose value is null.
        if ("Code".equalsIgnoreCase(fieldName)) {
            return code;
        } else if (FIELD_USER_ID.equalsIgnoreCase(fieldName)) {
            return userId;
        } else if (FIELD_DEVICE_ID.equalsIgnoreCase(fieldName)) {
            return deviceId;
        } else if (FIELD_EVENT_ID.equalsIgnoreCase(fieldName)) {
            return eventId;
        } else if (FIELD_TIMESTAMP.equalsIgnoreCase(fieldName)) {
            // A null timestamp is returned as a real null, like a null valueNumber.
            return timestamp == null ? null : String.valueOf(timestamp);
        } else if (FIELD_PARAMETER_ID.equalsIgnoreCase(fieldName)) {
            return parameterId;
        } else if (FIELD_VALUE_STRING.equalsIgnoreCase(fieldName)) {
            return valueString;
        } else if (FIELD_VALUE_NUMBER.equalsIgnoreCase(fieldName)) {
            // Numbers go out as decimal text, e.g. 1500 gives "1500".
            return valueNumber == null ? null : String.valueOf(valueNumber);
        }
        return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String fieldValue) {
        if ("Code".equalsIgnoreCase(fieldName)) {
            code = fieldValue;
        } else if (FIELD_USER_ID.equalsIgnoreCase(fieldName)) {
            userId = fieldValue;
        } else if (FIELD_DEVICE_ID.equalsIgnoreCase(fieldName)) {
            deviceId = fieldValue;
        } else if (FIELD_EVENT_ID.equalsIgnoreCase(fieldName)) {
            eventId = fieldValue;
        } else if (FIELD_TIMESTAMP.equalsIgnoreCase(fieldName)) {
            // Long.valueOf parses decimal text, e.g. "1700" gives 1700L. A null or non-numeric
            // value such as "abc" throws NumberFormatException instead of clearing the field.
            timestamp = Long.valueOf(fieldValue);
        } else if (FIELD_PARAMETER_ID.equalsIgnoreCase(fieldName)) {
            parameterId = fieldValue;
        } else if (FIELD_VALUE_STRING.equalsIgnoreCase(fieldName)) {
            valueString = fieldValue;
        } else if (FIELD_VALUE_NUMBER.equalsIgnoreCase(fieldName)) {
            valueNumber = Long.valueOf(fieldValue);
        } else {
            // An unknown name leaves every field unchanged and returns false.
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Locale.US keeps %d free of locale-specific digits. A null timestamp or valueNumber
        // prints as "null", because Formatter writes "null" for a null argument.
        return String.format(Locale.US, "[code: %s, userId: %s, deviceId: %s, eventId: %s, timestamp: %d, "
                        + "parameterId: %s, valueString: %s, valueNumber: %d, deleted: %s]", code, userId, deviceId,
                eventId, timestamp, parameterId, valueString, valueNumber, String.valueOf(getDeleted()));
    }

    @Override
    public void store() throws DataBaseException {
        super.store();
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
