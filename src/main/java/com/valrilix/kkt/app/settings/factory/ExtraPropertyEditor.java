/*
 * Edits one extra-property record through an ExtraProperty_dao, translating its Type column
 * between the stored codes 0 to 4 and the LABEL_* display strings. setCode must run first: it
 * loads the DAO by code or, when none exists, creates one with that code and marks the editor
 * empty. setField, getField, save, delete and getCode all act on that DAO, and save reports store
 * failures as false.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ExtraProperty_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

public class ExtraPropertyEditor implements RecordEditor {

    static final String TABLE = "ExtraProperties";

    static final String LABEL_STRING = "Строка";
    static final String LABEL_NUMBER = "Число";
    static final String LABEL_DATE = "Дата";
    static final String LABEL_REFERENCE = "Справочник";
    static final String LABEL_BOOLEAN = "Булево";

    private final IDAOFactory factory;
    private ExtraProperty_dao dao = null;
    /**
     * Stays true until setCode finds an existing record; isEmpty returns it, so an editor whose
     * code was not found still reports empty after fields are set.
     */
    private boolean created = true;


    public ExtraPropertyEditor(IDAOFactory _daoFactory) {
        factory = _daoFactory;
    }


    @Override
    public void setCode(String _code) {
        dao = factory.getDAO(ExtraProperty_dao.class, _code);
        if ((created = (dao == null))) {
            dao = factory.createDAO(ExtraProperty_dao.class);
		    dao.setCode(_code);
        }
    }


	@Override
	public void setOwner(String text) {
	}


    @Override
    public boolean setField(String _column, String _value) {
        // Type labels are matched case-insensitively and stored as codes; any unrecognised label,
        // LABEL_STRING included, falls to 0, which getField reads back as LABEL_STRING. Example:
        // LABEL_DATE stores 2.
        if (_column.equalsIgnoreCase("Type")) {
            if (LABEL_BOOLEAN.equalsIgnoreCase(_value)) {
                dao.setFieldByName(_column, "4");

            } else if (LABEL_REFERENCE.equalsIgnoreCase(_value)) {
                dao.setFieldByName(_column, "3");

            } else if (LABEL_DATE.equalsIgnoreCase(_value)) {
                dao.setFieldByName(_column, "2");
            } else if (LABEL_NUMBER.equalsIgnoreCase(_value)) {
                dao.setFieldByName(_column, "1");
            } else {
                dao.setFieldByName(_column, "0");
            }
            // Always true for Type, even for unknown labels; other columns report whatever the
            // DAO's setFieldByName returns.
            return true;

        } else {
            return dao.setFieldByName(_column, _value);
        }
    }


    @Override
    public boolean save() {
        try {
            dao.store();

        } catch (Exception e) {
            // Any exception from store is swallowed and reported only as false.
            return false;
        }
        return true;
    }


    @Override
    public void delete() {
        dao.delete();
    }


    @Override
    public String getField(String _column) {

        if ("Type".equalsIgnoreCase(_column)) {
            String _code = dao.getFieldByName(_column);
            if ("4".equalsIgnoreCase(_code)) {
                return LABEL_BOOLEAN;

            } else if ("3".equalsIgnoreCase(_code)) {
                return LABEL_REFERENCE;

            } else if ("2".equalsIgnoreCase(_code)) {
                return LABEL_DATE;

            } else if ("1".equalsIgnoreCase(_code)) {
                return LABEL_NUMBER;
            }
            return LABEL_STRING;
        }
        return dao.getFieldByName(_column);
    }

    @Override
    public boolean isEmpty() {
        return created;
    }


    @Override
    public boolean isReadOnly() {
        return false;
    }


    @Override
    public String getCode() {
        return dao.getCode();
    }


    @Override
    public String getOwner() {
        return null;
    }


}
