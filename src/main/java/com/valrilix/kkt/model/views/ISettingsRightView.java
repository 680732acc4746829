/*
 * Contract for a rights settings screen: setName shows the name, and each other setter receives
 * one group of Boolean flags (common operations, refunds, reports, discounts and other) to display
 * as on or off options.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsRightView extends IBaseView {
    void setName(String name);

    void setCommon(Boolean buy, Boolean sell, Boolean give_money, Boolean get_money, Boolean get_card,
                   Boolean get_credit);

    void setRefund(Boolean buy, Boolean sell, Boolean give_money, Boolean get_money, Boolean card, Boolean credit,
                   Boolean cheque);

    void setReports(Boolean in_out, Boolean third_in, Boolean third_out);

    void setDiscounts(Boolean in_summ, Boolean in_percent, Boolean out_summ, Boolean out_percent, Boolean apply);

    void setOther(Boolean time, Boolean open_money, Boolean security);
}
