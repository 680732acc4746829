/*
 * Maps a row of the RolesOfUsers table, holding a role's name and card value. Name and Card can
 * also be read or written as strings by column name, matched without regard to case. Card is
 * listed as an indexed field.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class RoleOfUser_dao extends GenericDAO{
    
    @Override
    public String[][] getFields() { return FIELDS; }

    public RoleOfUser_dao(DAOFactoryImpl factory) {super(factory);}
    
    public String getName() {
        return name;
    }
    public String getCard() {
        return card;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setCard(String card) {
        this.card = card;
    }
    
    protected String getTableName() {return TABLE_NAME;}
    
    protected void clearFields() {
        name = "";
        card = "";
    }
    
    /**
     * Positions 1 and 2 match Name and Card in FIELDS.
     */
    protected void parseQueryResult(Cursor c) {
        name = c.getString(1);
        card = c.getString(2);
    }
    
    protected String[] getIndexedFields() {
        return INDEXES;
    }

    protected String getFieldValue(String name) {
        if (name.equalsIgnoreCase("Name")) return this.name;
        else if (name.equalsIgnoreCase("Card")) return card;
        else return null;
    }

    /**
     * A matching name such as "card" or "NAME" stores the value and returns true. Any other name
     * leaves both fields untouched and returns false.
     */
    protected boolean setFieldValue(String name, String value) {
        if (name.equalsIgnoreCase("Name")) this.name = value;
        else if (name.equalsIgnoreCase("Card")) this.card = value;
        else return false;
        
        return true;
    }
    
    private static final String TABLE_NAME = "RolesOfUsers";

    private String name;
    private String card;
    
    private static final String[][] FIELDS = {
        { "Code", "TEXT" },
        { "Name", "TEXT" },
        { "Card", "TEXT" }
    };
    
    private static final String[] INDEXES = {
        "Card"
    };
    
}
