package com.valrilix.kkt.model.views;

/**
 * Cash in/out screen. setResults fills three lines: the cashbox sum, the entered sum and the
 * cashbox sum after the operation.
 */
public interface ICashInOutView extends IBaseView {
    void setResults(String cashboxSum, String sum, String newCashboxSum);
    void enableOkButton(boolean enable);
}
