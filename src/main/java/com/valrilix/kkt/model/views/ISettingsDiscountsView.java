/*
 * Contract for a discount settings screen that shows the name, whether the discount is new,
 * percent mode, kind and sign.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.IDiscount;

public interface ISettingsDiscountsView extends IBaseView {
    void setData(String name, Boolean isNewDiscount, boolean isPercentChecked, IDiscount.Kind discOrCharge,
                 IDiscount.Sign incOrDec);
}
