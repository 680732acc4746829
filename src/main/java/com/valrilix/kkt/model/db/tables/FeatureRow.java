/*
 * Room entity for the features table: one row per feature of a goods row, with its own code, name,
 * text_ecr, department, price and balance. Price and balance use the Money and Quantity types,
 * which Room can store only through type converters.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;

import static android.arch.persistence.room.ForeignKey.CASCADE;

/**
 * Deleting a goods row, or changing its id, cascades to its features rows. The good_id index
 * serves that foreign key and lookups of a good's features.
 */
@Entity(tableName = "features",
        indices = @Index("good_id"),
        foreignKeys = @ForeignKey(
                entity = GoodRow.class,
                parentColumns = "id",
                childColumns = "good_id",
                onUpdate = CASCADE,
                onDelete = CASCADE
        )
)
public class FeatureRow {
    /**
     * With autoGenerate, inserting a row whose id is 0 gets a new id from SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    long id;
    @ColumnInfo(name = "good_id")
    long goodId;

    @ColumnInfo(name = "department")
    int department;

    @ColumnInfo(name = "price")
    Money price;

    /**
     * The stored column is named baalnce, and raw queries must use that spelling.
     */
    @ColumnInfo(name = "baalnce")
    Quantity balance;

    @ColumnInfo(name = "code")
    String code;
    @ColumnInfo(name = "name")
    String name;
    @ColumnInfo(name = "text_ecr")
    String textECR;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Quantity getBalance() {
        return balance;
    }

    public void setBalance(Quantity balance) {
        this.balance = balance;
    }
}
