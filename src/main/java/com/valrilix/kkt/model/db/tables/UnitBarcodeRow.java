package com.valrilix.kkt.model.db.tables;

import android.arch.b.b.h;
import android.arch.b.b.k;

/**
 * Inherits every field from GoodBarcodeRow; the annotation pairs "ref_id" with GoodRow's "id".
 */
@h(a = "units_barcodes",
        e = {@k(a = GoodRow.class,
                b = {"id"},
                c = {"ref_id"},
                d = 5,
                e = 5)},
        c = true)
public class UnitBarcodeRow
        extends GoodBarcodeRow {
}
