/*
 * Manual discount screen set up by kind and title, showing percent, sum, and totals before and
 * after the discount.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.IDiscount;

public interface IManualDiscountView extends IBaseView {
    public static final String BUNDLE_POSITION = "DiscountsPosition";

    void setKind(IDiscount.Kind kind);
    void setTitle(String title);
    void setResults(String percent, String sum, String totalWithoutDiscount, String total);
}
