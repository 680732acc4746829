/*
 * Cheque closing screen that exposes the chosen payment type and the cancel button id, and shows
 * three label-value pairs.
 */
package com.valrilix.kkt.model.views;

public interface ICloseChequeView extends IBaseView {
    String getPayTypeId();
    int getCancelButtonId();
    void setResults(String label1, String value1, String label2, String value2, String label3, String value3);
}
