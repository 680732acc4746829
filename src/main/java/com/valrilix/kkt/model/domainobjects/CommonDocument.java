/*
 * Generic document header: number, date, type code, assistant, source and target store, external
 * number and transaction id, plus extra properties keyed by a numeric key. setExtraProperty wraps
 * each key and value in an ExtraProperty, and getExtraKeys and getExtraProperty read them back.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonDocument {

    /**
     * Type code compared against getType to recognise a correction cheque; it is a non-final
     * static field.
     */
    public static String TYPE_CORRECTION_CHEQUE = "31";

    private String number;
    private Date date;
    private String type;
    private String assistant;
    private String store;
    private String storeTo;
    private String extNumber;
    private long transactionId;
    /**
     * At most one property per key: setting a key again replaces the earlier entry.
     */
    protected Map<Long, ExtraProperty> extraProperties = new HashMap<>();

    /**
     * HashMap's key set is a live view, so it reflects later additions.
     */
    public Set<Long> getExtraKeys() {
        return extraProperties.keySet();
    }

    /**
     * Returns null for a key that was never set.
     */
    public ExtraProperty getExtraProperty(long key) {
        return extraProperties.get(key);
    }

    public String getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getAssistant() {
        return assistant;
    }

    public String getStore() {
        return store;
    }

    public String getStoreTo() {
        return storeTo;
    }

    public String getExtNumber() {
        return extNumber;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setExtraProperty(long key, String value) {
        ExtraProperty ep = new ExtraProperty(key, value);
        extraProperties.put(key, ep);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStoreTo(String storeTo) {
        this.storeTo = storeTo;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
