/*
 * Room entity for goods_barcodes, which maps barcode strings to goods rows through ref_id.
 * FeatureBarcodeRow extends it to reuse the same columns and indices in another table.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.CASCADE;

/**
 * The barcode index serves lookups by scanned code, and the ref_id index serves the foreign key
 * and cascade deletes.
 */
@Entity(
        tableName = "goods_barcodes",
        indices = {@Index("barcode"), @Index("ref_id")},
        foreignKeys = @ForeignKey(
                entity = GoodRow.class,
                parentColumns = "id",
                childColumns = "ref_id",
                onUpdate = CASCADE,
                onDelete = CASCADE
        )
)
public class GoodBarcodeRow {

    // An id of 0 on insert makes SQLite assign a new one.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    long id;

    @ColumnInfo(name = "barcode")
    String barcode;

    // Holds goods.id; the row is removed when that goods row is deleted and follows it when its id
    // changes.
    @ColumnInfo(name = "ref_id")
    long reference;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public long getReference() {
        return reference;
    }

    public void setReference(long reference) {
        this.reference = reference;
    }
}
