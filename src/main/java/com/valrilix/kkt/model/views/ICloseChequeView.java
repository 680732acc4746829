package com.valrilix.kkt.model.views;

/**
 * Cheque closing screen. setResults takes display-ready strings.
 */
public interface ICloseChequeView extends IBaseView {
    String getPayTypeId();
    int getCancelButtonId();
    void setResults(String str1, String str2, String str3, String str4, String str5, String str6);
}
