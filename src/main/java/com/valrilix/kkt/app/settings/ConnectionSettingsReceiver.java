/*
 * Handles a broadcast that carries a device serial, SSID, IP and port. It hands the four values to
 * the settings cache service and then reloads the devices, all on the io scheduler. Completion
 * goes to ConnectionRetryAction with this receiver and the device manager, and failures go to
 * ConnectionErrorConsumer. checkConnection and logError are static helpers that take the receiver
 * or the error as arguments.
 */
package com.valrilix.kkt.app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class ConnectionSettingsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String serial = intent.getStringExtra("serial");
        String ssid = intent.getStringExtra("ssid");
        String ip = intent.getStringExtra("ip");
        String port = intent.getStringExtra("port");

        // A broadcast missing any of the four extras is ignored entirely, so no partial set of
        // values is stored.
        if (serial != null && ssid != null && ip != null && port != null) {
            Map<String, String> values = new HashMap<>();
            values.put("serial", serial);
            values.put("ssid", ssid);
            values.put("ip", ip);
            values.put("port", port);

            // Both services come from the application component, so the context's application must
            // be a ShtrihCashApplication or the cast fails.
            IDeviceManager deviceManager = ((ShtrihCashApplication)context.getApplicationContext()).getAppComponent().getDeviceManager();

            ((ShtrihCashApplication)context.getApplicationContext()).getAppComponent().getAppSettingsCacheService().notifyAboutReceiveSettings(values)
                    .andThen(deviceManager.reloadDevices())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(ConnectionRetryAction.create(this, deviceManager), ConnectionErrorConsumer.instance());

        }
    }

    // Проверка подключения: подключаемся ко всем устройствам и всегда отключаемся
    static void checkConnection(ConnectionSettingsReceiver receiver, IDeviceManager manager) throws Exception {
        // Connection failures are only logged, but an exception thrown by disconnectAll in the
        // finally block reaches the caller.
        try {
            manager.connectAll();
        } catch (Exception e) {
            LogFactory.create(receiver.getClass()).e(e);
        } finally {
            manager.disconnectAll();
        }
    }

    /**
     * Logs the throwable under this class's logger rather than under an instance's class.
     */
    static void logError(Throwable e) throws Exception {
        LogFactory.create(ConnectionSettingsReceiver.class).e(e);
    }

}
