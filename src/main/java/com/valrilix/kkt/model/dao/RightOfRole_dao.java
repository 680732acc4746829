/*
 * Maps the RightsOfRoles table for the GenericDAO base, declaring two text columns, Code and
 * Owner. It keeps no column values in fields of its own, and its clear and parse hooks are empty.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class RightOfRole_dao extends GenericDAO{
    
    @Override
    public String[][] getFields() { return FIELDS; }

    public RightOfRole_dao(DAOFactoryImpl factory) {super(factory);}

    protected String getTableName() {return TABLE_NAME;}
    
    protected void clearFields() {
    }
    
    protected void parseQueryResult(Cursor c) {
    }

    protected String getFieldValue(String name) {
        return null;
    }

    protected boolean setFieldValue(String name, String value) {
        return false;
    }

    private static final String TABLE_NAME = "RightsOfRoles";

    /**
     * Each entry pairs a column name with its SQL type, and Code comes first.
     */
    private static final String[][] FIELDS = {
        { "Code", "TEXT" },
        { "Owner", "TEXT" }
    };
    
}
