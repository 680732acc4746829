package com.valrilix.kkt.model.wifi;

import javax.inject.Inject;

/**
 * Снова включает точку доступа, если программа её включала, а она выключилась.
 */
public class HotspotChecker {
    private final WifiAccessManager wifiAccessManager;

    @Inject
    public HotspotChecker(WifiAccessManager wifiAccessManager) {
        this.wifiAccessManager = wifiAccessManager;
    }

    public void checkHotspot() {
        if (wifiAccessManager.isHotspotRequested() && !wifiAccessManager.isHotspotEnable()) {
            wifiAccessManager.enableHotspot();
        }
    }
}
