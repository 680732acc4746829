/*
 * Edits one goods-feature record keyed by both code and owner. setCode and setOwner may come in
 * either order; the DAO is looked up only once both are non-empty and is refetched on each later
 * change. Until then field reads give null, writes give false and isEmpty is true, and delete also
 * removes feature barcodes with the same code and owner.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.utils.StrUtils;

/**
 * Редактор записи о значении реквизита товара
 */
public class GoodsFeatureEditor implements RecordEditor {

    private static final String TABLE = "GoodsFeatures";

    private final IDAOFactory factory;
    private GoodsFeature_dao dao = null;
    private String code;
    private String owner;

    public GoodsFeatureEditor(IDAOFactory _daoFactory) {
        this.factory = _daoFactory;
    }

    private void reload() {
        // Clearing either key drops the loaded DAO, so a record is never edited under keys it was
        // not loaded with.
        if (StrUtils.isNullOrEmpty(code) || StrUtils.isNullOrEmpty(owner)) {
            dao = null;
            return;
        }
        dao = factory.getDAO(GoodsFeature_dao.class, code, owner);
    }

    @Override
    public void setCode(String _code) {
        code = _code;
        reload();
    }

    @Override
    public void setOwner(String _owner) {
        owner = _owner;
        reload();
    }

    @Override
    public String getField(String _column) {
        return dao == null ? null : dao.getFieldByName(_column);
    }

    @Override
    public boolean setField(String _column, String _value) {
        return dao == null ? false : dao.setFieldByName(_column, _value);
    }

    @Override
    public boolean save() {
        try {
            // With no DAO loaded the call throws, which the catch turns into false.
            dao.store();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void delete() {
        if (dao == null) return;
        ConditionSQL _sql = new ConditionSQL("Code", code);
        _sql.addAnd("Owner", owner, "=");
        // Barcodes matching this Code and Owner are deleted first, then the feature row itself.
        for (FeatureBarcode_dao _dao : factory.selectDAO(FeatureBarcode_dao.class, _sql)) {
            _dao.delete();
        }
        dao.delete();
    }

    @Override
    public boolean isEmpty() {
        return dao == null || dao.empty();
    }

    @Override
    public String getCode() {
        return dao == null ? "" : dao.getCode();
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
