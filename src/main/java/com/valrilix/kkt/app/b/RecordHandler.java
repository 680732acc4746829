/*
 * Base for the loader's record handlers. A handler claims a record when the record's first field
 * starts with its prefix (accept). It stores the record in parseRecord, returning true or false.
 * nextHandler can name the handler for the next record, which the loader then uses without
 * matching. NUMBER_FORMAT is static, so every handler shares one instance.
 */
package com.valrilix.kkt.app.b;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.NumberFormat;

import java.util.List;

public abstract class RecordHandler {

    protected static final NumberFormat NUMBER_FORMAT = new NumberFormat();

    protected final String prefix;
    protected final IDAOFactory daoFactory;

    public RecordHandler(String prefix, IDAOFactory daoFactory) {
        this.prefix = prefix;
        this.daoFactory = daoFactory;
    }

    /**
     * A source shorter than the prefix, or null, throws in the first substring. The catch turns
     * that into no match, so the method returns null. With prefix "<ab", "<abc" returns this and
     * "<a" returns null.
     */
    public RecordHandler accept(String source) {
        boolean result = false;
        try {
            source.substring(0, prefix.length());
            int minLength = prefix.length();
            result = source.length() >= minLength;
            if (result)
                result = source.substring(0, minLength).equals(prefix);
        } catch (Exception ignored) {
        }
        if (result)
            return this;
        else
            return null;
    }

    /**
     * Only null or the empty string count as blank. Whitespace does not.
     */
    protected static final boolean isBlank(String s) {
        return (s == null || s.length() == 0);
    }

    /**
     * Drops only the leading prefix length, without checking that the prefix is actually present.
     */
    protected String stripPrefix(String source) {
        return source.substring(prefix.length());
    }

    /**
     * Returning false makes the loader report the record as not loaded and count an error.
     */
    abstract boolean parseRecord(List<String> record);

    /**
     * Returning null makes the loader match the next record against all handlers again.
     */
    public RecordHandler nextHandler(String source) {
        return null;
    }
}
