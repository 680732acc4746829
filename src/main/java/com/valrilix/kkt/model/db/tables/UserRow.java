/*
 * Room entity for a cashier or admin account with a generated local id. role_id must name an
 * existing row of roles when the user is inserted, since this foreign key is checked immediately;
 * with NO_ACTION, deleting or renumbering a role still used by a user fails. Indexes on remote_id,
 * role_id and sync support lookups by server id, by role and of unsent rows.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * A cashier or admin. remote_id is 0 for a user made locally; sync marks rows still to be sent.
 */
@Entity(tableName = "users",
        indices = {@Index("remote_id"), @Index("role_id"), @Index("sync")},
        foreignKeys = @ForeignKey(
                entity = RoleRow.class,
                parentColumns = "id",
                childColumns = "role_id",
                onUpdate = NO_ACTION,
                onDelete = NO_ACTION
        )
)
public class UserRow {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    long id;

    @ColumnInfo(name = "remote_id")
    long remoteId;

    // An int, like the roles id; a value of 0 is checked like any other and fails unless a role
    // with id 0 exists.
    @ColumnInfo(name = "role_id")
    int roleId;

    @ColumnInfo(name = "name")
    String name;

    // Holds whatever string the caller computed; this row neither hashes nor checks it.
    @ColumnInfo(name = "pin_hash")
    String pinHash;

    @ColumnInfo(name = "sync")
    boolean sync;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinHash() {
        return pinHash;
    }

    public void setPinHash(String pinHash) {
        this.pinHash = pinHash;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
