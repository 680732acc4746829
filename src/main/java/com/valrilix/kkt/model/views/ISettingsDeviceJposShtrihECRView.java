/*
 * Contract for a device settings screen that shows a name and port parameters as strings, reports
 * the connection test result and toggles its button.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsDeviceJposShtrihECRView extends IBaseView{
    void setData(String name, String port, String rate, String bit, String parity, Boolean enabled);
    void setResult(String string);
    void enableTestConnectionButton(boolean enabled);
}
