/*
 * Form model for creating or editing a good, whose public string fields hold values as the screen
 * shows them. A new good starts from a name and a parent group code, an empty placeholder starts
 * from a code alone, and fillGood overwrites the fields from a stored Good and its extra
 * properties. equalsOtherParameters then compares two instances on a chosen subset of fields.
 */
package com.valrilix.kkt.model.views.info;

import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CreateGoodInfo {
    public String name = "";
    public String code = "";
    public List<String> barcode = new ArrayList<>();
    public String parentGroupCode = "";
    public String price = "";
    public String tax = "";
    public String article = "";
    public String department = "";
    public String maxDiscount = "";
    public String maxCharge = "";
    public int countryId;
    public String maxPriceIncrease;
    public String alcoholType = "";
    public String tare = "";
    public String exciseCode = "";
    public boolean isPartialAllowed = false;
    public boolean isExpiredDate = false;
    public boolean isGoodFeatures = false;
    public boolean isAlcoholExcise = false;

    /**
     * True only for an instance built from a code alone, and fillGood sets it back to false once
     * it runs to the end.
     */
    private boolean isEmpty = false;
    private Good good = null;

    public CreateGoodInfo(String name, String parrentGroupCode){
        this.name = name;
        this.parentGroupCode = parrentGroupCode;
    }

    /**
     * Sets the empty mark, so empty() returns true until fillGood completes.
     */
    public CreateGoodInfo(String code){
        this.code = code;
        isEmpty = true;
    }

    public void fillGood(Good good, List<GoodsExtraProperty_dao> daos){
        try {
            this.good = good;
            this.name = good.getName();
            this.code = good.getCode();

            // Barcodes are appended to whatever the list already holds.
            for (GoodsBarcode barcode: good.getAllBarcodes()){
                this.barcode.add(barcode.getBarcode());
            }


            this.parentGroupCode = good.getParentCode();
            this.price = good.getPrice().toString();
            this.article = good.getArticle();
            this.department = "" + good.getDepartment();
            this.isPartialAllowed = good.getPartitiveAllow();
            this.tax = good.getTaxGroupCode();

            this.maxDiscount = "" + good.getMaxDiscount();
            this.maxCharge = "" + good.getMaxBonus();
            this.countryId = good.getCounrtyId();
            this.maxPriceIncrease = "" + good.getMaxPriceIncrease();
            this.alcoholType = "";
            this.tare = "";
            this.exciseCode = "";
            this.isAlcoholExcise = false;

            // Extra properties are matched by their code string: 22 fills alcoholType, 23 fills
            // tare, 30 fills exciseCode, and 24 sets isAlcoholExcise only when the value is
            // exactly "1". Other codes are ignored, and a later duplicate code overwrites an
            // earlier one.
            for(GoodsExtraProperty_dao dao: daos){
                if("22".equalsIgnoreCase(dao.getCode())){
                    this.alcoholType = dao.getValue();
                }
                else if("23".equalsIgnoreCase(dao.getCode())){
                    this.tare = dao.getValue();
                }
                else if("30".equalsIgnoreCase(dao.getCode())){
                    this.exciseCode = dao.getValue();
                }
                else if("24".equalsIgnoreCase(dao.getCode())){
                    this.isAlcoholExcise = "1".equals(dao.getValue());
                }
            }
            this.isExpiredDate = false;
            this.isGoodFeatures = false;
            this.isEmpty = false;

        } catch (Exception exception){
            exception.printStackTrace();
        }

    }

    public boolean empty(){
        return isEmpty;
    }

    /**
     * Compares the flags, countryId, name, code, tax, article, maxDiscount, the alcohol fields and
     * maxPriceIncrease, but not barcode, parentGroupCode, price, department or maxCharge. Only
     * objects of the exact same class can match.
     */
    public boolean equalsOtherParameters(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateGoodInfo that = (CreateGoodInfo) o;
        return isPartialAllowed == that.isPartialAllowed &&
                isExpiredDate == that.isExpiredDate &&
                isGoodFeatures == that.isGoodFeatures &&
                isAlcoholExcise == that.isAlcoholExcise &&
                isEmpty == that.isEmpty &&
                countryId == that.countryId &&
                Objects.equals(name, that.name) &&
                Objects.equals(code, that.code) &&
                Objects.equals(tax, that.tax) &&
                Objects.equals(article, that.article) &&
                Objects.equals(maxDiscount, that.maxDiscount) &&
                Objects.equals(alcoholType, that.alcoholType) &&
                Objects.equals(tare, that.tare) &&
                Objects.equals(exciseCode, that.exciseCode) &&
                Objects.equals(maxPriceIncrease , that.maxPriceIncrease);
    }

}
