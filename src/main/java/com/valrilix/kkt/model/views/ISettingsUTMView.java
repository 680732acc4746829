/*
 * Contract for a settings screen that shows connection values as strings plus an enabled flag.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsUTMView extends IBaseView{
    void setData(String inn, String password, String port, String ip,
                 String pingInterval, String limit, String apitimeout, Boolean enabled);
}
