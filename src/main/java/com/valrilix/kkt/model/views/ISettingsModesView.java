/*
 * Contract for a modes settings screen that shows five Boolean options and can reset the app
 * locker.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsModesView extends IBaseView{
    void setData(Boolean auto, Boolean pay_card, Boolean close_receipt, Boolean print_inn, Boolean print_dept);

    void resetAppLocker();
}
