/*
 * Something the cashier can pick for sale, built from a good, a feature, a barcode, a unit, or
 * from nothing for a department sale. Each constructor copies code, good code, barcode, name,
 * price and balance from its source, and only the barcode constructor decides which source applies
 * by checking the barcode's unit, then feature, then owning good. The factories turn a good into
 * one entry per feature or per barcode. getOwner finds the good behind whichever source is set,
 * and setPrice writes through to that source.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Buyable implements IExcise, Serializable {
    /**
     * Name given to a department sale by the no-argument constructor.
     */
    private static final String DEPARTMENT_BUY_NAME = "Продажа в секцию";
    private Good good = null;
    private GoodsBarcode goodsBarcode = null;
    private GoodsUnit unit = null;
    private GoodsFeature feature = null;
    private String code = "";
    private String goodCode = "";
    private String barcode = "";
    private String name = "";
    private Money price = new Money(0);
    private Quantity balance = new Quantity(0);
    /**
     * Stays 1 unless the entry comes from a unit, which supplies its own ratio.
     */
    private Quantity ratio = new Quantity(1);
    private List<String> exciseMarks = null;
    private Assistant assistant = null;

    private boolean isDepartmentSale = false;
    private int department = 1;

    /**
     * Department sale: code, good code and barcode are null rather than empty, and
     * isDepartmentSale stops isEmpty from reporting true.
     */
    public Buyable() {
        good = null;
        goodCode = null;
        code = null;
        barcode = null;
        name = DEPARTMENT_BUY_NAME;
        price = new Money(0);
        balance = new Quantity(0);
        isDepartmentSale = true;
    }

    /**
     * The good must have at least one barcode; with an empty list get(0) throws.
     */
    public Buyable(Good good) {
        this.good = good;
        goodCode = good.getId();
        code = goodCode;
        barcode = good.getAllBarcodes().get(0).getBarcode();
        name = good.getName();
        price = good.getPrice();
        balance = good.getBalance();
    }

    /**
     * Barcode stays an empty string when the feature has none; code is the feature's code while
     * goodCode is the owning good's id.
     */
    public Buyable(GoodsFeature feature) {
        this.feature = feature;
        code = feature.getCode();
        goodCode = feature.getOwner().getId();
        if (!feature.getBarcodes().isEmpty()) {
            barcode = feature.getBarcodes().get(0).getBarcode();
        }
        name = feature.getName();
        price = feature.getPrice();
        balance = feature.getBalance();
    }

    /**
     * The good field is set only in the last branch, so an entry built from a unit or feature
     * barcode has a null getGood and must use getOwner.
     */
    public Buyable(GoodsBarcode barcode) {
        goodsBarcode = barcode;
        Good g = barcode.getOwner();
        this.barcode = barcode.getBarcode();
        goodCode = g.getId();
        unit = barcode.getUnit();
        if (unit != null) {
            code = goodCode;
            name = unit.getName();
            price = unit.getPrice();
            balance = g.getBalance();
            ratio = unit.getRatio();
        } else {
            feature = barcode.getFeature();
            if (feature != null) {
                code = feature.getCode();
                name = feature.getName();
                price = feature.getPrice();
                balance = feature.getBalance();
            } else {
                good = g;
                code = goodCode;
                name = g.getName();
                price = g.getPrice();
                balance = g.getBalance();
            }
        }
    }

    /**
     * Code and goodCode are both the owning good's id, found through the unit's barcode; the
     * balance is the owner's, not a per-unit figure.
     */
    public Buyable(GoodsUnit unit) {
        this.unit = unit;
        code = unit.getBarcode().getOwner().getId();
        goodCode = code;
        barcode = unit.getBarcode().getBarcode();
        name = unit.getName();
        price = unit.getPrice();
        balance = unit.getBarcode().getOwner().getBalance();
        ratio = unit.getRatio();
    }

    static public List<Buyable> createFromBarcodes(List<GoodsBarcode> allBarcodes) {
        List<Buyable> result = new ArrayList<Buyable>();
        for (GoodsBarcode bc : allBarcodes) {
            result.add(new Buyable(bc));
        }
        return result;
    }

    static public List<Buyable> createFromFeatures(List<GoodsFeature> goodFeatures) {
        List<Buyable> result = new ArrayList<>();
        for (GoodsFeature f : goodFeatures) {
            result.add(new Buyable(f));
        }
        return result;
    }

    /**
     * Goods that use features yield one entry per feature; the others yield one entry per barcode,
     * each resolved by the barcode constructor.
     */
    static public List<Buyable> createFromGood(Good g) {
        List<Buyable> result = new ArrayList<>();
        if (g.getUseFeatures()) {
            result = createFromFeatures(g.getFeatures());
        } else {
            result = createFromBarcodes(g.getAllBarcodes());
        }
        return result;
    }

    /**
     * True only when this is not a department sale and no good, unit or feature is set.
     */
    public boolean isEmpty() {
        return !isDepartmentSale && good == null && unit == null && feature == null;
    }

    public Good getGood() {
        return good;
    }

    /**
     * Checks the direct good, then the unit's barcode owner, then the feature's owner; null when
     * none is set.
     */
    public Good getOwner() {
        if (good != null) {
            return good;
        } else if (unit != null) {
            return unit.getBarcode().getOwner();
        } else if (feature != null) {
            return feature.getOwner();
        } else return null;
    }

    public GoodsBarcode getGoodsBarcode() {
        return goodsBarcode;
    }

    public GoodsUnit getUnit() {
        return unit;
    }

    public GoodsFeature getFeature() {
        return feature;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getGoodCode() {
        return goodCode;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Money getPrice() {
        return price;
    }

    /**
     * Does nothing on an empty entry; otherwise it updates the first of good, unit or feature that
     * is set, then the local price. For a department sale none is set, so only the local price
     * changes.
     */
    public void setPrice(Money price) {
        if (!isEmpty()) {
            if (good != null) {
                good.setPrice(price);
            } else if (unit != null) {
                unit.setPrice(price);
            } else if (feature != null) {
                feature.setPrice(price);
            }
            this.price = price;
        }
    }

    public Quantity getBalance() {
        return balance;
    }

    public Quantity getRatio() {
        return ratio;
    }

    /**
     * Returns false when there is no owner, including department sales, whereas Buy allows
     * fractions without a good.
     */
    public boolean getPartitiveAllow() {
        Good g = getOwner();
        if (g != null) {
            return g.getPartitiveAllow();
        }
        return false;
    }

    @Override
    public boolean isExcise() {
        Good g = getOwner();
        return (g == null) ? false : g.isExcise();
    }

    @Override
    public List<String> getExciseMarks() {
        return exciseMarks;
    }

    @Override
    public void addExciseMark(String mark) {
        if (exciseMarks == null)
            exciseMarks = new ArrayList<>();
        exciseMarks.add(mark);
    }

    /**
     * Same rules as Buy: a null mark takes the first stored mark, and a null or empty list gives
     * null instead of an exception.
     */
    @Override
    public String removeExciseMark(String mark) {
        try {
            String result = (mark == null) ? exciseMarks.get(0) : mark;
            return (exciseMarks.remove(result)) ? result : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clearExciseMarks() {
        exciseMarks = null;
    }

    @Override
    public void setExciseMarks(List<String> exciseMarks) {
        this.exciseMarks = exciseMarks;
    }

    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    @Override
    public boolean isExciseMarkContains(String mark) {
        try {
            return exciseMarks.contains(mark);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always an empty string.
     */
    @Override
    public String getArticle() {
        return "";
    }

    public boolean isDepartmentSale() {
        return isDepartmentSale;
    }

    /**
     * Always 1, the field's initial value.
     */
    public int getDepartment() {
        return department;
    }

}
