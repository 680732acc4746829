/*
 * Room data access object for the settings table, whose rows are SettingsEntity objects keyed by
 * Code, each with a Value text and a deleted flag. Room generates the annotated query, insert,
 * update and delete methods, and the concrete helpers build on them. deleteAll reads every row and
 * deletes it, delete(code) deletes by key alone, and upsert tries an insert and falls back to an
 * update.
 */
package com.valrilix.kkt.model.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;
import android.support.annotation.NonNull;

import java.util.List;

@Dao
public abstract class SettingsDao {

    @Query("SELECT * FROM settings")
    public abstract List<SettingsEntity> getAll();

    @Query("SELECT * FROM settings WHERE code = :code")
    public abstract List<SettingsEntity> get(String code);

    /**
     * IGNORE means a row whose Code already exists is skipped rather than replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(SettingsEntity... settings);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract void update(SettingsEntity... settings);

    @Delete
    public abstract void delete(SettingsEntity wallet);

    @Delete
    public abstract void delete(SettingsEntity... settings);

    public void deleteAll() {
        // Loads every row and passes them to the bulk delete in one call; an empty table gives an
        // empty array.
        delete(getAll().toArray(new SettingsEntity[0]));
    }

    public void delete(String code) {
        // Room's @Delete matches rows by primary key, so an entity holding only the code is
        // enough; its value and deleted flag play no part.
        delete(new SettingsEntity(code, null, false));
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(SettingsEntity settings);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract int update(SettingsEntity settings);

    /**
     * Вставляет или обновляет запись по полю code, которое юникально
     */
    @Transaction
    public void upsert(@NonNull String code, String value) {
        SettingsEntity settings = new SettingsEntity(code, value, false);
        // With IGNORE, Room returns -1 when the insert is skipped because the code already exists.
        // The update then overwrites that row, and @Transaction keeps both steps atomic.
        if (insert(settings) == -1) {
            update(settings);
        }
    }

    @Entity(tableName = "settings", indices = {@Index("Code"), @Index("deleted")})
    public static class SettingsEntity {
        @NonNull
        @PrimaryKey
        @ColumnInfo(name = "Code")
        final String code;
        @ColumnInfo(name = "Value")
        final String value;
        @ColumnInfo(name = "deleted")
        final boolean deleted;

        public SettingsEntity(@NonNull String code, String value, boolean deleted) {
            this.code = code;
            this.value = value;
            this.deleted = deleted;
        }

        @NonNull
        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public boolean isDeleted() {
            return deleted;
        }
    }


}
