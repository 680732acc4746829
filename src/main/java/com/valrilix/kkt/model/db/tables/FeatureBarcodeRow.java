/*
 * Barcode rows kept in features_barcodes, with every column and index inherited from
 * GoodBarcodeRow; ref_id references goods.id and cascades on update and delete.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;

import static android.arch.persistence.room.ForeignKey.CASCADE;

@Entity(
        tableName = "features_barcodes",
        inheritSuperIndices = true,
        foreignKeys = @ForeignKey(
                entity = GoodRow.class,
                parentColumns = "id",
                childColumns = "ref_id",
                onUpdate = CASCADE,
                onDelete = CASCADE
        )
)
public class FeatureBarcodeRow extends GoodBarcodeRow {

}
