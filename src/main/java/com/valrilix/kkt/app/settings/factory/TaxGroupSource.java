/*
 * Lists tax-in-group links, adding each linked tax's name, and edits one link through the nested
 * TaxGroupEditor. select narrows its filter to the Owner term, fetches a page of TaxesInGroup_dao
 * rows and looks up each row's Tax_dao for the Name column. TaxGroupEditor extends the plain
 * TaxGroupRow and writes its inherited fields directly, loading the stored link once code and
 * owner are both known and saving under those keys.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.Tax_dao;
import com.valrilix.kkt.model.dao.TaxesInGroup_dao;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Модель источника данных
 */
public class TaxGroupSource implements RecordSource, RecordCollector {

    private static final String TABLE = "TaxesInGroups";

    private final IDAOFactory factory;

    public TaxGroupSource(final IDAOFactory _factory) {
        this.factory = _factory;
    }

    @Override
    public long count(final ConditionSQL _rowFilter) {
        // The filter is used unchanged, unlike in select, and every matching row is fetched just
        // to take the list size.
        return factory.selectDAO(TaxesInGroup_dao.class, _rowFilter).size();
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL _sql, long offset, long limit) {
        List<SettingsRecord> _res = new ArrayList<>();

        /* Выборка только по владельцу, если он задан */
        String _rowOwner = null;

        // With an Owner value the filter is replaced by Owner alone, dropping any other terms;
        // without one, or with a null filter, it is passed on as given and rows get a null owner.
        if (_sql != null) {
            _rowOwner = _sql.getValue("Owner");
            if (_rowOwner != null) {
                _sql = new ConditionSQL("Owner", _rowOwner);
            }
        }

        List<TaxesInGroup_dao> list =  factory.selectDAO(TaxesInGroup_dao.class, _sql, offset, limit);
        for (TaxesInGroup_dao _daoGroup : list) {
            String _tax = _daoGroup.getTaxCode();
            String _taxName = "";
            if (!StrUtils.isNullOrEmpty(_tax)) {
                Tax_dao _dao = factory.getDAO(Tax_dao.class, _tax);
                // A tax code with no stored tax shows wrapped in markers, so T5 becomes < < T5 >
                // >; an empty code leaves the name empty.
                _taxName = _dao.empty() ? "< < " + _tax + " > >" : _dao.getName();
            }
            // One Tax_dao lookup per row, so a page of n rows costs n extra reads.
            _res.add(new TaxGroupRow(_daoGroup.getCode(), _taxName, _rowOwner, _tax));
        }
        return _res;
    }

    @Override
    public boolean supportsInsert() {
        return false;
    }

    @Override
    public SettingsRecord createRow(ConditionSQL _owner) {
        // The condition must not be null; its Code and Owner seed a new editor with empty name and
        // tax, and no stored link is loaded yet.
        String _rowOwner = _owner.getValue("Owner");
        String _code = _owner.getValue("Code");

        return new TaxGroupEditor(_code, "", _rowOwner, "", factory);
    }

    @Override
    public void fill(List<SettingsRecord> sdList, String _owner) {

    }

    /**
     * A delete right after createRow does nothing, since group is loaded only by reload.
     */
    static class TaxGroupEditor extends TaxGroupRow implements RecordEditor {
        TaxesInGroup_dao group = null;
        private final IDAOFactory factory;

        TaxGroupEditor(String _code, String _name, String _owner, String _tax, IDAOFactory _daoFactory) {
            super(_code, _name, _owner, _tax);
            this.factory = _daoFactory;
        }

        TaxGroupEditor(IDAOFactory _daoFactory) {
            this(null, null, null, null, _daoFactory);
        }

        @Override
        public String getField(String _column) {
            return super.getField(_column);
        }

        @Override
        public void setCode(String _code) {
            super.code = _code;
            reload();
        }

        @Override
        public void setOwner(String _owner) {
            // Only this path strips quotes from the owner; setField with Owner stores the value as
            // given.
            super.owner = StrUtils.cutQuotes(_owner);
            reload();
        }

        @Override
        public boolean setField(String _column, String _value) {
            if ("Code".equalsIgnoreCase(_column)) {
                super.code = _value;
                reload();
                return true;
            }
            if ("Owner".equalsIgnoreCase(_column)) {
                super.owner = _value;
                reload();
                return true;
            }
            // Set Tax after Code and Owner: the first successful reload overwrites tax with the
            // stored one.
            if ("Tax".equalsIgnoreCase(_column)) {
                super.tax = _value;
                return true;
            }
            return false;
        }

        @Override
        public boolean save() {

            // A fresh DAO is fetched by the current code and owner rather than reusing group, so
            // saving does not depend on a row having been loaded.
            TaxesInGroup_dao dao = factory.getDAO(TaxesInGroup_dao.class, super.code, super.owner);
            dao.setTaxCode(super.tax);

            try {
                dao.store();

            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void delete() {
            if (group != null) {
                group.delete();
            }
        }

        private void reload() {
            // Loads at most once: after a record is found, later changes to code or owner keep
            // that first record for delete.
            if (group != null) return;
            if (StrUtils.isNullOrEmpty(super.code)) return;
            if (StrUtils.isNullOrEmpty(super.owner)) return;

            group = factory.getDAO(TaxesInGroup_dao.class, super.code, super.owner);
            if (group.empty()) {
                group = null;
                return;
            }
            super.tax = group.getTaxCode();
        }

    }

    private static class TaxGroupRow implements SettingsRecord {

        /**
         * The constructor takes the owner as its third argument, _owner.
         */
        private String owner;
        private String code;
        private String name;
        private String tax;

        /**
         * Only Code, Owner, Name and Tax are known, case-insensitively; any other column gives
         * null.
         */
        @Override
        public String getField(String _column) {
            if ("Code".equalsIgnoreCase(_column)) return code;
            if ("Owner".equalsIgnoreCase(_column)) return owner;
            if ("Name".equalsIgnoreCase(_column)) return name;
            if ("Tax".equalsIgnoreCase(_column)) return tax;
            return null;
        }

        TaxGroupRow(String _code, String _name, String _owner, String _tax) {
            this.owner = _owner;
            this.code = _code;
            this.name = _name;
            this.tax = _tax;
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getOwner() {
            return owner;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
