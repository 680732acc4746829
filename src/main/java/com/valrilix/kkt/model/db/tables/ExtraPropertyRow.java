/*
 * Room entity holding the value of one extra property for one good. The composite key (id,
 * good_id) allows one value per property per good, and the good_id index backs the foreign key,
 * for which Room warns when a child column is unindexed.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import static android.arch.persistence.room.ForeignKey.CASCADE;

/**
 * The value of one extra property (id) of one good; removed with the good.
 */
@Entity(tableName = "extra_property",
        primaryKeys = {"id", "good_id"},
        indices = @Index("good_id"),
        foreignKeys = @ForeignKey(
                entity = GoodRow.class,
                parentColumns = "id",
                childColumns = "good_id",
                onUpdate = CASCADE,
                onDelete = CASCADE
        )
)
public class ExtraPropertyRow {

    @ColumnInfo(name = "id")
    long id;

    @ColumnInfo(name = "good_id")
    long goodId;

    // Stored as text whatever the property's kind; Room leaves the column nullable because the
    // field is an object type.
    @ColumnInfo(name = "value")
    String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
