package com.valrilix.kkt.model.db.tables;

import android.arch.b.b.h;

/**
 * Same fields as TransactionRow; only the annotation value "temp_txn" differs.
 */
@h(a = "temp_txn")
public class TemporaryTransactionRow
        extends TransactionRow {
}
