/*
 * Four fixed tax rates, each with a numeric code, a percent rate, a display name and a one-letter
 * label. byCode looks one up, getNDS and getValue derive amounts from a gross sum, and createTax
 * and getTaxGroup build domain objects keyed by the code as a string.
 */
package com.valrilix.kkt.model.views.info;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;

public enum CreateTaxesInfo {
    NDS_18(1, 18, "НДС 18%", "A"),
    NDS_10(2, 10, "НДС 10%", "Б"),
    NDS_0(3, 0, "НДС 0%", "В"),
    NO_NDS(4, 0, "БЕЗ НДС", "Г");


    private final int code;
    private final String name;
    private final int rate;
    private final String liter;

    /**
     * Unknown codes fall back to NDS_18, and a null code throws NullPointerException from the
     * string switch.
     */
    public static CreateTaxesInfo byCode(String code){
        switch (code){
            case "1":
                return NDS_18;
            case "2":
                return NDS_10;
            case "3":
                return NDS_0;
            case "4":
                return NO_NDS;
            default:
                return NDS_18;

        }
    }

    CreateTaxesInfo(int code, int rate, String name, String liter) {
        this.code = code;
        this.name = name;
        this.rate = rate;
        this.liter = liter;
    }
    public int getCode(){
        return code;
    }
    public String getName() {
        return name;
    }
    public int getRate(){return  rate;}
    public String getLiter(){return liter;}
    /**
     * Takes the rate's share of a tax-inclusive sum as rate/(100+rate): at 18% a gross sum of
     * 118.00 gives the factor 18/118 and about 18.00, subject to Money.multiply rounding, and any
     * exception yields zero.
     */
    public Money getNDS(Money money) {
        try {
            return Money.multiply(money, new Quantity(1.0 * rate / (100.0 + rate)));
        }
        catch(Exception ex){
            return new Money(0);
        }
    }

    /**
     * Same as getNDS except that a zero rate returns the input sum unchanged instead of zero.
     */
    public Money getValue(Money money){
        try {
            if(rate != 0) {
                return Money.multiply(money, new Quantity(1.0 * rate / (100.0 + rate)));
            }
            else{
                return money;
            }
        }
        catch(Exception ex){
            return new Money(0);
        }

    }
    public Tax createTax(){
        Tax tax = new Tax(this.getCode(), this.getRate());
        tax.setCode(String.valueOf(this.getCode()));
        tax.setName(this.getName());
        tax.setTextECR(this.getName());

        return tax;
    }
    public TaxGroup getTaxGroup(){
        return new TaxGroup(String.valueOf(this.getCode()), this.getName());
    }

}
