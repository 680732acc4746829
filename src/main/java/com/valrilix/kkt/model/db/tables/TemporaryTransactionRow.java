/*
 * Room entity for table temp_txn, holding exactly the columns inherited from TransactionRow.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.Entity;

@Entity(tableName = "temp_txn")
public class TemporaryTransactionRow
        extends TransactionRow {
}
