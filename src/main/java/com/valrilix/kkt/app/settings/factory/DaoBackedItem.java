/*
 * Wraps a generic DAO, looked up by class name through the factory, as an editable settings
 * record. setCode and setOwner each store their part of the lookup key and then reload the DAO
 * from the stored code and owner key, so after both calls the DAO matches the latest pair. While
 * no DAO is loaded, only the "parent" field is kept locally; other reads give null and writes
 * return false.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGenericDAO;

public class DaoBackedItem implements RecordEditor {
    
    
    /**
     * Null until the first reload, then whatever getDAO returns; field access, emptiness and the
     * code all check it for null.
     */
    private IGenericDAO dao = null;
    private String daoClassName;
    private String primaryCode;
    private String key;
    private final IDAOFactory daoFactory;
    /**
     * Used only while dao is null; once a DAO is loaded, "parent" reads and writes go to the DAO
     * instead.
     */
    private String parentCode;

    DaoBackedItem(String daoClassName, IDAOFactory daoFactory) {
        this.daoClassName = daoClassName;
        this.daoFactory = daoFactory;
    }

    
    private void reload() {
        this.dao = daoFactory.getDAO(daoFactory.getDAOClass(this.daoClassName), primaryCode, key);
    }
    
    @Override
    public void setCode(String value) {
        this.primaryCode = value;
        reload();
    }

    @Override
    public void setOwner(String key) {
        this.key = key;
        reload();
    }


    @Override
    public String getField(String fieldName) {
        if (this.dao == null) {
            if ("parent".equalsIgnoreCase(fieldName))
                return this.parentCode;
            else
                return null;
        }
        return this.dao.getFieldByName(fieldName);
    }
    
    @Override
    public boolean setField(String fieldName, String value) {
        if (this.dao == null) {
            if ("parent".equalsIgnoreCase(fieldName))
                this.parentCode = value;
            return false;
        }
        return this.dao.setFieldByName(fieldName, value);
    }
    
    @Override
    public boolean save() {
        boolean success = true;
        try {
            this.dao.store();
        } catch(Exception exc) {
            success = false;
        }
        return success;
    }

    @Override
    public void delete() {
        this.dao.delete();
    }

    @Override
    public boolean isEmpty() {
        return (this.dao == null || this.dao.empty());
    }

    @Override
    public String getCode() {
        return this.dao == null ? "" : this.dao.getCode();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String getOwner() {
        return null;
    }
}
