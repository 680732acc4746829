/*
 * Maps a row of the Rights table, holding a right's name and the code of its parent right, so
 * rights can form a tree. The parent object is looked up from that code on first request and
 * cached. Every path that changes the code (clear, parse, setParent) also resets or replaces the
 * cache, so the two stay in step.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class Right_dao extends GenericDAO{
    
    @Override
    public String[][] getFields() { return FIELDS; }

    public
    Right_dao(DAOFactoryImpl factory) {
        super(factory);
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Returns null when there is no parent code. Otherwise it asks the factory once for the
     * Right_dao with that code and reuses it until a clear or parse drops it.
     */
    public Right_dao getParent() {
        if (parent_code == null) return null;
        if (parent == null)
            parent = factory.getDAO(Right_dao.class, parent_code);
        
        return parent;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setParent(Right_dao parent) {
        if (parent == null) parent_code = null;
        else parent_code = parent.getCode();
        
        this.parent = parent;
    }

    protected String getTableName() {return TABLE_NAME;}
    
    protected void clearFields() {
        name = "";
        parent_code = null;
        parent = null;
    }
    
    /**
     * Positions 1 and 2 match Name and Parent in FIELDS. The cached parent is dropped so that it
     * cannot belong to a previous row.
     */
    protected void parseQueryResult(Cursor c) {
        name = c.getString(1);
        parent_code = c.getString(2);
        parent = null;
    }
    
    protected String[] getIndexedFields() {
        return INDEXES;
    }
    
    protected String getFieldValue(String name) {
        if (name.equalsIgnoreCase("name")) return this.name;
        else if (name.equalsIgnoreCase("parent")) return parent_code;
        else return null;
    }

    protected boolean setFieldValue(String name, String value) {
        return false;
    }
    
    private static final String TABLE_NAME = "Rights";

    //Имя,
    private String name;

    //Папка_Код
    private String parent_code;
    private Right_dao parent;
    
    private static final String[] INDEXES = {
        "Parent"
    };
    
    private static final String[][] FIELDS = {
        { "Code", "TEXT" },
        { "Name", "TEXT" },
        { "Parent", "TEXT" }
    };
    
}
