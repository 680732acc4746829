/*
 * Edits one goods barcode, keyed by code and owner, which may be linked through its Unit field to
 * a goods unit holding name, price, ratio and ECR text. setCode and setOwner each reload the state
 * from the DAO factory once both are set, and the type field records whether a unit is linked.
 * save and delete keep the pair consistent: a plain barcode drops its unit, while any other type
 * writes the unit under the barcode's own code and then links it.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsUnit_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGenericDAO;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsBarcodeSettings implements RecordEditor {

    private static final String UNIT_TABLE    = "GoodsUnits";
    private static final String BARCODE_TABLE = "GoodsBarcodes";

    private enum ItemType {BARCODE, UNIT;}

    /**
     * Maps the labels accepted by setField("Type") to item types; getField("type") returns the
     * same labels.
     */
    private static Map<String, ItemType> TYPE_BY_NAME = new HashMap();

    static {
        TYPE_BY_NAME.put("Штрихкод", ItemType.BARCODE);
        TYPE_BY_NAME.put("Единица", ItemType.UNIT);
    }

    /**
     * Starts true and stays true until a reload finds a stored barcode; an empty lookup sets it
     * again.
     */
    private boolean empty = true;

    private String code;
    private String ownerCode;

    private String name;
    private ItemType type;
    private String price;
    private String ratio;
    private String textEcr;

    private final IDAOFactory daoFactory;

    public GoodsBarcodeSettings(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    @Override public void setCode(String code) {
        this.code = code;
        reload();
    }

    @Override public void setOwner(String owner) {
        this.ownerCode = owner;
        reload();
    }

    /**
     * Does nothing until both code and owner are non-empty, so whichever of setCode and setOwner
     * comes second triggers the load. Fields are reset to an unlinked barcode first and take the
     * unit's values only when the Unit field names a unit that exists.
     */
    private void reload() {
        if (StrUtils.isNullOrEmpty(code) || StrUtils.isNullOrEmpty(ownerCode)) {
            return;
        }

        GoodsBarcode_dao barcodeDAO = daoFactory.getDAO(GoodsBarcode_dao.class, code, ownerCode);

        type = ItemType.BARCODE;
        name = "";
        price = "";
        ratio = "";
        textEcr = "";
        if (barcodeDAO.empty()) {
            empty = true;
            return;
        }

        empty = false;
        String unitCode = barcodeDAO.getFieldByName("Unit");

        if (!StrUtils.isNullOrEmpty(unitCode)) {
            GoodsUnit_dao unitDAO = daoFactory.getDAO(GoodsUnit_dao.class, unitCode, ownerCode);
            if (!unitDAO.empty()) {
                type = ItemType.UNIT;
                name = unitDAO.getName();
                price = unitDAO.getFieldByName("Price");
                ratio = unitDAO.getFieldByName("Ratio");
                textEcr = unitDAO.getTextECR();
            }
        }
    }

    /**
     * Code and Owner are accepted only while still empty, and unlike setCode and setOwner they do
     * not reload; an unknown Type label maps to null.
     */
    @Override public boolean setField(String name, String value) {
        if (name.equalsIgnoreCase("Code")) {
            if (StrUtils.isNullOrEmpty(code)) {
                code = value;
            }
        } else if (name.equalsIgnoreCase("Owner")) {
            if (StrUtils.isNullOrEmpty(ownerCode)) {
                ownerCode = value;
            }
        } else if (name.equalsIgnoreCase("Name"))    {
            this.name = value;
        } else if (name.equalsIgnoreCase("TextECR")) {
            this.textEcr = value;
        } else if (name.equalsIgnoreCase("Price"))   {
            this.price = value;
        } else if (name.equalsIgnoreCase("Ratio"))   {
            this.ratio = value;
        } else if (name.equalsIgnoreCase("Type"))    {
            this.type = TYPE_BY_NAME.get(value);
        } else {
            return false;
        }

        return true;
    }

    /**
     * When the stored barcode exists and the type is BARCODE, its linked unit and the link are
     * removed before the barcode is stored. For any other type, including null, the unit is then
     * filled and stored, and only afterwards is the Unit link written and the barcode stored
     * again, so a failed unit store returns false before the link exists. Earlier stores are not
     * undone on failure.
     */
    @Override public boolean save() {
        GoodsBarcode_dao barcodeDAO = daoFactory.getDAO(GoodsBarcode_dao.class, code, ownerCode);

        if (!barcodeDAO.empty()) {
            GoodsUnit_dao unitDAO = !StrUtils.isNullOrEmpty(barcodeDAO.getFieldByName("Unit"))
                                    ? daoFactory.getDAO(GoodsUnit_dao.class, barcodeDAO.getFieldByName("Unit"), ownerCode)
                                    : null;

            if (type == ItemType.BARCODE) {
                if (unitDAO != null && !unitDAO.empty()) {
                    unitDAO.delete();
                }
                barcodeDAO.setFieldByName("Unit", null);
            }
        }

        try {
            barcodeDAO.store();
        } catch (Exception ex) {
            return false;
        }

        if (type == ItemType.BARCODE) {
            return true;
        }

        // The unit is looked up through the barcode's current link, then rekeyed to the barcode's
        // code: code "123" under owner "A" yields unit "123" in owner "A" and a Unit field of
        // "123".
        GoodsUnit_dao unitDAO = daoFactory.getDAO(GoodsUnit_dao.class, barcodeDAO.getFieldByName("Unit"), ownerCode);

        unitDAO.setCode(code);
        unitDAO.setOwnerCode(ownerCode);
        unitDAO.setName(name);
        unitDAO.setTextECR(textEcr);
        unitDAO.setFieldByName("Price", price);
        unitDAO.setFieldByName("Ratio", ratio);

        try {
            unitDAO.store();
        } catch (Exception ex) {
            return false;
        }

        barcodeDAO.setFieldByName("Unit", code);
        try {
            barcodeDAO.store();
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Deletes the linked unit, if it exists, before the barcode itself; a missing barcode makes
     * this a no-op.
     */
    @Override public void delete() {
        GoodsBarcode_dao barcodeDAO = daoFactory.getDAO(GoodsBarcode_dao.class, code, ownerCode);

        if (barcodeDAO.empty()) {
            return;
        }

        IGenericDAO unitDAO = null;

        if (!StrUtils.isNullOrEmpty(barcodeDAO.getFieldByName("Unit"))) {
            unitDAO = daoFactory.getDAO(GoodsUnit_dao.class, barcodeDAO.getFieldByName("Unit"), ownerCode);
        }

        if (unitDAO != null && !unitDAO.empty()) {
            unitDAO.delete();
        }

        barcodeDAO.delete();
    }

    @Override public String getField(String name) {
        if (name.equalsIgnoreCase("Code")) {
            return code;
        } else if (name.equalsIgnoreCase("Owner")) {
            return ownerCode;
        } else if (name.equalsIgnoreCase("type")) {
            // Any type other than UNIT, including null, reads back as the barcode label.
            return type == ItemType.UNIT
                   ? "Единица"
                   : "Штрихкод";

        } else if (name.equalsIgnoreCase("Name")) {
            return this.name;
        } else if (name.equalsIgnoreCase("TextECR")) {
            return this.textEcr;
        } else if (name.equalsIgnoreCase("Price")) {
            return this.price;
        } else if (name.equalsIgnoreCase("Ratio")) {
            return this.ratio;
        } else {
            return null;
        }
    }

    /**
     * Reflects the last reload, so it is true before both code and owner are set.
     */
    @Override public boolean isEmpty() {
        return empty;
    }

    @Override public String getCode() {
        return code;
    }

    @Override public String getOwner() {
        return ownerCode;
    }

    @Override public boolean isReadOnly() {
        return false;
    }
}
