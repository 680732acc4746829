/*
 * Standalone view contract, not based on IBaseView, that updates numbered text lines, takes an
 * orientation string and toggles the cancel button.
 */
package com.valrilix.kkt.model.views;

public interface IExtraView {
    public static final String BUNDLE_PROCESSOR = "Processor";
    public static final String BUNDLE_CALLBACK = "CallBack";
    public static final String BUNDLE_RUNNABLE = "Runnable";

    void updateText(int order, String text);
    void setExtraView(String orientation);
    void setCancelButtonEnabled(boolean enable);
}
