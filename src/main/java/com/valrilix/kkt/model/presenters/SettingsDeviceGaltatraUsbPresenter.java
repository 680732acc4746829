/*
 * Gives a singleton USB variant of the Galtatra device settings presenter, adding no behaviour
 * itself.
 */
package com.valrilix.kkt.model.presenters;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceGaltatraUsbPresenter extends AbstractSettingsDeviceGaltatraPresenter {
    @Inject
    public SettingsDeviceGaltatraUsbPresenter() {
        super();
    }
}
