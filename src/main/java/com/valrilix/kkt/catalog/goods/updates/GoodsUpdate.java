/*
 * Full description of one goods item as carried in JSON: ids, names, department, discount and
 * bonus limits, tax group, balance, price, barcodes, nested GoodsFeature entries, extra properties
 * and a vendor mapping. Jackson builds it through the annotated constructor, matching parameters
 * by JSON name. When Jackson writes it, the getters supply the values, and several carry
 * @JsonProperty so the written names match the ones read. equals, hashCode and toString each cover
 * all 23 fields, so nested lists and maps take part in comparisons.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class GoodsUpdate {

    /**
     * plusGoodId is text and may be null, whereas goodId is a primitive long that becomes 0 when
     * the JSON omits it under Jackson's default settings.
     */
    private final String plusGoodId;
    private final long goodId;
    private final boolean isDisabled;
    /**
     * Held under the Java name parentGroupId but read and written as JSON "parentCode". A rename
     * must keep both the creator parameter and the getter annotation on that name.
     */
    private final String parentGroupId;
    private final String name;
    private final String textECR;
    private final boolean partitiveAllow;
    private final int department;
    private final int maxDiscount;
    private final String taxGroupCode;
    private final String article;
    private final boolean queryMark;
    /**
     * Balance and price use the Quantity and Money types, unlike the raw double and long in
     * GoodsBalanceUpdate.
     */
    private final Quantity balance;
    private final Money price;
    private final int maxBonus;
    private final boolean useFeatures;
    private final List<GoodsBarcode> barcodes;
    private final List<GoodsFeature> features;
    /**
     * JSON object keys are text, so Jackson converts each key to a Long; a key that is not a valid
     * long makes deserialization fail.
     */
    private final Map<Long, ExtraProperty> extraProperties;
    /**
     * These three fields are not final, but within this class they are assigned only in the
     * constructor.
     */
    private boolean isPreferred;
    private int countryId;
    private int maxPriceIncrease;
    /**
     * Maps string keys to string values as given. A null map and an empty map are not equal.
     */
    private final Map<String, String> vendorsMapping;

    /**
     * Parameters are matched to JSON by name, not by position, so their order differs from the
     * fields: maxBonus is the tenth argument, ahead of taxGroupCode. Java callers must follow this
     * parameter order. Absent JSON fields arrive as null, false or 0 by default.
     */
    @JsonCreator
    public GoodsUpdate(@JsonProperty("plusGoodId") final String plusGoodId,
                       @JsonProperty("goodId") final long goodId,
                       @JsonProperty("isDisabled") final boolean isDisabled,
                       @JsonProperty("parentCode") final String parentGroupId,
                       @JsonProperty("name") final String name,
                       @JsonProperty("textECR") final String textECR,
                       @JsonProperty("partitiveAllow") final boolean partitiveAllow,
                       @JsonProperty("department") final int department,
                       @JsonProperty("maxDiscount") final int maxDiscount,
                       @JsonProperty("maxBonus") final int maxBonus,
                       @JsonProperty("taxGroupCode") final String taxGroupCode,
                       @JsonProperty("article") final String article,
                       @JsonProperty("queryMark") final boolean queryMark,
                       @JsonProperty("useFeatures") final boolean useFeatures,
                       @JsonProperty("balance") final Quantity balance,
                       @JsonProperty("price") final Money price,
                       @JsonProperty("barcodes") final List<GoodsBarcode> barcodes,
                       @JsonProperty("features") final List<GoodsFeature> features,
                       @JsonProperty("extraProperties") final Map<Long, ExtraProperty> extraProperties,
                       @JsonProperty("isPreferred") final boolean isPreferred,
                       @JsonProperty("countryId") final int countryId,
                       @JsonProperty("maxPriceIncrease") final int maxPriceIncrease,
                       @JsonProperty("vendorsMapping") final Map<String, String> vendorsMapping
                       ) {
        this.plusGoodId = plusGoodId;
        this.goodId = goodId;
        this.isDisabled = isDisabled;
        this.parentGroupId = parentGroupId;
        this.name = name;
        this.textECR = textECR;
        this.partitiveAllow = partitiveAllow;
        this.department = department;
        this.maxDiscount = maxDiscount;
        this.taxGroupCode = taxGroupCode;
        this.article = article;
        this.queryMark = queryMark;
        this.balance = balance;
        this.price = price;
        this.maxBonus = maxBonus;
        this.useFeatures = useFeatures;
        // Lists and maps are stored as passed, not copied, so later changes by the supplier alter
        // this object's equality and hash.
        this.barcodes = barcodes;
        this.features = features;
        this.extraProperties = extraProperties;
        this.isPreferred = isPreferred;
        this.countryId = countryId;
        this.maxPriceIncrease = maxPriceIncrease;
        this.vendorsMapping = vendorsMapping;
    }

    public String getPlusGoodId() {
        return plusGoodId;
    }

    public long getGoodId() {
        return goodId;
    }

    /**
     * Keeps the output name parentCode, matching the creator parameter, instead of the bean name
     * parentGroupId that Jackson would derive from the getter.
     */
    @JsonProperty("parentCode")
    public String getParentGroupId() {
        return parentGroupId;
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

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public int getMaxBonus() {
        return maxBonus;
    }

    public String getTaxGroupCode() {
        return taxGroupCode;
    }

    public String getArticle() {
        return article;
    }

    public boolean isQueryMark() {
        return queryMark;
    }

    public boolean isUseFeatures() {
        return useFeatures;
    }

    public Quantity getBalance() {
        return balance;
    }

    public Money getPrice() {
        return price;
    }

    /**
     * Without this annotation, Jackson would name the property "disabled" after stripping the "is"
     * prefix, and the written JSON would not match the isDisabled field that the creator reads.
     */
    @JsonProperty("isDisabled")
    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isPartitiveAllow() {
        return partitiveAllow;
    }

    public List<GoodsBarcode> getBarcodes() {
        return barcodes;
    }

    public List<GoodsFeature> getFeatures() {
        return features;
    }

    public Map<Long, ExtraProperty> getExtraProperties() {
        return extraProperties;
    }

    /**
     * Same reason as for isDisabled: keeps the written name isPreferred rather than preferred.
     */
    @JsonProperty("isPreferred")
    public boolean isPreferred() {
        return isPreferred;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getMaxPriceIncrease() {
        return maxPriceIncrease;
    }

    public Map<String, String> getVendorsMapping() {
        return vendorsMapping;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsUpdate that = (GoodsUpdate) o;

        // Primitive fields are compared first, then every object field null-safely, so a mismatch
        // in a number or flag returns before any nested list or map is walked.
        if (goodId != that.goodId) return false;
        if (isDisabled != that.isDisabled) return false;
        if (partitiveAllow != that.partitiveAllow) return false;
        if (department != that.department) return false;
        if (maxDiscount != that.maxDiscount) return false;
        if (maxBonus != that.maxBonus) return false;
        if (queryMark != that.queryMark) return false;
        if (useFeatures != that.useFeatures) return false;
        if (maxPriceIncrease != that.maxPriceIncrease) return false;
        if (isPreferred != that.isPreferred) return false;
        if (countryId != that.countryId) return false;
        if (plusGoodId != null ? !plusGoodId.equals(that.plusGoodId) : that.plusGoodId != null) return false;
        if (parentGroupId != null ? !parentGroupId.equals(that.parentGroupId) : that.parentGroupId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (textECR != null ? !textECR.equals(that.textECR) : that.textECR != null) return false;
        if (taxGroupCode != null ? !taxGroupCode.equals(that.taxGroupCode) : that.taxGroupCode != null) return false;
        if (article != null ? !article.equals(that.article) : that.article != null) return false;
        if (balance != null ? !balance.equals(that.balance) : that.balance != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (barcodes != null ? !barcodes.equals(that.barcodes) : that.barcodes != null) return false;
        if (features != null ? !features.equals(that.features) : that.features != null) return false;
        if (extraProperties != null ? !extraProperties.equals(that.extraProperties) : that.extraProperties != null)
            return false;
        return vendorsMapping != null ? vendorsMapping.equals(that.vendorsMapping) : that.vendorsMapping == null;

    }

    @Override
    public int hashCode() {
        // Covers the same 23 fields as equals, in a different order. Booleans add 1 or 0, and each
        // long is folded as high half XOR low half. With every field null, false or 0, the hash
        // stays 0 throughout.
        int result = plusGoodId != null ? plusGoodId.hashCode() : 0;
        result = 31 * result + (int) (goodId ^ (goodId >>> 32));
        result = 31 * result + (parentGroupId != null ? parentGroupId.hashCode() : 0);
        result = 31 * result + (isDisabled ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (textECR != null ? textECR.hashCode() : 0);
        result = 31 * result + (partitiveAllow ? 1 : 0);
        result = 31 * result + department;
        result = 31 * result + maxDiscount;
        result = 31 * result + maxBonus;
        result = 31 * result + (taxGroupCode != null ? taxGroupCode.hashCode() : 0);
        result = 31 * result + (article != null ? article.hashCode() : 0);
        result = 31 * result + (queryMark ? 1 : 0);
        result = 31 * result + (useFeatures ? 1 : 0);
        result = 31 * result + (balance != null ? balance.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (barcodes != null ? barcodes.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        result = 31 * result + (extraProperties != null ? extraProperties.hashCode() : 0);
        result = 31 * result + (vendorsMapping != null ? vendorsMapping.hashCode() : 0);
        result = 31 * result + maxPriceIncrease;
        result = 31 * result + (isPreferred ? 1 : 0);
        result = 31 * result + countryId;
        return result;
    }

    @Override
    public String toString() {
        // Prints the parent id under the Java name parentGroupId, not the JSON name parentCode, so
        // log output and the JSON use different labels.
        return "GoodsUpdate{" +
                "plusGoodId='" + plusGoodId + '\'' +
                ", goodId=" + goodId +
                ", parentGroupId='" + parentGroupId + '\'' +
                ", isDisabled=" + isDisabled +
                ", name='" + name + '\'' +
                ", textECR='" + textECR + '\'' +
                ", partitiveAllow=" + partitiveAllow +
                ", department=" + department +
                ", maxDiscount=" + maxDiscount +
                ", maxBonus=" + maxBonus +
                ", taxGroupCode='" + taxGroupCode + '\'' +
                ", article='" + article + '\'' +
                ", queryMark=" + queryMark +
                ", useFeatures=" + useFeatures +
                ", balance=" + balance +
                ", price=" + price +
                ", barcodes=" + barcodes +
                ", features=" + features +
                ", extraProperties=" + extraProperties +
                ", vendorsMapping=" + vendorsMapping +
                ", maxPriceIncrease=" + maxPriceIncrease +
                ", isPreferred=" + isPreferred +
                ", countryId=" + countryId +
                '}';
    }
}
