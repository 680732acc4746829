/*
 * Room entity for the goods-group tree, keyed by a generated local id and linked to its parent
 * through a self-referencing foreign key. The check is deferred to commit, so one transaction may
 * insert a child before its parent; with NO_ACTION, deleting or renumbering a group that still has
 * children fails at commit. remote_id and remote_parent_id hold the server's ids beside the local
 * ones, and they are indexed together with sync for lookups.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * A goods group; parent_id is null for a top-level group and checked only at commit.
 */
@Entity(tableName = "groups",
        indices = {@Index("parent_id"), @Index("remote_id"), @Index("remote_parent_id"), @Index("sync")},
        foreignKeys = @ForeignKey(
                entity = GroupRow.class,
                parentColumns = "id",
                childColumns = "parent_id",
                onUpdate = NO_ACTION,
                onDelete = NO_ACTION,
                deferred = true
        )
)
public class GroupRow {

    // An id of 0 on insert lets SQLite assign a new one.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    long id;

    // A Long so the column can hold null; SQLite skips the foreign-key check for a null value,
    // which is how a top-level group needs no parent row.
    @ColumnInfo(name = "parent_id")
    Long parentId;

    @ColumnInfo(name = "remote_id")
    long remoteId;

    // Primitive, so it reads 0 when never set.
    @ColumnInfo(name = "remote_parent_id")
    long remoteParentId;

    @ColumnInfo(name = "name")
    String name;

    @ColumnInfo(name = "sync")
    boolean sync;

    @ColumnInfo(name = "deleted")
    boolean deleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long getRemoteParentId() {
        return remoteParentId;
    }

    public void setRemoteParentId(long remoteParentId) {
        this.remoteParentId = remoteParentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
