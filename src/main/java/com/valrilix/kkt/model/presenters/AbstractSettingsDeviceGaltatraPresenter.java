/*
 * Device settings presenter that edits a terminal number and a currency code, writing each change
 * through changeParam under the keys trmid and curid.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

public abstract class AbstractSettingsDeviceGaltatraPresenter extends AbstractSettingsOneDevicePresenter {
    public static final String FIELD_TERMINAL_ID = "trmid";
    public static final String FIELD_CURRENCY_ID = "curid";

    private ChoiceList currencies = new ChoiceList(true);
    private String terminalNumber;

    {
        // The instance initializer adds these two codes before any constructor body runs.
        currencies.addItem("643");
        currencies.addItem("810");
    }

    public Single<ChoiceList> getCodes() {
        return Single.fromCallable(()->{
            // The selection is reloaded from the stored device settings each time the Single is
            // subscribed, not when it is created.
            currencies.setValue(getAppSettingsDevice().toMap().get(FIELD_CURRENCY_ID));
            return currencies;
        });
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setCode(int i) {
        currencies.setSelectedIndex(i);
        changeParam(FIELD_CURRENCY_ID, currencies.getValue());
    }

    public void onNumberChanged(String number) {
        terminalNumber = number;
        changeParam(FIELD_TERMINAL_ID, terminalNumber);
    }
}
