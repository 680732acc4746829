/*
 * Room entity for a vendor's name/value pair attached to a good, a group or both through two
 * nullable foreign keys. Both checks are deferred to commit, so the pair and its owner can be
 * written in either order within one transaction. Deleting or renumbering the good or group
 * cascades here; a null id skips its check, so the schema also accepts a row tied to neither.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.CASCADE;

/**
 * A vendor's name/value pair tied to a good or to a group; removed with either.
 */
@Entity(tableName = "vendors_map",
        indices = {@Index("good_id"), @Index("group_id")},
        foreignKeys = {
                @ForeignKey(
                        entity = GoodRow.class,
                        parentColumns = "id",
                        childColumns = "good_id",
                        onUpdate = CASCADE,
                        onDelete = CASCADE,
                        deferred = true),
                @ForeignKey(
                        entity = GroupRow.class,
                        parentColumns = "id",
                        childColumns = "group_id",
                        onUpdate = CASCADE,
                        onDelete = CASCADE,
                        deferred = true)
        }
)
public class VendorsMapRow {

    // An id of 0 on insert makes SQLite assign one; there is no unique index on the pair, so the
    // same name may repeat for one owner.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    long id;

    // Long rather than long so the column can hold null.
    @ColumnInfo(name = "good_id")
    Long goodId;

    @ColumnInfo(name = "group_id")
    Long groupId;

    @ColumnInfo(name = "name")
    String name;

    @ColumnInfo(name = "value")
    String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getGoodId() {
        return goodId;
    }

    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
