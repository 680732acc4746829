/*
 * Mutable bean for one upload: a format version, a list of documents and a list of transaction
 * rows, each row a free-form map from field name to value. Both lists start empty, so the getters
 * return empty lists rather than null until a setter replaces them.
 */
package com.valrilix.kkt.data.network.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One upload (or one queued report file): the format version, the documents and the transaction
 * rows of the period.
 */
public class ReportsTransport {
    private int version;
    private List<ReportTransport> reports = new ArrayList<>();
    private List<Map<String, Object>> transactions = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<ReportTransport> getReports() {
        return reports;
    }

    public void setReports(List<ReportTransport> reports) {
        this.reports = reports;
    }

    public List<Map<String, Object>> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Map<String, Object>> transactions) {
        this.transactions = transactions;
    }

    @Override
    public String toString() {
        // Gives only the two list sizes, not their contents, so logging an upload stays short
        // however many rows it holds.
        return "ReportsTransport{version=" + version + ", reports=" + reports.size()
                + ", transactions=" + transactions.size() + '}';
    }
}
