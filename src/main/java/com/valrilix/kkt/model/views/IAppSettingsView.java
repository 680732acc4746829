/*
 * Settings screen contract with hotkey row counts per orientation and in-app web page loading.
 */
package com.valrilix.kkt.model.views;

public interface IAppSettingsView extends IBaseView {
    public static final int hotkeyRowsCountLandscape = 3;
    public static final int hotkeyRowsCountPortrait = 4;

    void loadInWebView(String url);
}
