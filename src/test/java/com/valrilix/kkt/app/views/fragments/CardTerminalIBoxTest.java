/*
 * Pays and refunds by card on a reader-based terminal that the test sets up on its own settings
 * screen, by picking a shadowed bonded reader and typing a login. paidByCard runs the whole path,
 * from adding the device to the success screen. refundToCard and tape() are shared with the
 * Galtatra terminal test; tape() reads the emulated printer's output from the app's files.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.EditText;
import android.widget.Spinner;

import android.support.design.widget.TextInputLayout;
import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.pluggabledevices.BankTerminalIBox;
import com.valrilix.kkt.model.pluggabledevices.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubs.backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardTerminalIBoxTest {
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startBackOffice();
        // This bonded reader is the one paidByCard looks up by name in the settings spinner.
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("P17-READER");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    static String tape() {
        File file = new File(AppTestSupport.app().getFilesDir(), "EmulatorECR.txt");
        try {
            // A missing file means nothing has been printed yet. It yields an empty string, so
            // contains() checks simply keep failing until the slip appears. A read error fails the
            // test.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the terminal up on its screen (reader, login), sells a good and pays it by card. */
    private SupervisorActivity paidByCard() throws Exception {
        SupervisorActivity activity = DeviceTestSupport.mainMenu(server);
        DeviceTestSupport.addDevice(activity, "Терминал 2can", BankTerminalIBox.class);
        // Opens the editor on DeviceTestSupport.lastRow, then waits for its name panel to inflate
        // before reading the spinner.
        AppTestSupport.component().getSettingsDeviceManagerPresenter().onClickEdit(DeviceTestSupport.lastRow);
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.q_panel_name) != null);
        Spinner names = activity.findViewById(R.id.q_panel_name).findViewById(R.id.q_spinner1);
        // The spinner fills after the screen shows, so the reader is looked up only once the
        // spinner holds more than one item.
        AppTestSupport.idleUntil(() -> names.getCount() > 1);
        names.setSelection(DeviceTestSupport.indexOf(names, "P17-READER"));
        EditText login = ((TextInputLayout) activity.findViewById(R.id.q_panel_login).findViewById(R.id.q_input1)).getEditText();
        login.setText("shop@example.org");
        AppTestSupport.idleUntil(() -> true);
        String settings = Screens.capture(activity, "settings-terminal-ibox");
        assertTrue(settings, settings.contains("P17-READER"));
        AppTestSupport.component().getSettingsDeviceBankTerminalIBoxPresenter().back();
        AppTestSupport.component().getSettingsDeviceManagerPresenter().back();

        DeviceTestSupport.sell(activity, "99");
        DeviceTestSupport.clickText(activity, "КАРТОЙ");
        DeviceTestSupport.waitFor(activity, "Оплата картой", false);
        // The card screen and the reader's prompt are both awaited before the capture. The
        // next-sale button marks the success screen that refundToCard starts from.
        DeviceTestSupport.waitFor(activity, "Ожидание проведения магнитной полосой или вставки", false);
        Screens.capture(activity, "card-payment-ibox");
        DeviceTestSupport.waitFor(activity, "СЛЕДУЮЩАЯ ПРОДАЖА");
        return activity;
    }

    @Test
    public void cardPaymentShowsTheReadersProgressClosesTheChequeAndPrintsTheSlip() throws Exception {
        paidByCard();
        try {
            // The slip with the confirmation code is printed after the success screen. On timeout,
            // the tape and the app log go into the failure message.
            AppTestSupport.idleUntil(() -> tape().contains("Код подтверждения"));
        } catch (AssertionError e) {
            throw new AssertionError(tape() + AppTestSupport.appLog(), e);
        }
    }

    @Test
    public void chequePaidByCardIsRefundedToTheCard() throws Exception {
        SupervisorActivity activity = paidByCard();
        refundToCard(activity);
    }

    /** From the success screen of a card payment: the next sale, then that cheque refunded to the card from the cheque list. */
    static void refundToCard(SupervisorActivity activity) {
        DeviceTestSupport.clickText(activity, "СЛЕДУЮЩАЯ ПРОДАЖА");
        DeviceTestSupport.waitFor(activity, "НАЛИЧНЫМИ");
        // Advancing the main looper by 400 ms of virtual time runs the work posted for that period
        // before the header icon is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The header's second icon opens the menu that holds the refund entry. The following
        // clicks must come in this order, each label appearing only after the one before.
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon2).performClick();
        DeviceTestSupport.clickText(activity, "Возврат");
        DeviceTestSupport.clickText(activity, "ВОЗВРАТ ПО ЧЕКУ");
        DeviceTestSupport.clickText(activity, "Картой");
        DeviceTestSupport.clickText(activity, "ВОЗВРАТ");
        DeviceTestSupport.clickText(activity, "ВЕРНУТЬ НА КАРТУ");
        DeviceTestSupport.waitFor(activity, "Успешный возврат");
    }
}
