/*
 * Immutable value holding a code, a name, a textECR string, a department, a price, a balance and
 * barcodes, carried in GoodsUpdate's features list. Jackson builds it through the annotated
 * constructor. equals, hashCode and toString each cover all seven fields, so features compare by
 * value inside the lists that hold them.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GoodsFeature {

    private final String code;
    private final String name;
    private final String textECR;
    private final int department;
    private final Money price;
    private final Quantity balance;
    /**
     * The list is stored as given, not copied, so changes made by whoever holds it show through
     * this object and alter its equals and hash.
     */
    private final List<GoodsBarcode> barcodes;

    /**
     * Under Jackson's default settings, absent JSON fields become null for the object parameters
     * and 0 for department.
     */
    @JsonCreator
    public GoodsFeature(@JsonProperty("code") final String code,
                        @JsonProperty("name") final String name,
                        @JsonProperty("textECR") final String textECR,
                        @JsonProperty("department") int department,
                        @JsonProperty("price") final Money price,
                        @JsonProperty("balance") Quantity balance,
                        @JsonProperty("barcodes") final List<GoodsBarcode> barcodes) {
        this.code = code;
        this.name = name;
        this.textECR = textECR;
        this.department = department;
        this.price = price;
        this.balance = balance;
        this.barcodes = barcodes;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public int getDepartment() {
        return department;
    }

    public Money getPrice() {
        return price;
    }

    public Quantity getBalance() {
        return balance;
    }

    public List<GoodsBarcode> getBarcodes() {
        return barcodes;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsFeature that = (GoodsFeature) o;

        if (department != that.department) return false;
        // Each object field is compared null-safely: two nulls match, and a null never matches a
        // non-null. Price, balance and barcode equality rely on the equals of Money, Quantity and
        // the list.
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (textECR != null ? !textECR.equals(that.textECR) : that.textECR != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (balance != null ? !balance.equals(that.balance) : that.balance != null) return false;
        return barcodes != null ? barcodes.equals(that.barcodes) : that.barcodes == null;

    }

    @Override
    public int hashCode() {
        // Null fields contribute 0. For example, with every object field null and department 5,
        // the running hash goes 0, 0, 0, 5, 155, 4805, 148955.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (textECR != null ? textECR.hashCode() : 0);
        result = 31 * result + department;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (balance != null ? balance.hashCode() : 0);
        result = 31 * result + (barcodes != null ? barcodes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GoodsFeature{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", textECR='" + textECR + '\'' +
                ", department=" + department +
                ", price=" + price +
                ", balance=" + balance +
                ", barcodes=" + barcodes +
                '}';
    }
}
