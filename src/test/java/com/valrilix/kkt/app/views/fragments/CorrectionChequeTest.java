package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.EditText;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.pluggabledevices.EcrKindsTest;
import com.valrilix.kkt.model.services.IDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backoffice.BackOfficeServer;
import stubs.shtrih.ShtrihDeviceStandIn;

/** The correction cheque from the sale screen's service menu: its success screen, and its error screen when the network printer goes off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectionChequeTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void login() throws Exception {
        server = AppTestSupport.startBackOffice();
        activity = Pos.mainMenu(server);
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
    }

    private void fill() throws Exception {
        Pos.tap(activity, "ПРОДАЖА");
        // The second icon in the sale screen's header opens the service menu.
        Pos.await(activity, RegistrationFragment.class).findViewByIds(R.id.q_panel_header, R.id.q_icon2).performClick();
        Pos.await(activity, MenuServiceFragment.class);
        Pos.tap(activity, "Чек коррекции");
        CorrectionChequeFragment screen = Pos.await(activity, CorrectionChequeFragment.class);
        ((EditText) screen.view.findViewById(R.id.q_edit1)).setText("120.50");
        // Clicking the date field opens a date picker, and its positive button accepts the date
        // the picker opens on.
        Pos.click(screen.view.findViewById(R.id.q_edit3));
        AppTestSupport.idleUntil(() -> Pos.dialog() instanceof DatePickerDialog);
        ((DatePickerDialog) Pos.dialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ((EditText) screen.view.findViewById(R.id.q_edit4)).setText("15");
        ((EditText) screen.view.findViewById(R.id.q_edit5)).setText("Не пробит чек");
        // The submit button turns on only once the form is complete, so its state confirms that
        // every field above was taken.
        AppTestSupport.idleUntil(() -> screen.findViewByIds(R.id.q_panel_button, R.id.q_button1).isEnabled());
        Screens.capture(activity, "t9-correction");
    }

    @Test
    public void correctionChequeIsMadeAndItsSuccessShown() throws Exception {
        fill();
        Pos.tap(activity, "СФОРМИРОВАТЬ");
        Pos.await(activity, SuccessCloseCorrectionChequeFragment.class);
        Pos.waitFor(activity, "Чек коррекции успешно");
        Screens.capture(activity, "t9-correction-success");
        // A correction cheque that was made is stored as a COMMON_DOCUMENT transaction.
        assertTrue(Pos.transactions().toString(), Pos.transactions().contains(TransactionType.COMMON_DOCUMENT));
        Pos.tap(activity, "ЗАКРЫТЬ");
        Pos.await(activity, SupervisorFragment.class);
    }

    @Test
    public void printerFailureShowsTheErrorScreen() throws Exception {
        ShtrihDeviceStandIn printer = ShtrihDeviceStandIn.start(0);
        EcrKindsTest.usePrinter(IDeviceManager.DEVICE_KKM_ECR, EcrKindsTest.atStandIn(printer));
        fill();
        printer.close(); // the printer is switched off before the cheque is sent
        Pos.tap(activity, "СФОРМИРОВАТЬ");

        Pos.await(activity, ErrorOperationFragment.class);
        Pos.waitFor(activity, "Ошибка при выполнении\nоперации");
        // the device's own reason shows over it
        AppTestSupport.idleUntil(() -> Pos.dialog() != null);
        String reason = Pos.texts(Pos.dialog().getWindow().getDecorView());
        assertTrue(reason, reason.contains("Ошибка подключения ФР"));
        Pos.tapInDialog("ПРОДОЛЖИТЬ");
        Screens.capture(activity, "h9-correction-error");
        assertFalse(Pos.transactions().toString(), Pos.transactions().contains(TransactionType.COMMON_DOCUMENT));
        assertFalse(String.join("\n", printer.getTape()), String.join("\n", printer.getTape()).contains("ЧЕК КОРРЕКЦИИ"));
        Pos.tap(activity, "ЗАКРЫТЬ");
        // Closing the error screen leads back to the correction form.
        Pos.await(activity, CorrectionChequeFragment.class);
    }
}
