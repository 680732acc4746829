/*
 * One line of a cheque: a good (or a free-price department sale when no good is set) with price,
 * quantity, amount, discounts, excise marks and taxes. The amount is recomputed as price ×
 * quantity whenever price or quantity is set, while initAmount and copyDiscounts write all three
 * as given. The name, register text, article and balance come from the unit, feature or good, with
 * fallbacks for department sales. clone deep-copies the money values, discounts and excise list
 * but shares the good, unit, feature and tax objects.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class Buy implements IExcise, Cloneable {
    private boolean isReversal = false;

    private Good good = null;
    private Quantity quantity = new Quantity(0);

    private Money price = new Money(0);
    private String barcode = "";
    private String code = "";
    private GoodsUnit unit = null;
    private GoodsFeature feature = null;

    /**
     * Kept equal to price × quantity by setPrice and setQuantity; initAmount can store a different
     * value.
     */
    private Money amount = new Money(0);
    private Money discountAmount = new Money(0);
    private Money chequePathDiscountAmount = new Money(0);

    private int department = 0;
    private List<IDiscount> discounts = new ArrayList<>();
    /**
     * Stays null until addExciseMark or setExciseMarks supplies a list, so readers must allow for
     * null.
     */
    private List<String> exciseMarks = null;

    private List<Tax> taxes = null;

    private TaxGroup taxGroup = null;

    public Buy() {
    }

    /**
     * Money and Quantity fields get new objects through copy constructors and each discount is
     * cloned, so changing the copy's amounts does not touch the original; the good, unit, feature,
     * tax list and taxGroup (copied by super.clone) stay shared with the original.
     */
    @Override
    public Buy clone() {
        Buy b = null;

        try {
            b = (Buy) super.clone();
            b.isReversal = this.isReversal;
            b.barcode = this.barcode;
            b.code = this.code;
            b.department = this.department;
            b.quantity = new Quantity(this.quantity);
            b.price = new Money(this.price);
            b.amount = new Money(this.amount);
            b.discountAmount = new Money(this.discountAmount);
            b.chequePathDiscountAmount = new Money(this.chequePathDiscountAmount);

            b.discounts = new ArrayList<>();

            for (IDiscount d : discounts) {
                b.discounts.add(d.clone());
            }

            // A null list stays null in the copy; otherwise the copy gets its own list holding the
            // same mark strings.
            if (this.exciseMarks != null) {
                b.exciseMarks = new ArrayList<>();
                for (String s : this.exciseMarks) {
                    b.exciseMarks.add(s);
                }
            }

            b.taxes = this.taxes;

            b.good = this.good;
            b.unit = this.unit;
            b.feature = this.feature;

            return b;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isReversal() {
        return isReversal;
    }

    public Good getGood() {
        return good;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    @Override
    public Money getPrice() {
        return price;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    @Override
    public String getCode() {
        return code;
    }

    public Money getAmount() {
        return amount;
    }

    /**
     * Subtracts only discountAmount, not chequePathDiscountAmount: amount 100 with discount 15
     * gives 85.
     */
    public Money getTotal() {
        return Money.subtract(getAmount(), getDiscountAmount());
    }

    public Money getDiscountAmount() {
        return discountAmount;
    }

    public Money getChequePathDiscountAmount() {
        return chequePathDiscountAmount;
    }

    public GoodsUnit getUnit() {
        return unit;
    }

    public GoodsFeature getFeature() {
        return feature;
    }

    public List<IDiscount> getDiscounts() {
        return discounts;
    }

    public int getDepartment() {
        return department;
    }

    /**
     * Returns the same price as getPrice, with no discount applied.
     */
    public Money getRealPrice() {
        return price;
    }

    public void setReversal(boolean reversal) {
        isReversal = reversal;
    }

    public void setGood(Good good) {
        this.good = good;
    }

    /**
     * Price 50 and quantity 3 give amount 150; it is called after each change so the amount
     * follows the latest pair.
     */
    private void calculateAmount() {
        amount = Money.multiply(getPrice(), getQuantity());
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
        calculateAmount();
    }

    public void setPrice(Money price) {
        this.price = price;
        calculateAmount();
    }

    /**
     * Assigns all three directly without recomputation, so the given amount is kept even when it
     * differs from price × quantity.
     */
    public void initAmount(Money price, Quantity quantity, Money amount) {
        this.price = price;
        this.quantity = quantity;
        this.amount = amount;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountAmount(Money discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setChequePathDiscountAmount(Money chequePathDiscountAmount) {
        this.chequePathDiscountAmount = chequePathDiscountAmount;
    }

    public void setUnit(GoodsUnit unit) {
        this.unit = unit;
    }

    public void setFeature(GoodsFeature feature) {
        this.feature = feature;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    /**
     * Priority: department label when there is no good, then the unit's name, then the feature's
     * name, then the good's name.
     */
    @Override
    public String getName() {
        if (good == null) {
            return generateDepartmentName(department);
        }

        if (unit != null) {
            return unit.getName();
        }
        if (feature != null) {
            return feature.getName();
        }

        return good.getName();
    }

    /**
     * Unlike getName, the feature is not consulted; without a unit, an empty or null good text
     * falls back to the good's name.
     */
    public String getTextECR() {
        if (good == null) {
            return generateDepartmentName(department);
        }

        if (unit != null) {
            return unit.getTextECR();
        }

        return StrUtils.isNullOrEmpty(good.getTextECR()) ? good.getName() : good.getTextECR();
    }

    @Override
    public String getArticle() {
        if (good == null) {
            return "";
        }
        return good.getArticle();
    }

    public Quantity getBalance() {
        if (good == null) {
            return new Quantity(0);
        }
        return good.getBalance();
    }

    @Override
    public void setExciseMarks(List<String> exciseMarks) {
        this.exciseMarks = exciseMarks;
    }

    /**
     * A null mark means the first stored mark. The result is the removed mark, or null when it was
     * absent, the list is null, or the list is empty (get(0) throws and the catch turns it into
     * null).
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
    public List<String> getExciseMarks() {
        return exciseMarks;
    }

    @Override
    public void addExciseMark(String mark) {
        if (exciseMarks == null)
            exciseMarks = new ArrayList<>();
        exciseMarks.add(mark);
    }

    @Override
    public void clearExciseMarks() {
        exciseMarks = null;
    }

    /**
     * A department sale (no good) always allows fractional quantities.
     */
    public boolean getPartitiveAllow() {
        if (good != null) {
            return good.getPartitiveAllow();
        } else {
            return true;
        }
    }

    @Override
    public boolean isExcise() {
        return (good == null) ? false : good.isExcise();
    }

    /**
     * A null list makes contains throw, and the catch turns that into false.
     */
    @Override
    public boolean isExciseMarkContains(String mark) {
        try {
            return exciseMarks.contains(mark);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares exact classes, so a subclass of ManualDiscount is not returned; the first match
     * wins.
     */
    public IDiscount getManualDiscount() {
        for (IDiscount d : discounts) {
            if (d.getClass() == ManualDiscount.class) {
                return d;
            }
        }
        return null;
    }

    /**
     * Takes the source's price, quantity, amount and discount totals by reference, then pairs
     * discounts by position up to the shorter list: with 3 local and 2 source discounts only the
     * first two get new calculated amounts.
     */
    public void copyDiscounts(Buy source) {
        initAmount(source.getPrice(), source.getQuantity(), source.getAmount());
        setDiscountAmount(source.getDiscountAmount());
        setChequePathDiscountAmount(source.getChequePathDiscountAmount());
        for (int i = 0; i < Math.min(discounts.size(), source.discounts.size()); i++) {
            discounts.get(i).setCalculatedAmount(source.discounts.get(i).getCalculatedAmount());
        }
    }

    public TaxGroup getTaxGroup() {
        return taxGroup;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    /**
     * The group and its tax list are set together so they stay in step.
     */
    public void setTaxes(TaxGroup taxGroup, List<Tax> taxes) {
        this.taxGroup = taxGroup;
        this.taxes = taxes;
    }

    public boolean isDepartmentSale() {
        return good == null;
    }

    /**
     * Department 0 yields an empty name; any other department yields the fixed free-price label.
     */
    private String generateDepartmentName(int index) {
        if (index == 0) {
            return "";
        } else {
            return "Товар по свободной цене";
        }
    }

    /**
     * Always returns 0.
     */
    public int getIndexOfECR() {
        return 0;
    }

}
