package com.valrilix.kkt.app.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valrilix.kkt.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.shtrih.ShtrihDeviceStandIn;

/** The terminal service app pushes the printer's network address: the printer setting takes it and the register reaches the printer. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSettingsReceiverTest {
    private ShtrihDeviceStandIn printer;

    @Before
    public void startPrinter() throws Exception {
        printer = ShtrihDeviceStandIn.start(0);
    }

    @After
    public void stopPrinter() throws Exception {
        printer.close();
    }

    @Test
    public void pushedAddressTurnsTheEmulatorIntoTheNetworkPrinter() {
        AppTestSupport.app().sendBroadcast(new Intent("com.valrilix.kkt.action.CONNECTION_SETTINGS")
                .putExtra("serial", "0012345678").putExtra("ssid", "KKT-AP")
                .putExtra("ip", "127.0.0.1").putExtra("port", String.valueOf(printer.getPort())));
        PageStore.TableSection devices = (PageStore.TableSection) AppTestSupport.component().getSettingsManager()
                .getSettings().findElement("deviceSettings.ActiveDevices");
        // the row's fields are filled one after another on the io thread: wait for both
        AppTestSupport.idleUntil(() -> String.valueOf(printer.getPort()).equals(value(devices, "Settings.Device.IPPort"))
                && "127.0.0.1".equals(value(devices, "Settings.Device.IPAddress")));
        assertEquals("ККМ Штрих-М (IP)", value(devices, "Type"));
        // the check that follows (connect all, disconnect all) reaches the printer at the pushed address
        AppTestSupport.idleUntil(() -> AppTestSupport.appLog().contains("Connect() success"));
    }

    private static String value(PageStore.TableSection devices, String name) {
        PageStore.SettingsElement field = devices.getRows().get(0).findChild(name);
        return field == null ? null : field.getValue();
    }
}
