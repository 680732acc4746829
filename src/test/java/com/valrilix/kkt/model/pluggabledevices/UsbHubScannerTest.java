package com.valrilix.kkt.model.pluggabledevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.services.IDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backoffice.BackOfficeServer;

/** A serial (tty) USB scanner on the hub, chosen with its speed on its settings screen, types the good into the cheque. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsbHubScannerTest {
    private static final String BARCODE = "4600000000007";
    private final List<String> hubCommands = new CopyOnWriteArrayList<>();
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = DeviceTestSupport.mainMenu(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void charactersFromTheTtyScannerOnTheHubAddTheGood() throws Exception {
        try (ServerSocket hub = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
             ServerSocket port = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread hubThread = new Thread(() -> serveHub(hub, port.getLocalPort()));
            hubThread.setDaemon(true);
            hubThread.start();
            DeviceTestSupport.openSettings(activity, IDeviceManager.DEVICE_USB_SCANNER_HUB, USBScannerHub.class,
                    "settings-scanner-usb-hub-opened", java.util.Collections.singletonMap("HubAddress", "127.0.0.1:" + hub.getLocalPort()));
            Spinner names = activity.findViewById(R.id.q_device_name).findViewById(R.id.q_spinner1);
            Spinner speeds = activity.findViewById(R.id.q_device_baudrate).findViewById(R.id.q_spinner1);
            AppTestSupport.idleUntil(() -> names.getCount() > 1 && speeds.getCount() > 1);
            assertEquals("the HID device on the hub is not listed", 2, names.getCount());
            names.setSelection(DeviceTestSupport.indexOf(names, "5-Barcode scanner"));
            speeds.setSelection(DeviceTestSupport.indexOf(speeds, "19200"));
            AppTestSupport.idleUntil(() -> !names.isLayoutRequested() && !speeds.isLayoutRequested());
            com.valrilix.kkt.Screens.capture(activity, "settings-scanner-usb-hub-chosen");
            AppTestSupport.component().getSettingsDeviceUsbScannerHubPresenter().back();
            activity.mViewService.showSupervisor();
            DeviceTestSupport.good("7", "Кофе", "150", BARCODE);
            DeviceTestSupport.clickText(activity, "ПРОДАЖА");
            DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
            // the scanner's data connection: an instance the settings saves replaced may have opened one before it
            IDocumentCheque cheque = AppTestSupport.component().getRegistrationService().getCheque();
            port.setSoTimeout(20000);
            for (int connection = 0; connection < 3 && cheque.getBuyCount() == 0; connection++) {
                try (Socket chars = port.accept(); OutputStream out = chars.getOutputStream()) {
                    out.write((BARCODE + "\r").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    for (long end = System.currentTimeMillis() + 3000; cheque.getBuyCount() == 0 && System.currentTimeMillis() < end; ) {
                        AppTestSupport.idleUntil(() -> true);
                        Thread.sleep(20);
                    }
                } catch (java.io.IOException closedByTheApp) {
                    // a connection the app has already closed
                }
            }
            assertEquals(AppTestSupport.appLog(), 1, cheque.getBuyCount());
            assertEquals("Кофе", cheque.getBuy(0).getName());
            assertTrue(hubCommands.toString(), hubCommands.contains("O5,19200,8,N,1\n"));
        }
    }

    /** The hub's command port: lists a HID device (3) and a tty one (5), and opens the tty one on the data port. */
    private void serveHub(ServerSocket hub, int dataPort) {
        try {
            while (!hub.isClosed()) {
                try (Socket s = hub.accept()) {
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[256];
                    int n = in.read(buf);
                    String cmd = n > 0 ? new String(buf, 0, n, StandardCharsets.US_ASCII) : "";
                    hubCommands.add(cmd);
                    String reply = cmd.startsWith("log") ? "002\n3\thid\t0c2e\t0b61\tKeyboard\n5\tttyusb\t067b\t2303\tBarcode scanner\n"
                            : cmd.startsWith("O5,") ? "00" + dataPort : "02";
                    s.getOutputStream().write(reply.getBytes(StandardCharsets.US_ASCII));
                    s.getOutputStream().flush();
                }
            }
        } catch (Exception closed) {
            // the test has ended
        }
    }
}
