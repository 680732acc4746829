/*
 * Maps a GoodsBarcodes row that holds its own code, the code of the owning good and the code of a
 * unit. Those codes are turned into Good_dao and GoodsUnit_dao objects only when asked for. Each
 * resolved object is cached next to its code, and anything that changes a code also clears or
 * replaces the cached object so the two stay consistent.
 */
package com.valrilix.kkt.model.dao;

import android.database.Cursor;

public class GoodsBarcode_dao extends GenericDAO {

    public final static String FIELD_UNIT = "Unit";

    final static private String TABLE_NAME = "GoodsBarcodes";
    final static private String[][] FIELDS = {{"Code", "TEXT"},
            {"Owner", "TEXT"},
            {FIELD_UNIT, "TEXT"}};

    private String ownerCode;
    private Good_dao owner;
    private GoodsUnit_dao unit;
    private String unitCode;

    @Override
    public String[][] getFields() {
        return FIELDS;
    }

    public Good_dao getOwner() {
        // Loads the owner through the factory on the first call and reuses it afterwards.
        // clearFields and parseQueryResult both drop this cache.
        return (owner == null) ? (owner = factory.getDAO(Good_dao.class, ownerCode)) : owner;
    }

    public GoodsUnit_dao getUnit() {
        // A null unit code means the barcode has no unit, so no lookup is attempted.
        if (unitCode == null) return null;
        return (unit == null) ? (unit = factory.getDAO(GoodsUnit_dao.class, unitCode)) : unit;
    }

    public void setUnit(GoodsUnit_dao unit) {
        this.unit = unit;
        // Keeps the code in step with the object; passing null clears both.
        this.unitCode = (unit == null) ? null : unit.getCode();
    }

    public GoodsBarcode_dao(DAOFactoryImpl factory) {
        super(factory);
    }

    @Override
    protected void clearFields() {
        ownerCode = "";
        this.owner = null;
        this.unit = null;
        this.unitCode = null;
    }

    @Override
    protected void parseQueryResult(Cursor c) {
        code = c.getString(c.getColumnIndex("Code"));
        ownerCode = c.getString(c.getColumnIndex("Owner"));
        unitCode = c.getString(c.getColumnIndex(FIELD_UNIT));
        owner = null;
        unit = null;
    }

    @Override
    protected String getFieldValue(String fieldName) {
        if (fieldName.equalsIgnoreCase(FIELD_UNIT))
            return unitCode;
        return null;
    }

    @Override
    protected boolean setFieldValue(String fieldName, String value) {
        if (fieldName.equalsIgnoreCase(FIELD_UNIT)) {
            unitCode = value;
            // Dropping the cached unit makes the next getUnit load the unit that matches the new
            // code.
            unit = null;
            return true;
        }
        return false;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

}
