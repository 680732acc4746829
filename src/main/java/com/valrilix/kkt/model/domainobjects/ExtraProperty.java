/*
 * Id and string value pair that is fixed at construction, with lenient converters to number and
 * boolean; equals and hashCode both use id and value together.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

public class ExtraProperty implements Serializable {
    public static long EXCISE_VOLUME = 23;
    public static long EXCISE_ASK = 24;

    private long id;
    private String value;

    public ExtraProperty(long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public long toLong() {
        // Any parse failure, a null value included, yields 0, so a failure cannot be told apart
        // from a stored "0".
        try {
            return Long.valueOf(value);
        } catch (Exception ex) {
        }
        return 0;
    }

    public double toDouble() {
        try {
            return Double.valueOf(value);
        } catch (Exception ex) {
        }
        return 0;
    }

    public boolean toBoolean() {
        // Only the exact string "1" is true; "true", " 1" or null give false.
        return "1".equals(value);
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraProperty)) return false;

        ExtraProperty that = (ExtraProperty) o;

        if (id != that.id) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, then mixes in the value's hash, matching the two
        // fields equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
