package com.valrilix.kkt.model.views;

/**
 * Cash in/out screen. setResults fills one label and two button texts.
 */
public interface ICashInOutView extends IBaseView {
    void setResults(String label, String button2, String button3);
    void enableOkButton(boolean enable);
}
