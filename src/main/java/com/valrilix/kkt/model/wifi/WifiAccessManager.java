package com.valrilix.kkt.model.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Точка доступа Wi-Fi планшета (к ней подключается ККТ). Включение идёт через скрытые методы
 * WifiManager (нужно разрешение на изменение системных настроек); ошибки только пишутся в журнал.
 */
@Singleton
public class WifiAccessManager {
    private final ILog log = LogFactory.create(this.getClass());
    private final WifiManager wifiManager;
    /**
     * Точку доступа уже включали: её следует держать включённой
     */
    private volatile boolean requested = false;

    @Inject
    public WifiAccessManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Выключает Wi-Fi-клиент и включает точку доступа с сохранённой конфигурацией
     */
    public void enableHotspot() {
        requested = true;
        try {
            wifiManager.setWifiEnabled(false);
            wifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, null, true);
        } catch (Exception e) {
            log.e(e);
        }
    }

    public boolean isHotspotEnable() {
        try {
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            log.e(e);
            return false;
        }
    }

    boolean isHotspotRequested() {
        return requested;
    }
}
