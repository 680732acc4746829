/*
 * Buffers rows in memory and passes them all to the model's one-transaction upsert on success;
 * rollback only empties the list, since nothing was written yet.
 */
package com.valrilix.kkt.model.settings;

import com.valrilix.kkt.model.db.tables.SettingsRow;

import java.util.ArrayList;

public class SettingsTransaction {
    private final ArrayList<SettingsRow> transactions = new ArrayList<>();
    private final SettingsModel model;

    SettingsTransaction(SettingsModel model) {
        this.model = model;
    }

    public void add(SettingsRow row) {
        transactions.add(row);
    }

    public void success() {
        model.saveTransactions(transactions);
    }

    public void rollback() {
        transactions.clear();
    }
}
