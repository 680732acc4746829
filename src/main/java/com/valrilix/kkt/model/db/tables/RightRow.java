/*
 * Room entity linking a right id to a role. The composite key (id, role_id) keeps the same right
 * from being granted twice to one role. With NO_ACTION on update, changing the id of a role that
 * still has rights fails the foreign-key check, while deleting the role cascades.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import static android.arch.persistence.room.ForeignKey.CASCADE;
import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * One right granted to one role. Deleting the role deletes its rights.
 */
@Entity(tableName = "rights",
        primaryKeys = {"id", "role_id"},
        indices = @Index("role_id"),
        foreignKeys = @ForeignKey(
                entity = RoleRow.class,
                parentColumns = "id",
                childColumns = "role_id",
                onUpdate = NO_ACTION,
                onDelete = CASCADE
        )
)
public class RightRow {

    @ColumnInfo(name = "id")
    int id;

    // Same int type as the id of RoleRow, the parent column of the foreign key.
    @ColumnInfo(name = "role_id")
    int roleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
