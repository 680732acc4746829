/*
 * Room access to the sets table, whose rows form a tree: each row is linked to its parent by
 * parentId and named by paramName.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.valrilix.kkt.model.db.tables.SettingsRow;

import java.util.List;

@Dao
public interface SettingsRowDao {

    /**
     * Root rows are the rows whose parentId is null.
     */
    @Query("Select * from sets where parentId is null and paramName = :name")
    List<SettingsRow> getRootByName(String name);

    /**
     * A null id matches nothing, because SQL = never compares true against NULL; use getRootByName
     * for root rows.
     */
    @Query("Select * from sets where parentId = :id and paramName = :name")
    List<SettingsRow> getByParentAndName(Long id, String name);

    /**
     * Finds rows whose name and value both equal the uuid.
     */
    @Query("Select * from sets where paramName = :uuid and value = :uuid")
    List<SettingsRow> getDeviceByUUID(String uuid);

    @Query("SELECT * from sets order by id")
    List<SettingsRow> getAll();

    /**
     * With IGNORE, a conflicting row is not written and the call returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(SettingsRow row);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SettingsRow row);

    @Delete
    void delete(SettingsRow row);
}
