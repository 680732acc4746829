/*
 * Room entity for the sets table, a tree of named string settings in which each row may point to a
 * parent row through parentId. Deleting a row cascades to its children, and so on down the tree.
 * The tryValueAs methods read the stored string as a number or flag, falling back on unreadable
 * input.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.CASCADE;
import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * The self-reference is deferred, so children may be inserted before their parent within one
 * transaction, as long as the parent exists at commit. A null parentId is not checked, so such
 * rows are roots.
 */
@Entity(tableName = "sets",
        indices = @Index(value = "parentId"),
        foreignKeys = @ForeignKey(entity = SettingsRow.class,
                parentColumns = "id",
                childColumns = "parentId",
                onUpdate = NO_ACTION,
                onDelete = CASCADE,
                deferred = true))
public class SettingsRow {
    @PrimaryKey private long id;
    private Long parentId;
    private String paramName;
    private String value;

    public long getId() {
        return id;
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public SettingsRow setId(long id) {
        this.id = id;
        return this;
    }

    public Long getParentId() {
        return parentId;
    }

    public SettingsRow setParentId(Long parentId) {
        this.parentId = parentId;
        return this;
    }

    public String getParamName() {
        return paramName;
    }

    public SettingsRow setParamName(String paramName) {
        this.paramName = paramName;
        return this;
    }

    public String getValue() {
        return value;
    }

    public SettingsRow setValue(String value) {
        this.value = value;
        return this;
    }

    public SettingsRow(long id, Long parentId, String paramName, String value) {
        this.id = id;
        this.parentId = parentId;
        this.paramName = paramName;
        this.value = value;
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so a missing value returns the
     * default too. For example, "12" gives 12, while "abc" or "3.5" gives defaultValue.
     */
    public int tryValueAsInt(int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long tryValueAsLong(long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Only "1" and "true" in any letter case count as true. null, "0", "yes" and anything else
     * count as false.
     */
    public boolean tryValueAsBoolean() {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    @Override
    public String toString() {
        return "SettingsRow{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", paramName='" + paramName + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
