/*
 * Represents a node of the goods group tree stored in GoodsGroups; through IGoodsHierarchyDAO it
 * reports itself as a group rather than a good. Its own state is the name and the parent group's
 * code. The backend id, backend parent id and sync columns come from SyncTreeNodeDao. Each
 * override handles its own two columns first and hands everything else to the base class.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.exceptions.DataBaseException;

import java.util.Locale;

public class GoodsGroup_dao extends SyncTreeNodeDao implements IGoodsHierarchyDAO {

    private static final String[][] FIELDS =
            {
                    {"Code", "TEXT"},
                    {"Name", "TEXT"},
                    {"parent", "TEXT"},
                    getBackendIdField(),
                    getBackendParentIdField(),
                    getSyncField()
            };

    public static final String TABLE_NAME = "GoodsGroups";

    public static final String FIELD_PARENT = "parent";
    public static final String FIELD_NAME = "Name";

    private String parentCode;
    private String name;

    /**
     * Package-private, so only classes in this package can create it.
     */
    GoodsGroup_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    @Override
    public boolean isGood() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String code) {
        this.parentCode = code;
    }

    public void setParent(GoodsGroup_dao parent) {
        // Only the parent's code is kept, and a null parent leaves that code null.
        this.parentCode = (parent == null) ? null : parent.getCode();
    }

    @Override
    protected void clearFields() {
        parentCode = "";
        name = "";
        super.clearFields();
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        name = c.getString(c.getColumnIndex(FIELD_NAME));
        parentCode = c.getString(c.getColumnIndex(FIELD_PARENT));
        // Own columns are read first, then the base class reads the id and sync columns from the
        // same cursor row.
        super.parseQueryResult(c);
    }

    @Override
    protected String[] getIndexedFields() {
        return new String[]{FIELD_PARENT, "remoteId", "remoteParentId", "forSync", FIELD_NAME};
    }

    @Override
    public String getParentGroupCode() {
        return parentCode;
    }

    @Override
    protected String getFieldValue(String fieldName) {
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            return name;
        else if (FIELD_PARENT.equalsIgnoreCase(fieldName))
            return parentCode;
        else
            return super.getFieldValue(fieldName);
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (FIELD_NAME.equalsIgnoreCase(fieldName))
            name = value;
        else if (FIELD_PARENT.equalsIgnoreCase(fieldName)) {
            parentCode = value;
            // Both "0" and an empty string are stored as null. A parent given as "0" and a missing
            // parent therefore look the same afterwards.
            if ("0".equals(parentCode) || "".equals(parentCode))
                parentCode = null;
        } else
            return super.setFieldByName(fieldName, value);
        return true;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[code: %s, parent: %s, remote: %d, remoteparent: %d, name: %s, deleted: %s]",
                code, parentCode, getRemoteId(), getRemoteParentId(), name, String.valueOf(getDeleted()));
    }

    @Override
    public void store() throws DataBaseException {
        // Adds no behaviour. It only calls the base store and lets its DataBaseException
        // propagate.
        super.store();
    }
}
