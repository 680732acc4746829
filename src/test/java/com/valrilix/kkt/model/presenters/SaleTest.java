/*
 * Walks through cashier flows on the sale screen against the emulator printer. openSale logs in,
 * starts the supervisor menu, waits for the printer and opens sale number 0001. Tests then add
 * goods to the repository, feed scans as scanner notifications, and tap visible text and keypad
 * buttons. Results are checked from screenshots, the emulator's printed tape file, the transaction
 * repository, and the registration service's cheque. Some tests rebuild the object graph from the
 * app component to show that the open cheque survives a restart. Excise tests configure a UTM row
 * pointed at UtmStandIn, then check what it received and sold.
 */
package com.valrilix.kkt.model.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.valrilix.kkt.app.views.fragments.BaseFragment;
import com.valrilix.kkt.app.DaggerMainComponent;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.data.network.certificates.CertificateStore;
import com.valrilix.kkt.data.network.certificates.CertificateUpdater;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.notifications.INotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.widget.EditText;
import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.views.dialogs.ExciseMarkDialog;
import com.valrilix.kkt.model.dao.HotkeyGood_dao;
import com.valrilix.kkt.model.dao.Hotkey_dao;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.ExtraProperty;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.services.IDeviceManager;
import org.robolectric.shadows.ShadowDialog;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import stubs.utm.UtmStandIn;
import stubs.backoffice.BackOfficeServer;

/** Selling from the main menu's "ПРОДАЖА" tile on the emulator printer, as a cashier does it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleTest {
    /**
     * A fixed excise mark. Tests scan it after the excise good and compare it with the marks
     * stored on the line.
     */
    private static final String MARK = "22N0000145JVHYT5LLK0IGR30711019006000134L0ZK3S11KGHAE1JEO7D9W5OH9U5N";
    private BackOfficeServer server;
    private SupervisorActivity activity;

    @Before
    public void openSale() throws Exception {
        // Each test logs in as a freshly created admin with PIN 1234 on its own back office.
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        // The wizard's activity stays resumed under Robolectric; in the app it is gone once the menu starts.
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            ((BaseActivity) a).unsubscribe();
        }
        // The supervisor activity is built and taken through its setup lifecycle.
        activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        AppTestSupport.awaitPrinter();
        tap("ПРОДАЖА");
        // The sale screen is ready once it shows cheque number 0001.
        waitFor("Продажа № 0001");
    }

    @After
    public void stopServer() {
        // Activities are paused before the server is stopped.
        AppTestSupport.pauseActivities();
        server.stop();
    }

    @Test
    public void scannedGoodIsPaidInCashAndTheChequeIsPrinted() throws Exception {
        good("101", "Молоко", "100", "4600000000011");
        scan("4600000000011");
        waitFor("Молоко");
        Screens.capture(activity, "sale-registration");
        tap("НАЛИЧНЫМИ");
        waitFor("Оплата наличными");
        // Keys 5, 0, 0 enter 500 received against a total of 100, so the success screen must show
        // 400,00 in change.
        keys(R.id.q_button5, R.id.q_button0, R.id.q_button0);
        Screens.capture(activity, "sale-pay-cash");
        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        String screen = Screens.capture(activity, "sale-success");
        assertTrue(screen, screen.contains("400,00"));
        assertTrue(tape(), tape().contains("Молоко"));
        List<TransactionType> types = new ArrayList<>();
        // The repository keeps one transaction per event; a sale line and the close of the cheque
        // must both be there.
        for (Transaction t : presenter().mTransactionRepository.query(new SpecificationQueryAll())) {
            types.add(t.getType());
        }
        assertTrue(types.toString(), types.contains(TransactionType.SALE) && types.contains(TransactionType.CLOSE_CHEQUE));
        tap("СЛЕДУЮЩАЯ ПРОДАЖА");
        // After closing, the next sale carries the following number, 0002.
        waitFor("Продажа № 0002");
    }

    @Test
    public void goodsAreAddedFromTheCatalogueTheRecentListAndAtAFreePrice() throws Exception {
        // The price is given with a comma. newGood passes it straight to Money.
        good("102", "Хлеб", "45,50");
        tap("ТОВАР");
        waitFor("Хлеб");
        Screens.capture(activity, "sale-search");
        tap("Хлеб");
        waitFor("Продажа № 0001");
        tap("ТОВАР");
        tap("Последние товары");
        // Picking "Хлеб" again from the recent list adds a second line at 45,50.
        tap("Хлеб");
        waitFor("Продажа № 0001");
        tap("ТОВАР");
        tap("ТОВАР ПО СВОБОДНОЙ ЦЕНЕ");
        // The two bread lines make 91,00, so the free-price line accounts for the remaining 36,00
        // of the 127,00 total.
        keys(R.id.q_button1, R.id.q_button2, R.id.q_button_ok, R.id.q_button3);
        Screens.capture(activity, "sale-free-price");
        keys(R.id.q_button_ok);
        waitFor("Выбор товара");
        // Leaving the goods selection with back returns to the sale screen.
        activity.onBackPressed();
        waitFor("Продажа № 0001");
        String screen = Screens.capture(activity, "sale-three-lines");
        assertTrue(screen, screen.contains("127,00"));
    }

    @Test
    public void aLineIsEditedAndAnotherReversedBeforeTheChequeIsClosed() throws Exception {
        good("103", "Сыр", "200", "4600000000028");
        good("104", "Кефир", "70", "4600000000035");
        scan("4600000000028");
        tap("Сыр");
        waitFor("ИЗМЕНИТЬ ЦЕНУ");
        // The quantity panel's icon raises the line's quantity. The closed cheque records it as "x
        // 2".
        activity.findViewById(R.id.q_panel_quantity).findViewById(R.id.q_icon2).performClick();
        tap("ИЗМЕНИТЬ ЦЕНУ");
        // Keys 1, 5, 0 set the price to 150. With quantity 2 the line is 300,00.
        keys(R.id.q_button1, R.id.q_button5, R.id.q_button0);
        Screens.capture(activity, "sale-edit-buy");
        keys(R.id.q_button_ok, R.id.q_button_ok);
        waitFor("Продажа № 0001");
        scan("4600000000035");
        tap("Кефир");
        tap("УБРАТЬ ПОЗИЦИЮ (СТОРНО)");
        waitFor("Продажа № 0001");
        String screen = Screens.capture(activity, "sale-reversed");
        assertTrue(screen, screen.contains("300,00") && !screen.contains("Кефир"));
        tap("НАЛИЧНЫМИ");
        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        assertTrue(tape(), tape().contains("150,00") && tape().contains("300,00"));
        // A reversal stays in the repository as its own row with quantity -1. sales() keeps every
        // type that starts with SALE.
        assertEquals("[SALE 150,00 x 2, SALE 70,00 x 1, SALE_REVERSAL 70,00 x -1]", sales());
    }

    @Test
    public void manualDiscountsOnTheChequeAndALineKeepWithinTheLimitsAndAreRemoved() throws Exception {
        // Sets a manual discount limit of 5 percent.
        AppTestSupport.component().getSettingsPresenter().onDiscountsChanged("5", true, IDiscount.Kind.PERCENT, IDiscount.Sign.DISCOUNT);
        good("105", "Чай", "1000", "4600000000042");
        scan("4600000000042");
        tap("СКИДКА");
        tap("РУЧНАЯ СКИДКА");
        // A 10 percent discount on 1000 is asked for, but the screen shows 950,00, which is 1000
        // less the 5 percent limit.
        keys(R.id.q_button1, R.id.q_button0);
        Screens.capture(activity, "sale-discount");
        keys(R.id.q_button_ok);
        waitFor("Продажа № 0001");
        String screen = Screens.capture(activity, "sale-discounted");
        assertTrue(screen, screen.contains("950,00"));
        tap("СКИДКА");
        tap("ОТМЕНИТЬ ВСЕ СКИДКИ");
        tap("ПРОДОЛЖИТЬ");
        activity.onBackPressed();
        waitFor("Продажа № 0001");
        screen = Screens.capture(activity, "sale-no-discounts");
        // After all discounts are cancelled, the line is back at 1000,00.
        assertTrue(screen, screen.contains("1000,00") && !screen.contains("950,00"));
        tap("Чай");
        tap("СКИДКА");
        tap("РУЧНАЯ СКИДКА");
        tap("Скидка, рубли");
        // Switched to roubles, keys 7, 0 give a discount of 70 on the line, so the tape must show
        // 930,00.
        keys(R.id.q_button7, R.id.q_button0, R.id.q_button_ok);
        waitFor("Продажа № 0001");
        tap("НАЛИЧНЫМИ");
        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        assertTrue(tape(), tape().contains("930,00"));
    }

    @Test
    public void aPercentDiscountUnderOnlyAnAmountLimitIsCutToThatAmount() throws Exception {
        // Sets the limit as an amount of 50 roubles.
        AppTestSupport.component().getSettingsPresenter().onDiscountsChanged("50", true, IDiscount.Kind.AMOUNT, IDiscount.Sign.DISCOUNT);
        good("105", "Чай", "1000", "4600000000042");
        scan("4600000000042");
        tap("СКИДКА");
        tap("РУЧНАЯ СКИДКА");
        // 10 percent of 1000 is 100, which is cut to the 50 limit, so the total is 950,00.
        keys(R.id.q_button1, R.id.q_button0, R.id.q_button_ok);
        waitFor("Продажа № 0001");
        String screen = Screens.capture(activity, "sale-discount-amount-limit");
        assertTrue(screen, screen.contains("950,00"));
    }

    @Test
    public void anOpenChequeStopsLeavingTheSaleAndIsRestoredAfterARestart() throws Exception {
        good("101", "Молоко", "100", "4600000000011");
        scan("4600000000011");
        waitFor("Молоко");
        // The header's second icon opens the service menu that lists "Отменить активный чек".
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon2).performClick();
        waitFor("Отменить активный чек");
        ((android.widget.ListView) activity.findViewById(R.id.container).findViewById(R.id.q_list)).setSelection(8);
        tap("Вернуться на главный экран");
        tap("ДА, ЗАВЕРШИТЬ");
        // "ПЕРЕЙТИ К ЧЕКУ" leads back to the same cheque, 0001, instead of the menu.
        tap("ПЕРЕЙТИ К ЧЕКУ");
        waitFor("Продажа № 0001");
        // A restart builds the object graph afresh over the same databases.
        java.lang.reflect.Field field = AppTestSupport.app().getClass().getDeclaredField("appComponent");
        field.setAccessible(true);
        com.valrilix.kkt.AppComponent appComponent = (com.valrilix.kkt.AppComponent) field.get(AppTestSupport.app());
        CertificateStore certificates = new CertificateStore();
        // A new main component over the same app component stands in for a restart. Its
        // registration service loads the cheque that was left open.
        IDocumentCheque restored = DaggerMainComponent.builder().appComponent(appComponent)
                .networkClientFactoryModule(new NetworkClientFactoryModule(appComponent.encryptionSafeService(), certificates,
                        new CertificateUpdater(AppTestSupport.app(), certificates)))
                .build().getRegistrationService().getCheque();
        assertEquals(1, restored.getBuyCount());
        assertEquals("Молоко", restored.getBuy(0).getName());
        // The restored total equals the one 100 line.
        assertEquals(new Money(100), restored.getTotal());
    }

    @Test
    public void aGoodIsPickedAmongThoseOfOneBarcodeAndItsZeroPriceEntered() throws Exception {
        good("106", "Яблоки красные", "120", "4600000000059");
        // Two goods share one barcode, so the scan opens a selector. The green ones have price 0.
        good("107", "Яблоки зелёные", "0", "4600000000059");
        scan("4600000000059");
        waitFor("Яблоки красные");
        Screens.capture(activity, "sale-selector");
        tap("Яблоки зелёные");
        // Picking the zero-price good asks for its price. Keys 8, 5 enter 85,00.
        waitFor("Товар #");
        keys(R.id.q_button8, R.id.q_button5);
        Screens.capture(activity, "sale-zero-price");
        keys(R.id.q_button_ok);
        waitFor("Продажа № 0001");
        String screen = Screens.capture(activity, "sale-picked");
        assertTrue(screen, screen.contains("Яблоки зелёные") && screen.contains("85,00") && !screen.contains("Яблоки красные"));
    }

    @Test
    public void theServiceMenuPrintsAPreChequeAndCancelsTheCheque() throws Exception {
        good("101", "Молоко", "100", "4600000000011");
        scan("4600000000011");
        waitFor("Молоко");
        // The header icon opens the service menu, this time for the pre-cheque.
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon2).performClick();
        tap("Предварительный чек");
        tap("ДА, РАСПЕЧАТАТЬ");
        // The poll keeps going while reading the tape fails, treating the failure as no print yet.
        AppTestSupport.idleUntil(() -> {
            try {
                return tape().contains("Молоко");
            } catch (Exception e) {
                return false;
            }
        });
        activity.findViewById(R.id.q_panel_header).findViewById(R.id.q_icon2).performClick();
        tap("Отменить активный чек");
        Screens.capture(activity, "sale-cancel-confirm");
        tap("ДА, ОТМЕНИТЬ ЧЕК");
        // The sale screen asking for a barcode shows that the cheque is gone.
        waitFor("Считайте штрихкод");
        List<TransactionType> types = new ArrayList<>();
        for (Transaction t : presenter().mTransactionRepository.query(new SpecificationQueryAll())) {
            types.add(t.getType());
        }
        // Cancelling records CANCEL_CHEQUE and never CLOSE_CHEQUE.
        assertTrue(types.toString(), types.contains(TransactionType.CANCEL_CHEQUE) && !types.contains(TransactionType.CLOSE_CHEQUE));
    }

    @Test
    public void theReceiptAddressIsTakenForTheCheque() throws Exception {
        good("101", "Молоко", "100", "4600000000011");
        scan("4600000000011");
        // The send checkbox opens a dialog. The test waits for its panel 4 to appear under root(),
        // which is that dialog.
        activity.findViewById(R.id.q_panel_send_sms_email).findViewById(R.id.q_checkbox1).performClick();
        AppTestSupport.idleUntil(() -> root().findViewById(R.id.q_panel4) != null);
        android.widget.EditText email = root().findViewById(R.id.q_panel2).findViewById(R.id.q_edit1);
        email.setText("client@example.com");
        Screens.capture(activity, "sale-send-dialog");
        // The first button of panel 4 confirms the address. The sale screen then names it.
        root().findViewById(R.id.q_panel4).findViewById(R.id.q_button1).performClick();
        waitFor("Отправить на client@example.com");
        tap("НАЛИЧНЫМИ");
        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        tap("СЛЕДУЮЩАЯ ПРОДАЖА");
        // After the next sale starts, the send option shows its default text again, so the address
        // was not kept for the new cheque.
        waitFor("Отправить чек по E-mail/SMS");
    }

    @Test
    public void aGoodScannedBeforeThePrinterNumbersTheNewChequeCarriesItsNumber() throws Exception {
        good("101", "Молоко", "100", "4600000000011");
        // A slow printer: the new cheque's number is read on the device thread, after this.
        java.util.concurrent.CountDownLatch printer = new java.util.concurrent.CountDownLatch(1);
        // Blocks the presenter's single-thread scheduler until the latch opens, so work queued
        // there after this waits.
        presenter().sp.getSingleThreadScheduler().scheduleDirect(() -> {
            try {
                printer.await();
            } catch (InterruptedException ignored) {
            }
        });
        // The mode keys replace the cheque with a refund one and then a new sale one.
        presenter().mNotificationService.notify(INotification.Code.REFUND_SALE);
        waitFor("Возврат без чека");
        presenter().mNotificationService.notify(INotification.Code.MODE_CHEQUE);
        // While the scheduler is blocked, the new sale cheque still shows number 0000.
        waitFor("Продажа № 0000");
        scan("4600000000011");
        waitFor("Молоко");
        // Freeing the scheduler lets the number be read after the good is already on the cheque.
        printer.countDown();
        tap("НАЛИЧНЫМИ");
        tap("ОПЛАТИТЬ");
        waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
        for (Transaction t : presenter().mTransactionRepository.query(new SpecificationQueryAll())) {
            // Every transaction, the early line included, must carry cheque number 1.
            assertEquals(t.getType().toString(), 1, t.getChequeNumber());
        }
    }

    @Test
    public void anExciseGoodAsksForItsMarkWhichTheLineKeepsAcrossARestart() throws Exception {
        exciseGood();
        scan("4600000000066");
        waitFor("Считайте акцизную марку товара:");
        // The mark dialog must show the good's name and a cancel button.
        assertTrue(find(root(), "Водка") != null && find(root(), "ОТМЕНИТЬ") != null);
        scan(MARK);
        // The sale screen gets the scan too and reports the mark as an unknown barcode (a second dialog).
        AppTestSupport.idleUntil(() -> cheque().getBuyCount() == 1 && find(root(), "Считайте акцизную марку") == null);
        // The line holds exactly the one scanned mark.
        assertEquals(Collections.singletonList(MARK), cheque().getBuy(0).getExciseMarks());
        // The mark is stored with the line: a restart rebuilds the cheque with it.
        java.lang.reflect.Field field = AppTestSupport.app().getClass().getDeclaredField("appComponent");
        field.setAccessible(true);
        com.valrilix.kkt.AppComponent appComponent = (com.valrilix.kkt.AppComponent) field.get(AppTestSupport.app());
        CertificateStore certificates = new CertificateStore();
        // Same rebuild as in the restart test; the mark must come back with the restored line.
        Buy restored = DaggerMainComponent.builder().appComponent(appComponent)
                .networkClientFactoryModule(new NetworkClientFactoryModule(appComponent.encryptionSafeService(), certificates,
                        new CertificateUpdater(AppTestSupport.app(), certificates)))
                .build().getRegistrationService().getCheque().getBuy(0);
        assertEquals("Водка " + Collections.singletonList(MARK), restored.getName() + " " + restored.getExciseMarks());
    }

    @Test
    public void aMarkAlreadyInTheChequeIsRefusedAndCancellingAddsNoSecondBottle() throws Exception {
        exciseGood();
        scan("4600000000066");
        scan(MARK);
        // The first bottle is in, and no mark dialog is left open.
        AppTestSupport.idleUntil(() -> cheque().getBuyCount() == 1 && exciseDialog() == null);
        scan("4600000000066");
        AppTestSupport.idleUntil(() -> exciseDialog() != null);
        scan(MARK);
        // Scanning the same mark again shows a notice inside the mark dialog.
        AppTestSupport.idleUntil(() -> find(exciseDialog(), "Акцизная марка считана ранее") != null);
        // The first cancel dismisses the duplicate notice. The wait below confirms that before the
        // second cancel.
        click(find(exciseDialog(), "ОТМЕНИТЬ"));
        AppTestSupport.idleUntil(() -> find(exciseDialog(), "Акцизная марка считана ранее") == null);
        // The second cancel drops the mark dialog without adding a line, so the count stays at
        // one.
        click(find(exciseDialog(), "ОТМЕНИТЬ"));
        AppTestSupport.idleUntil(() -> exciseDialog() == null);
        assertEquals(1, cheque().getBuyCount());
        assertEquals(Collections.singletonList(MARK), cheque().getBuy(0).getExciseMarks());
    }

    @Test
    public void favouritesAddAOneGoodKeyAtOnceAndAGoodPickedInsideAKeyOfSeveral() throws Exception {
        good("301", "Кофе", "250");
        good("401", "Булочка", "30");
        good("402", "Круассан", "80");
        hotKey("1", "Кофе с собой", "301");
        // Key 2 holds two goods, so tapping it opens a choice. Key 1 holds one good and adds it at
        // once.
        hotKey("2", "Выпечка", "401", "402");
        tap("ТОВАР");
        tap("Избранные товары");
        tap("Выпечка");
        waitFor("Булочка");
        Screens.capture(activity, "sale-favourites");
        tap("Круассан");
        waitFor("Продажа № 0001");
        tap("ТОВАР");
        tap("Избранные товары");
        tap("Кофе с собой");
        waitFor("Продажа № 0001");
        assertEquals(2, cheque().getBuyCount());
        assertEquals("Круассан Кофе " + new Money(330), cheque().getBuy(0).getName() + " " + cheque().getBuy(1).getName() + " " + cheque().getTotal());
    }

    @Test
    public void aGoodIsFoundByItsTypedCodeAndAdded() throws Exception {
        good("2001", "Сок", "90");
        good("3002", "Вода", "40");
        tap("ТОВАР");
        waitFor("Вода");
        ((EditText) activity.findViewById(R.id.q_panel_search).findViewById(R.id.q_edit1)).setText("2001");
        AppTestSupport.idleUntil(() -> find(root(), "Вода") == null);
        Screens.capture(activity, "sale-typed-code");
        tap("Сок");
        waitFor("Продажа № 0001");
        assertEquals(1, cheque().getBuyCount());
        assertEquals("Сок", cheque().getBuy(0).getName());
    }

    @Test
    public void anExciseGoodPaidInCashSendsItsMarkToTheUtmAndPrintsTheUtmSlip() throws Exception {
        UtmStandIn utm = utm();
        try {
            exciseGood();
            scan("4600000000066");
            scan(MARK);
            tap("ПРОДОЛЖИТЬ"); // the mark reported as an unknown barcode
            tap("НАЛИЧНЫМИ");
            waitFor("Оплата наличными");
            tap("ОПЛАТИТЬ");
            waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
            // The first document the UTM received must carry the configured tax numbers and the
            // mark paired with the good's barcode.
            String cheque = utm.received().get(0);
            assertTrue(cheque, cheque.contains("inn=\"7701234567\" kpp=\"770101001\"") && cheque.contains("barcode=\"" + MARK + "\" ean=\"4600000000066\""));
            assertEquals(Collections.singleton(MARK), utm.sold());
            // the UTM slip (its url as a QR code and as text, its sign), then the fiscal cheque
            String tape = tape();
            // The UTM slip's URL must be printed before the first fiscal line, "1. Водка".
            int slip = tape.indexOf("|http://127.0.0.1:" + utm.getPort() + "/cheque/");
            assertTrue(tape, slip >= 0 && slip < tape.indexOf("1. Водка"));
            assertTrue(types().toString(), types().contains(TransactionType.SALE) && types().contains(TransactionType.CLOSE_CHEQUE));
        } finally {
            utm.stop();
        }
    }

    @Test
    public void aStoreNameWithQuotesReachesTheUtmAndTheMarkIsSold() throws Exception {
        // A store name with quote and ampersand characters. The sale must still reach the UTM and
        // sell the mark.
        UtmStandIn utm = utm("ООО \"Ромашка\" & К");
        try {
            exciseGood();
            scan("4600000000066");
            scan(MARK);
            tap("ПРОДОЛЖИТЬ");
            tap("НАЛИЧНЫМИ");
            tap("ОПЛАТИТЬ");
            waitFor("СЛЕДУЮЩАЯ ПРОДАЖА");
            assertEquals(Collections.singleton(MARK), utm.sold());
        } finally {
            utm.stop();
        }
    }

    @Test
    public void aMarkTheUtmRefusesStopsTheCloseAndTheUtmErrorIsShown() throws Exception {
        UtmStandIn utm = utm();
        try {
            exciseGood();
            scan("4600000000066");
            // "12345" is scanned as the mark and taken onto the line. The UTM refuses it only at
            // payment.
            scan("12345");
            tap("ПРОДОЛЖИТЬ");
            tap("НАЛИЧНЫМИ");
            waitFor("Оплата наличными");
            tap("ОПЛАТИТЬ");
            waitFor("Неверный формат марки: 12345");
            // nothing sold, printed or closed; the cheque stays open for another try
            assertEquals(1, cheque().getBuyCount());
            assertEquals(new Money(500), cheque().getTotal());
            // Exactly one request reached the UTM. It refused the mark, so nothing is sold.
            assertEquals(1, utm.received().size());
            assertTrue(tape(), utm.sold().isEmpty() && !tape().contains("Водка"));
            assertTrue(types().toString(), !types().contains(TransactionType.CLOSE_CHEQUE));
        } finally {
            utm.stop();
        }
    }

    /**
     * The UTM stand-in; a barcode scanner added (the EGAIS UTM table keeps a row per connected device) and the UTM
     * page of its row pointed at the stand-in, as the settings pages save them.
     */
    private UtmStandIn utm() throws Exception {
        return utm("Магазин");
    }

    private UtmStandIn utm(String storeName) throws Exception {
        // getPort below gives the port that goes onto the settings page.
        UtmStandIn utm = UtmStandIn.start(0);
        SettingsManager settings = AppTestSupport.component().getSettingsManager();
        PageStore.TableSection devices = (PageStore.TableSection) settings.getSettings().findElement("deviceSettings.ActiveDevices");
        PageStore.TableSection utms = (PageStore.TableSection) settings.getSettings().getPage("egais.xml").findNested("ECRDevices");
        // Adds a clipboard scanner row to the active devices. Storing that page is what makes the
        // UTM table gain its row.
        devices.addNewRow().loadFromMap(Collections.singletonMap("Type", IDeviceManager.DEVICE_CLIPBOARD_SCANNER));
        store("deviceSettings.ActiveDevices", new HashMap<>());
        // the row is done once the UTM service listens to its page
        java.lang.reflect.Field handler = PageStore.FieldGroup.class.getDeclaredField("saveHandler");
        handler.setAccessible(true);
        AppTestSupport.idleUntil(() -> {
            try {
                return utms.getRows().size() == 1 && handler.get(utms.getRow(0).findChild("Settings")) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Map<String, String> page = new HashMap<>();
        page.put("Host", "127.0.0.1");
        page.put("Port", String.valueOf(utm.getPort()));
        page.put("TIN", "7701234567");
        page.put("TaxRegistrationReasonCode", "770101001");
        page.put("Address", "Москва, ул. Тверская, 1");
        page.put("StoreName", storeName);
        page.put("ECRNumber", "1");
        // The row's Settings value names the page where the UTM connection values are stored.
        store(utms.getRow(0).findChild("Settings").getValue(), page);
        return utm;
    }

    private List<TransactionType> types() {
        List<TransactionType> types = new ArrayList<>();
        for (Transaction t : presenter().mTransactionRepository.query(new SpecificationQueryAll())) {
            types.add(t.getType());
        }
        return types;
    }

    private static void store(String page, Map<String, String> values) {
        Object[] stored = {null};
        // The store runs on the io scheduler. The array slot gets "ok" or the error, and the wait
        // ends on either.
        AppTestSupport.component().getSettingsManager().storeValues(page, values).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> stored[0] = "ok", e -> stored[0] = e);
        AppTestSupport.idleUntil(() -> stored[0] != null);
    }

    // ---- helpers

    private BasePresenter presenter() {
        // The presenter of the fragment in the main container, so it follows whichever screen is
        // current.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.q_fragment_container);
        return (BasePresenter) ((BaseFragment) f).getPresenter();
    }

    private IDocumentCheque cheque() {
        return AppTestSupport.component().getRegistrationService().getCheque();
    }

    private void scan(String barcode) {
        // The barcode goes in the second of three string arguments, with the others empty, exactly
        // as a scanner notification would.
        presenter().mNotificationService.notify(INotification.Code.SCANNER_BARCODE, "", barcode, "");
        AppTestSupport.idleUntil(() -> true);
    }

    /** The sale rows of the closed cheques: type, price x quantity. */
    private String sales() {
        // startsWith("SALE") keeps SALE and SALE_REVERSAL rows, in repository order.
        List<String> rows = new ArrayList<>();
        for (Transaction t : presenter().mTransactionRepository.query(new SpecificationQueryAll())) {
            if (t.getType().name().startsWith("SALE")) {
                rows.add(t.getType() + " " + t.getPrice() + " x " + t.getQuantity());
            }
        }
        return rows.toString();
    }

    private void good(String code, String name, String price, String... barcodes) {
        presenter().mGoodRepository.add(newGood(code, name, price, barcodes));
    }

    private static Good newGood(String code, String name, String price, String... barcodes) {
        // Id and code are the same, the printer text equals the name, tax group is "1", and each
        // barcode is linked back to the good.
        Good good = new Good();
        good.setId(code);
        good.setName(name);
        good.setTextECR(name);
        good.setTaxGroupCode("1");
        good.setPrice(new Money(price));
        for (String barcode : barcodes) {
            good.getBarcodes().add(new GoodsBarcode(barcode, good));
        }
        return good;
    }

    private String tape() throws java.io.IOException {
        File file = new File(activity.getFilesDir(), "EmulatorECR.txt");
        // The emulator printer writes its tape to this file. Before anything is printed, the tape
        // reads as an empty string.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private void keys(int... ids) {
        for (int id : ids) {
            // Buttons are looked up inside the keypad panel, and the test idles after each press.
            activity.findViewById(R.id.q_panel_keypad).findViewById(id).performClick();
            AppTestSupport.idleUntil(() -> true);
        }
    }

    private static View exciseDialog() {
        // Returns the decor view of the first ExciseMarkDialog still showing, or null when none
        // shows.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ExciseMarkDialog && d.isShowing()) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Volume and the ask flag (extra properties 23, 24) make a good excise. */
    private void exciseGood() {
        Good vodka = newGood("201", "Водка", "500", "4600000000066");
        vodka.setExtraProperty(ExtraProperty.EXCISE_ASK, "1");
        vodka.setExtraProperty(ExtraProperty.EXCISE_VOLUME, "0.5");
        presenter().mGoodRepository.add(vodka);
    }

    /** A tap after the debounce time (300 ms of the clock) of the previous one. */
    private static void click(View view) {
        // 350 ms is just over the 300 ms debounce, so taps on the same dialog are not swallowed.
        long settled = System.nanoTime() + 350_000_000L;
        AppTestSupport.idleUntil(() -> System.nanoTime() > settled);
        view.performClick();
    }

    private void hotKey(String code, String name, String... goods) {
        // Stores the key row first, then one child row per good with codes 1..n. Each good must
        // already exist, because its name is copied from the repository.
        Hotkey_dao key = presenter().mDaoFactory.createDAO(Hotkey_dao.class);
        key.setCode(code);
        key.setName(name);
        key.store();
        for (int i = 0; i < goods.length; i++) {
            HotkeyGood_dao keyGood = presenter().mDaoFactory.createDAO(HotkeyGood_dao.class);
            keyGood.setCode(String.valueOf(i + 1));
            keyGood.setOwnerCode(code);
            keyGood.setGoodCode(goods[i]);
            keyGood.setName(presenter().mGoodRepository.get(new SpecificationByCode(goods[i])).getName());
            keyGood.store();
        }
    }

    private void tap(String text) {
        waitFor(text);
        // Waits 300 ms before every tap, so taps made in quick succession are not dropped.
        long settled = System.nanoTime() + 300_000_000L;
        AppTestSupport.idleUntil(() -> System.nanoTime() > settled);
        View view = find(root(), text);
        // Climbs from the matched text to its first clickable ancestor, but stops at a list row so
        // the list itself can handle the click.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // A list row is clicked through its AdapterView with the row's position, which runs
            // the item click listener.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        AppTestSupport.idleUntil(() -> true);
    }

    private void waitFor(String text) {
        try {
            AppTestSupport.idleUntil(() -> find(root(), text) != null);
        } catch (AssertionError e) {
            try {
                // On a timeout, the message gathers the dialog texts, a screenshot and the app
                // log. If the screenshot fails, the original timeout is thrown instead.
                throw new AssertionError("no \"" + text + "\" on\n" + dialog() + Screens.capture(activity, "sale-failed") + AppTestSupport.appLog());
            } catch (java.io.IOException io) {
                throw e;
            }
        }
    }

    /** The dialog on top if one shows, else the screen. */
    private View root() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog that exists but is hidden is passed over in favour of the activity window.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static String dialog() {
        // Lists only the latest dialog, and only while it is showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder texts = new StringBuilder("dialog:");
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.append("\n").toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Walks depth-first, putting each TextView's text in brackets. Other leaf views add
        // nothing.
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        // A subtree that is not visible is skipped entirely, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, so "ТОВАР" also matches longer labels. The first match in
        // depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
