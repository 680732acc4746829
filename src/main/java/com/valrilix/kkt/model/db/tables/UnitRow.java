/*
 * Room entity for table units: each row is a sale unit that belongs to one GoodRow through good_id
 * and holds a name, a register text, a price and a ratio. The foreign key makes good_id refer to
 * an existing GoodRow id, and the index on good_id backs that key and lookups of a good's units.
 * Fields are package-private so Room can read and write them, and the getters and setters pass
 * values through unchanged.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;

@Entity(tableName = "units",
        indices = {@Index(value = "good_id")},
        foreignKeys = @ForeignKey(entity = GoodRow.class,
                parentColumns = {"id"},
                childColumns = {"good_id"},
                onDelete = 5,
                onUpdate = 5))
public class UnitRow {

    // Because of autoGenerate, inserting a row whose id is 0 lets SQLite assign the next rowid.
    @PrimaryKey(autoGenerate = true)
    long id;

    @ColumnInfo(name = "good_id")
    long goodId;

    @ColumnInfo(name = "name")
    String name;

    @ColumnInfo(name = "text_ecr")
    String textECR;

    // Money and Quantity are not SQLite types, so Room can only store these columns through type
    // converters.
    @ColumnInfo(name = "price")
    Money price;

    @ColumnInfo(name = "ratio")
    Quantity ratio;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextECR() {
        return textECR;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Quantity getRatio() {
        return ratio;
    }

    public void setRatio(Quantity ratio) {
        this.ratio = ratio;
    }
}
