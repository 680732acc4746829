package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.widget.Spinner;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.pluggabledevices.BluetoothGaltatraBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;
import com.valrilix.kkt.model.pluggabledevices.GaltatraVX820BankTerminal;
import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceAddress;
import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceDescriptor;
import com.valrilix.kkt.model.pluggabledevices.external_devices.HubProxy;
import com.valrilix.kkt.model.pluggabledevices.external_devices.hack.PosExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.galtatra.connector.lib.PosExchange.IAsynHandler;
import ru.galtatra.connector.lib.PosExchange.LogMode;
import ru.galtatra.connector.lib.PosExchange.ParameterId;
import ru.galtatra.connector.lib.PosExchange.Progress;
import ru.galtatra.connector.lib.PosExchange.Result;
import ru.galtatra.connector.lib.SAParam;

import stubs.backoffice.BackOfficeServer;
import stubs.galtatra.GaltatraTerminalStandIn;

/** Paying by card on the Galtatra terminals (through the USB hub, over Bluetooth), each its stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardTerminalGaltatraTest {
    private static final String TERMINAL_ID = "40000170";
    private BackOfficeServer server;
    private GaltatraTerminalStandIn terminal;
    private SupervisorActivity activity;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startBackOffice();
        // With that balance, the 1500 sale in the refusal test exceeds what the card holds, while
        // 150 and 260.80 fit.
        terminal = GaltatraTerminalStandIn.start(TERMINAL_ID, 100000); // the card holds 1000 roubles
        activity = DeviceTestSupport.mainMenu(server);
    }

    @After
    public void stop() throws Exception {
        AppTestSupport.pauseActivities();
        terminal.close();
        server.stop();
    }

    /** The terminal set up on its settings screen (number, currency; the hub address has no field there). */
    private void setUp(String type, Class<?> deviceClass, String name) throws Exception {
        DeviceTestSupport.openSettings(activity, type, deviceClass, "settings-" + name,
                deviceClass == GaltatraVX820BankTerminal.class
                        ? Collections.singletonMap("HubAddress", terminal.getHubAddress()) : Collections.emptyMap());
        ((TextInputLayout) activity.findViewById(R.id.q_panel_number).findViewById(R.id.q_input1)).getEditText().setText(TERMINAL_ID);
        choose(R.id.q_panel_code, "643");
        // The Bluetooth terminal also needs a paired device picked by name, and that name must
        // match the shadowed device in the Bluetooth test. Each class then closes its own settings
        // presenter.
        if (deviceClass == BluetoothGaltatraBankTerminal.class) {
            choose(R.id.q_panel_name, "D200-TERMINAL");
            AppTestSupport.component().getSettingsDeviceGaltatraBluetoothPresenter().back();
        } else {
            AppTestSupport.component().getSettingsDeviceGaltatraUsbPresenter().back();
        }
        AppTestSupport.component().getSettingsDeviceManagerPresenter().back();
        // The deadline is on the wall clock, so idleUntil keeps idling until a real second has
        // passed.
        long settled = System.currentTimeMillis() + 1000; // the saved settings reach the terminal
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    private void choose(int panel, String item) {
        Spinner spinner = activity.findViewById(panel).findViewById(R.id.q_spinner1);
        // The spinner's items arrive after the screen opens. Waiting for more than one item keeps
        // indexOf from searching a list that is not filled yet.
        AppTestSupport.idleUntil(() -> spinner.getCount() > 1);
        spinner.setSelection(DeviceTestSupport.indexOf(spinner, item));
    }

    private void payByCard(String price) {
        DeviceTestSupport.sell(activity, price);
        DeviceTestSupport.clickText(activity, "КАРТОЙ");
        DeviceTestSupport.waitFor(activity, "Оплата картой", false);
    }

    /**
     * Success shows on screen before the slip is printed, so the tape is polled for the
     * authorization code. On timeout, the whole tape and the app log go into the failure message.
     */
    private void paidAndSlipPrinted() {
        DeviceTestSupport.waitFor(activity, "Успешная оплата");
        try {
            AppTestSupport.idleUntil(() -> CardTerminalIBoxTest.tape().contains("КОД АВТОРИЗАЦИИ"));
        } catch (AssertionError e) {
            throw new AssertionError(CardTerminalIBoxTest.tape() + AppTestSupport.appLog(), e);
        }
    }

    @Test
    public void hubTerminalShowsItsProgressAndItsApprovalClosesTheCheque() throws Exception {
        setUp("Терминал Galtatra (USB)", GaltatraVX820BankTerminal.class, "terminal-galtatra-usb");
        // While the lock is held, the waiting text is sure to be on screen for the capture. The
        // payment completes only after the block exits.
        synchronized (terminal) { // the card is not presented yet: the terminal waits
            payByCard("150");
            DeviceTestSupport.waitFor(activity, "Ожидание карты...", false);
            Screens.capture(activity, "card-payment-galtatra");
        }
        paidAndSlipPrinted();
        assertTrue(CardTerminalIBoxTest.tape(), CardTerminalIBoxTest.tape().contains("СУММА: 150.00 RUB"));
    }

    @Test
    public void refusalByTheTerminalLeavesTheChequeOpen() throws Exception {
        setUp("Терминал Galtatra (USB)", GaltatraVX820BankTerminal.class, "terminal-galtatra-usb");
        payByCard("1500"); // more than the card holds
        // The refusal comes as a dialog, so the dialog's own view tree is searched for the reason
        // instead of the activity's.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && DeviceTestSupport.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ОТКАЗ: НЕДОСТАТОЧНО СРЕДСТВ") != null);
        // After the refusal, the card button is back, the one line is still on the cheque, and no
        // authorization code reached the tape.
        DeviceTestSupport.waitFor(activity, "КАРТОЙ");
        assertEquals(1, AppTestSupport.component().getRegistrationService().getCheque().getBuyCount());
        assertFalse(CardTerminalIBoxTest.tape().contains("КОД АВТОРИЗАЦИИ"));
    }

    @Test
    public void bluetoothTerminalApprovalClosesTheCheque() throws Exception {
        // This bonded device carries the same name that setUp picks, and it sits on an enabled
        // adapter, so the app finds the terminal among the bonded devices.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(device).setName("D200-TERMINAL");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        Thread link = new Thread(() -> {
            try {
                terminal.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            } catch (java.io.IOException closed) {
                // the app closed the socket
            }
        });
        link.setDaemon(true);
        link.start();
        setUp("Терминал Galtatra (Bluetooth)", BluetoothGaltatraBankTerminal.class, "terminal-galtatra-bluetooth");
        payByCard("150");
        paidAndSlipPrinted();
    }

    @Test
    public void hubTerminalRefundsAPaidChequeToTheCardByItsRrnAndTheZReportReconciles() throws Exception {
        setUp("Терминал Galtatra (USB)", GaltatraVX820BankTerminal.class, "terminal-galtatra-usb");
        payByCard("260.80");
        paidAndSlipPrinted();
        // The RRN printed on the payment slip is captured so that the refund slip can be checked
        // against the same number.
        java.util.regex.Matcher paid = java.util.regex.Pattern.compile("RRN: (\\d+)").matcher(CardTerminalIBoxTest.tape());
        assertTrue(paid.find());
        CardTerminalIBoxTest.refundToCard(activity);
        String refundSlip = "ВОЗВРАТ\nТЕРМИНАЛ: " + TERMINAL_ID + "\nСУММА: 260.80 RUB\nRRN: " + paid.group(1);
        try {
            // Where a line ends in spaces and a bar and the next line begins with a bar, the
            // replacement joins them with a plain newline. For example, "ВОЗВРАТ   |\n|ТЕРМИНАЛ:
            // 40000170" becomes "ВОЗВРАТ\nТЕРМИНАЛ: 40000170", so the expected lines can be
            // matched as one string.
            AppTestSupport.idleUntil(() -> CardTerminalIBoxTest.tape().replaceAll(" *\\|\n\\|", "\n").contains(refundSlip));
        } catch (AssertionError e) {
            throw new AssertionError(CardTerminalIBoxTest.tape() + AppTestSupport.appLog(), e);
        }
        DeviceTestSupport.clickText(activity, "ВЕРНУТЬСЯ К ПРОДАЖАМ");
        DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
        DeviceTestSupport.printZReport(activity);
        // This time the Z-report reconciles the terminal. With 260.80 paid and the same 260.80
        // refunded, the total comes to 0.00.
        AppTestSupport.idleUntil(() -> "Сверка итогов проведена.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CardTerminalIBoxTest.tape(), CardTerminalIBoxTest.tape().contains("ИТОГО: 0.00 RUB"));
    }

    /** An exchange on the terminal's hub port (both copies of it), its progress kept in the list. */
    private static AsyncTask<SAParam, Progress, Result> exchange(boolean hack, ExternalDeviceAddress at, int operation,
                                                                 List<Progress> progress) {
        // Only the operation code differs between calls. The response echoes that code back, which
        // is how the concurrency test tells the two answers apart.
        SAParam request = new SAParam();
        request.putString(SAParam.ID.SAF_TERMINAL_ID, TERMINAL_ID);
        request.putString(SAParam.ID.SAF_TRX_CURRENCY_CODE, "643");
        request.putString(SAParam.ID.SAF_TRX_AMOUNT, "15000");
        request.putInteger(SAParam.ID.SAF_OPER_ID, operation);
        // Progress is appended to the caller's list while the test thread polls it, which is why
        // callers pass a CopyOnWriteArrayList. OnDone stays empty because the result is read
        // through get().
        IAsynHandler handler = new IAsynHandler() {
            @Override
            public void OnProgress(Progress p) {
                progress.add(p);
            }

            @Override
            public void OnDone(Result result) {
            }
        };
        // The hack flag picks either the app's PosExchange from its hack package or the connector
        // library's class of the same name. Both are built from the same address, port, request
        // and handler.
        return hack ? new PosExchange(at.getAddress(), at.getPort(), request, handler)
                : new ru.galtatra.connector.lib.PosExchange(at.getAddress(), at.getPort(), request, handler);
    }

    @Test
    public void aPaymentAndAReconciliationRunningTogetherEachGetTheirOwnAnswer() throws Exception {
        HubProxy hub = new HubProxy(ExternalDeviceDescriptor.DeviceType.TTYUSB);
        hub.setHubAddress(terminal.getHubAddress());
        ExternalDeviceAddress at = hub.connectWith(298451481, 115200);
        // SetParameter is static on each of the two classes, so the receive timeout is set on
        // both.
        PosExchange.SetParameter(ParameterId.RECEIVE_TIMEOUT, 5);
        ru.galtatra.connector.lib.PosExchange.SetParameter(ParameterId.RECEIVE_TIMEOUT, 5);
        for (boolean hack : new boolean[]{true, false}) {
            List<Progress> paying = new CopyOnWriteArrayList<>(), reconciling = new CopyOnWriteArrayList<>();
            AsyncTask<SAParam, Progress, Result> payment, reconciliation;
            synchronized (terminal) { // the card is not presented yet: both wait for the terminal
                payment = exchange(hack, at, 1, paying);
                // The payment must already be receiving before the reconciliation starts, so both
                // are in flight on the one port at once.
                AppTestSupport.idleUntil(() -> paying.contains(Progress.RECEIVING));
                reconciliation = exchange(hack, at, 59, reconciling);
                // The reconciliation may finish instead of reporting that it is receiving, so
                // either state ends this wait.
                AppTestSupport.idleUntil(() -> reconciling.contains(Progress.RECEIVING)
                        || reconciliation.getStatus() == AsyncTask.Status.FINISHED);
            }
            AppTestSupport.idleUntil(() -> payment.getStatus() == AsyncTask.Status.FINISHED
                    && reconciliation.getStatus() == AsyncTask.Status.FINISHED);
            // Both exchanges must end DONE, and each response must carry back its own request's
            // code: 1 for the payment and 59 for the reconciliation. An answer delivered to the
            // wrong exchange fails here.
            assertEquals(Result.DONE, payment.get());
            assertEquals(Result.DONE, reconciliation.get());
            assertEquals("1", (hack ? ((PosExchange) payment).GetResponse()
                    : ((ru.galtatra.connector.lib.PosExchange) payment).GetResponse()).getString(SAParam.ID.SAF_OPER_ID));
            assertEquals("59", (hack ? ((PosExchange) reconciliation).GetResponse()
                    : ((ru.galtatra.connector.lib.PosExchange) reconciliation).GetResponse()).getString(SAParam.ID.SAF_OPER_ID));
        }
    }

    @Test
    public void theTerminalLogGoesToTheMailAppThroughTheFileProvider() throws Exception {
        PosExchange.SetParameter(ParameterId.CALLING_ACTIVITY, activity);
        PosExchange.SetParameter(ParameterId.LOG_MODE, LogMode.DEBUG);
        PosExchange.LogToEmail(new String[]{"support@example.com"});
        // The activity starts a chooser whose EXTRA_INTENT holds the mail intent, and the log is
        // attached as that intent's EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file path means the receiving app reads the log through a
        // content provider.
        assertEquals("content", log.getScheme());
        try (Cursor zip = activity.getContentResolver().query(log, null, null, null, null)) { // as the mail app asks
            assertTrue(zip.moveToFirst());
            // The display name in the first row is the attachment name: the zipped log.
            assertEquals("dc.log.zip", zip.getString(zip.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
