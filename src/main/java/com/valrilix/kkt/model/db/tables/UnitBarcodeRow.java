/*
 * Room entity for table units_barcodes that reuses GoodBarcodeRow's columns and indices, with
 * ref_id bound by foreign key to GoodRow's id.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;

@Entity(tableName = "units_barcodes",
        foreignKeys = {@ForeignKey(entity = GoodRow.class,
                parentColumns = {"id"},
                childColumns = {"ref_id"},
                onDelete = 5,
                onUpdate = 5)},
        inheritSuperIndices = true)
public class UnitBarcodeRow
        extends GoodBarcodeRow {
}
