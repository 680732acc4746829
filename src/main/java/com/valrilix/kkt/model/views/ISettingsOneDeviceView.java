/*
 * Contract for a single-device settings screen filled from a key-value map, with a test result,
 * and a test button that can be enabled or hidden.
 */
package com.valrilix.kkt.model.views;

import java.util.Map;

public interface ISettingsOneDeviceView extends IBaseView{
    void setData(Map<String, String> mapping);
    void setResult(String string);
    void enableTestConnectionButton(boolean enabled);
    void showTestConnection(boolean show);
}
