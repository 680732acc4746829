/*
 * Serves the barcodes attached to goods features as settings records and lets each one be edited.
 * The owner filter is either a plain owner code or a compound "[owner]code" key, the same form
 * getOwner builds, and count, select and createRow each split it with StrUtils.parseCompoundCode
 * into owner and feature code. select turns each stored barcode into an item carrying its
 * feature's name and, for a compound owner, appends a blank EditableFeatureBarcode whose save and
 * delete go through the same DAO factory.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class FeatureBarcodeRepository implements RecordSource, RecordCollector {

    /**
     * Pattern handed to parseCompoundCode for the compound owner key; index 0 of the result is
     * read as owner and index 1 as feature code.
     */
    private static final String LIKE_PATTERN   = "[%]%";
    private static final String FEATURE_TABLE  = "FeatureBarcodes";

    private final IDAOFactory daoFactory;

    public FeatureBarcodeRepository(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    /**
     * Counts stored barcodes under the owner filter plus one, narrowing to one feature when the
     * owner is compound. For example, three barcodes under "[7]2" give 4, the extra slot matching
     * the blank row that select appends for compound owners.
     */
    @Override public long count(ConditionSQL condition) {
        String[] codes = StrUtils.parseCompoundCode(condition.getValue("Owner"), LIKE_PATTERN);
        if (codes != null && codes.length >= 2) {
            ConditionSQL parsed = buildCondition(StrUtils.cutQuotes(codes[1]), StrUtils.cutQuotes(codes[0]), null);
            return daoFactory.selectDAO(FeatureBarcode_dao.class, parsed).size() + 1;
        }
        return daoFactory.selectDAO(FeatureBarcode_dao.class, condition).size() + 1;
    }

    /**
     * Pages through barcodes matching the owner and, when the key is compound, the feature code;
     * each row's feature name is fetched separately by its code and owner.
     */
    @Override public List<SettingsRecord> select(ConditionSQL sql, long offset, long limit) {
        List<SettingsRecord> records = new ArrayList<>();
        String[] codes = StrUtils.parseCompoundCode(sql.getValue("Owner"), LIKE_PATTERN);

        String owner;
        String code = null;
        if (codes != null && codes.length >= 2) {
            owner = StrUtils.cutQuotes(codes[0]);
            code = StrUtils.cutQuotes(codes[1]);
        } else {
            owner = StrUtils.cutQuotes(sql.getValue("Owner"));
        }

        ConditionSQL condition = buildCondition(code, owner, null);
        List<FeatureBarcode_dao> barcodeDAOs = daoFactory.selectDAO(FeatureBarcode_dao.class, condition, offset, limit);

        for (FeatureBarcode_dao barcodeDAO : barcodeDAOs) {
            GoodsFeature_dao featureDAO = daoFactory.getDAO(GoodsFeature_dao.class, barcodeDAO.getCode(), owner);
            records.add(new FeatureBarcodeItem(barcodeDAO.getBarcode(), owner, barcodeDAO.getCode(), featureDAO.getName()));
        }

        // trailing empty editable row
        // It is the last counted row, so it goes only on the page that reaches the end of the list.
        if (code != null && (limit <= 0 || barcodeDAOs.size() <= limit - Math.max(offset, 1))) {
            // With limit 20 and offset 0 the threshold is 20 - 1 = 19, so 19 fetched barcodes get
            // the blank row as the twentieth entry, while a full page of 20 does not.
            records.add(new EditableFeatureBarcode("", owner, code, "", daoFactory));
        }

        return records;
    }

    /**
     * Builds a blank editable row for a compound owner, taking the barcode from the condition's
     * Code value; a non-compound owner gives null because no feature code is known.
     */
    @Override public SettingsRecord createRow(ConditionSQL condition) {
        String[] codes = StrUtils.parseCompoundCode(condition.getValue("Owner"), LIKE_PATTERN);
        if (codes == null || codes.length < 2) {
            return null;
        }

        String owner = StrUtils.cutQuotes(codes[0]);
        String code = StrUtils.cutQuotes(codes[1]);
        String barcode = condition.getValue("Code");
        return new EditableFeatureBarcode(barcode, owner, code, "", daoFactory);
    }

    @Override public void fill(List<SettingsRecord> records, String searchString) {

    }

    @Override public boolean supportsInsert() {
        return false;
    }

    /**
     * Always filters by owner; feature code and barcode narrow the match only when non-null, so
     * null arguments widen it.
     */
    private static ConditionSQL buildCondition(String featureCode, String owner, String barcode) {
        ConditionSQL condition = new ConditionSQL("Owner", owner);
        if (featureCode != null) {
            condition.addAnd("code=", featureCode, "=");
        }
        if (barcode != null) {
            condition.addAnd("barcode=", barcode, "=");
        }
        return condition;
    }

    /**
     * Code is the barcode and Owner the compound "[owner]code" key, so passing Owner back to
     * setOwner restores both parts.
     */
    private static class FeatureBarcodeItem implements SettingsRecord {

        private String barcode;
        private String ownerCode;
        private String code;
        private String name;

        FeatureBarcodeItem(String barcode, String ownerCode, String code, String name) {
            this.barcode = barcode;
            this.ownerCode = ownerCode;
            this.code = code;
            this.name = name;
        }

        /**
         * Names match case-insensitively; any other name gives null.
         */
        @Override public String getField(String name) {
            if ("Code".equalsIgnoreCase(name)) {
                return this.barcode;
            } else if ("Owner".equalsIgnoreCase(name)) {
                return "[" + ownerCode + "]" + code;
            } else if ("Name".equalsIgnoreCase(name)) {
                return this.name;
            } else {
                return null;
            }
        }

        @Override public String getCode() {
            return barcode;
        }

        @Override public String getOwner() {
            return "[" + ownerCode + "]" + code;
        }

        @Override public boolean isEmpty() {
            return false;
        }

        @Override public boolean isReadOnly() {
            return false;
        }
    }

    static class EditableFeatureBarcode extends FeatureBarcodeItem implements RecordEditor {

        private final IDAOFactory daoFactory;

        /**
         * All fields start null until setOwner receives a compound key and the barcode is set.
         */
        EditableFeatureBarcode(IDAOFactory daoFactory) {
            this(null, null, null, null, daoFactory);
        }

        EditableFeatureBarcode(String barcode, String ownerCode, String featureCode, String name,
                               IDAOFactory daoFactory) {
            super(barcode, ownerCode, featureCode, name);
            this.daoFactory = daoFactory;
        }

        @Override public String getField(String fieldName) {
            if ("Code".equalsIgnoreCase(fieldName)) {
                // Only this subclass prefixes the barcode with "string:"; every other field comes
                // from the plain item.
                return "string:" + super.barcode;
            }
            return super.getField(fieldName);
        }

        @Override public void setCode(String code) {
            super.barcode = code;
        }

        /**
         * Input that does not split into owner and feature code is ignored, keeping the previous
         * values.
         */
        @Override public void setOwner(String owner) {
            String[] codes = StrUtils.parseCompoundCode(owner, LIKE_PATTERN);
            if (codes == null || codes.length < 2) {
                return;
            }

            super.ownerCode = StrUtils.cutQuotes(codes[0]);
            super.code = StrUtils.cutQuotes(codes[1]);
        }

        /**
         * Only Value is writable, and it replaces the barcode; any other name returns false.
         */
        @Override public boolean setField(String name, String value) {
            if ("Value".equalsIgnoreCase(name)) {
                super.barcode = value;
                return true;
            }
            return false;
        }

        /**
         * Looks for a row with exactly this feature, owner and barcode; if there is none, a new
         * one is built from the three fields, otherwise the first match is stored again. Any
         * exception from store yields false.
         */
        @Override public boolean save() {
            List<FeatureBarcode_dao> barcodeDAOs =
                daoFactory.selectDAO(FeatureBarcode_dao.class, buildCondition(super.code, super.ownerCode, super
                    .barcode));
            FeatureBarcode_dao barcodeDAO;

            if (barcodeDAOs.size() == 0) {
                barcodeDAO = daoFactory.createDAO(FeatureBarcode_dao.class);
                barcodeDAO.setCode(super.code);
                barcodeDAO.setOwnerCode(super.ownerCode);
                barcodeDAO.setBarcode(super.barcode);
            } else {
                barcodeDAO = barcodeDAOs.get(0);
            }

            try {
                barcodeDAO.store();
            } catch (Exception ex) {
                return false;
            }

            return true;
        }

        /**
         * Removes every matching row; with a null barcode the barcode filter is dropped, so all
         * barcodes of the feature match.
         */
        @Override public void delete() {
            List<FeatureBarcode_dao> barcodeDAOs =
                daoFactory.selectDAO(FeatureBarcode_dao.class, buildCondition(super.code, super.ownerCode, super
                    .barcode));

            for (FeatureBarcode_dao barcodeDAO : barcodeDAOs) {
                barcodeDAO.delete();
            }
        }
    }
}
