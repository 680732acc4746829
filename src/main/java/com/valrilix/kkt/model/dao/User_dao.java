/*
 * Maps a row of the Users table: name, password, assistant, the code of the user's role, a sync
 * flag and a remote id. The role object is looked up from its code on first request and cached;
 * parsing a row or clearing drops that cache. Every column can also be read and written as text by
 * name, with the flag and the id converted to and from strings.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class User_dao extends GenericDAO{
    
    @Override
    public String[][] getFields() { return FIELDS; }
    
    public User_dao(DAOFactoryImpl factory) {super(factory);}

    public String getName() {
        return name;
    }
    public String getPassword() {
        return password;
    }
    
    public String getAssistant() {
        return assistant;
    }
    
    /**
     * Looks up the role through the factory using role_code on the first call and keeps it. A
     * later parse or clear sets it back to null, so the next call looks it up again.
     */
    public RoleOfUser_dao getRole() {
        if (role == null)
            role = factory.getDAO(RoleOfUser_dao.class, role_code);
        
        return role;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    /**
     * The argument must not be null, since its code is read first. Code and object are stored
     * together, so getRole returns this same instance.
     */
    public void setRole(RoleOfUser_dao role) {
        this.role_code = role.getCode();
        this.role = role;
    }

    public boolean isForSync() {
        return forSync;
    }

    public void setForSync(boolean forSync) {
        this.forSync = forSync;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    protected String[] getIndexedFields() {
        return INDEXES;
    }
    
    protected String getTableName() {return TABLE_NAME;}
    
    protected void clearFields() {
        name = "";
        password = "";
        assistant = "";
        role = null;
        role_code = "";
        forSync = false;
        remoteId = 0;
    }
    
    /**
     * Columns are read by their position in FIELDS. forSync is true only when the stored integer
     * is exactly 1, so 0, 2 or any other value gives false.
     */
    protected void parseQueryResult(Cursor c) {
        name = c.getString(1);
        password = c.getString(2);
        assistant = c.getString(3);
        role_code = c.getString(4);
        role = null;
        forSync = c.getInt(5) == 1;
        remoteId = c.getLong(6);
    }
    
    protected String getFieldValue(String name) {
        if (name.equalsIgnoreCase("Name")) return this.name;
        else if (name.equalsIgnoreCase("Password")) return password;
        else if (name.equalsIgnoreCase("Assistant")) return assistant;
        else if (name.equalsIgnoreCase("Role")) return role_code;
        else if(name.equalsIgnoreCase("forSync")) return String.valueOf(forSync);
        else if(name.equalsIgnoreCase("remoteId")) return String.valueOf(remoteId);
        else return null;
    }

    /**
     * forSync becomes true only for text equal to "true" ignoring case, so "TRUE" gives true while
     * "1" or null gives false. remoteId goes through Long.parseLong, so "42" gives 42 and
     * non-numeric text throws NumberFormatException. Unknown names return false.
     */
    protected boolean setFieldValue(String name, String value) {
        if (name.equalsIgnoreCase("Name")) this.name = value;
        else if (name.equalsIgnoreCase("Password")) this.password = value;
        else if (name.equalsIgnoreCase("Assistant")) this.assistant = value;
        else if (name.equalsIgnoreCase("Role")) this.role_code = value;
        else if(name.equalsIgnoreCase("forSync")) this.forSync = "true".equalsIgnoreCase(value);
        else if(name.equalsIgnoreCase("remoteId")) this.remoteId = Long.parseLong(value);
        else return false;
        
        return true;
    }
    
    private static final String TABLE_NAME = "Users";

    private String name;
    private String password;
    private String assistant;
    private String role_code;
    private RoleOfUser_dao role;
    private boolean forSync;
    private long remoteId;

    private static final String[][] FIELDS = {
        { "Code", "TEXT" },
        { "Name", "TEXT" },
        { "Password", "TEXT" },
        { "Assistant", "TEXT" },
        { "Role", "TEXT" },
        {"forSync", "BOOLEAN"},
        {"remoteId", "INTEGER"}
    };

    private static final String[] INDEXES = {
            "remoteId",
            "forSync"
    };

}
