/*
 * Exercises the goods screens of SupervisorActivity end to end under Robolectric. Each test logs
 * in as a fresh admin against a stub back office, opens the "ТОВАРЫ" tile, then drives the screens
 * through GoodsScreens by the texts and panels they show. Results are checked in two places: the
 * rows stored through the DAO factory, and the strings Screens.capture returns. The tests cover
 * creation with barcode and extra properties, values kept across a pause, editing, copying,
 * deletion, creation from a scanned barcode, and refusal of an incomplete good. The spinner system
 * property set in setup stays set in the JVM until teardown clears it.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGoodFragmentTest {
    private BackOfficeServer server;
    /**
     * Kept as the controller, not just the activity, so a test can pause and resume the screen.
     */
    private ActivityController<SupervisorActivity> screen;
    private SupervisorActivity activity;
    private GoodsScreens ui;

    @Before
    public void openGoods() throws Exception {
        // Set before the activity is built, so its spinners report selections after layout, as on
        // a device.
        GoodsScreens.deviceSpinners(true);
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        screen = Robolectric.buildActivity(SupervisorActivity.class).setup();
        activity = screen.get();
        // The condition holds at once, so this waits no longer than idleUntil's first check.
        AppTestSupport.idleUntil(() -> true);
        ui = new GoodsScreens(activity);
        ui.tap("ТОВАРЫ");
    }

    @After
    public void stopServer() {
        // Activities are paused before the server stops. The spinner property is cleared last so
        // later tests get Robolectric's default spinner behaviour.
        AppTestSupport.pauseActivities();
        server.stop();
        GoodsScreens.deviceSpinners(false);
    }

    @Test
    public void goodIsCreatedInsideAGroupWithBarcodePriceAndProperties() throws Exception {
        ui.tap("ГРУППА");
        // GoodsScreens.type fills the last text field it finds in the panel.
        ui.type(R.id.q_panel2, "Напитки");
        ui.tap("ДОБАВИТЬ ГРУППУ");
        Screens.capture(activity, "t10-goods-root");
        // Opening the new group first makes it the parent of the good created next, which is
        // checked below against the group's code.
        ui.tap("Напитки");
        Screens.capture(activity, "t10-goods-group");
        ui.tap("ТОВАР");
        ui.type(R.id.q_panel3, "Сок яблочный");
        ui.type(R.id.q_panel7, "89.50");
        // The barcode goes into the last text field of the barcodes panel.
        ui.type(R.id.barcodes_layout, "4601234567890");
        ui.check(R.id.q_panel18);
        ui.choose(R.id.q_panel_alcoholId, 2);
        ui.type(R.id.q_panel21, "0.5");
        ui.check(R.id.q_panel19);
        // Hands the add-barcode field to the barcode panel's container as its focused child before
        // the capture.
        activity.findViewById(R.id.barcodes_layout).getParent().requestChildFocus(null, activity.findViewById(R.id.add_barcode_edit_text));
        Screens.capture(activity, "t10-good-new");
        ui.tap("ДОБАВИТЬ ТОВАР");
        String list = Screens.capture(activity, "t10-goods-in-group");

        GoodsGroup_dao group = GoodsScreens.dao().findDAO(GoodsGroup_dao.class, "Name", "Напитки");
        Good_dao good = GoodsScreens.dao().findDAO(Good_dao.class, "Name", "Сок яблочный");
        // On failure the app's log becomes the assertion message.
        assertNotNull(AppTestSupport.appLog(), good);
        assertEquals(group.getCode(), good.getParentGroupCode());
        // The typed text "89.50" is read back as the double 89.5 and compared with zero tolerance.
        assertEquals(89.5, good.getPrice(), 0);
        List<GoodsBarcode_dao> barcodes = GoodsScreens.dao().selectDAO(GoodsBarcode_dao.class, new ConditionSQL("Owner", good.getCode()));
        assertEquals("4601234567890", barcodes.get(0).getCode());
        // Extra properties are looked up by property code and good code; code 23 keeps the typed
        // "0.5" as text.
        assertEquals("0.5", GoodsScreens.dao().getDAO(GoodsExtraProperty_dao.class, "23", good.getCode()).getValue());
        // Code 24 reads "1" after the check boxes were ticked.
        assertEquals("1", GoodsScreens.dao().getDAO(GoodsExtraProperty_dao.class, "24", good.getCode()).getValue());
        // Only the length of code 22's value is checked: three characters after picking spinner
        // position 2.
        assertEquals(3, GoodsScreens.dao().getDAO(GoodsExtraProperty_dao.class, "22", good.getCode()).getValue().length());
        assertTrue(list, list.contains("Сок яблочный"));
    }

    private Good_dao goodNamed(String name) {
        return GoodsScreens.dao().findDAO(Good_dao.class, "Name", name);
    }

    /**
     * Adds a good from the list currently shown, with a name, a price and one barcode but no extra
     * property.
     */
    private void createGood(String name, String price, String barcode) {
        ui.tap("ТОВАР");
        ui.type(R.id.q_panel3, name);
        ui.type(R.id.q_panel7, price);
        ui.type(R.id.barcodes_layout, barcode);
        ui.tap("ДОБАВИТЬ ТОВАР");
    }

    @Test
    public void typedArticleAndMaxDiscountOfANewGoodOutliveAPauseOfTheScreen() throws Exception {
        ui.tap("ТОВАР");
        ui.type(R.id.q_panel3, "Чай");
        ui.type(R.id.q_panel7, "120");
        ui.type(R.id.q_panel10, "A-15");
        ui.type(R.id.q_panel13, "7");
        // Pauses and resumes the activity while the fields are filled, then settle lets background
        // loads finish before the good is added.
        screen.pause().resume();
        GoodsScreens.settle();
        ui.tap("ДОБАВИТЬ ТОВАР");

        Good_dao good = goodNamed("Чай");
        assertEquals("A-15", good.getArticle());
        // The typed "7" is stored as the whole number 7.
        assertEquals(7, good.getMaxDiscount());
    }

    @Test
    public void goodIsEditedFromItsCard() throws Exception {
        createGood("Хлеб", "40", "4600000000028");
        ui.tap("Хлеб");
        Screens.capture(activity, "t10-good-card");
        // Header icon q_icon3 of panel q_panel1 switches the card to editing.
        ui.tap(R.id.q_panel1, R.id.q_icon3);
        ui.type(R.id.q_panel7, "45.90");
        // Adds a barcode field, and type then writes into it because it fills the panel's last
        // text field.
        ui.tap("+ ШТРИХКОД");
        ui.type(R.id.barcodes_layout, "4600000000035");
        Screens.capture(activity, "t10-good-edit");
        ui.tap("СОХРАНИТЬ ИЗМЕНЕНИЯ");
        Screens.capture(activity, "t10-good-edit-confirm");
        ui.tap("ДА, СОХРАНИТЬ");

        Good_dao good = goodNamed("Хлеб");
        assertEquals(45.9, good.getPrice(), 0);
        // Two barcodes now: "4600000000028" from creation and "4600000000035" from the edit.
        assertEquals(2, GoodsScreens.dao().selectDAO(GoodsBarcode_dao.class, new ConditionSQL("Owner", good.getCode())).size());
        assertNotNull(ui.shown("Выбор товара"));
    }

    @Test
    public void goodIsCopiedUnderANewCodeAndNumberedName() throws Exception {
        createGood("Кефир", "55", "4600000000042");
        ui.tap("Кефир");
        ui.tap("КОПИРОВАТЬ ТОВАР");
        ui.tap("ДА, КОПИРОВАТЬ ТОВАР");
        Screens.capture(activity, "t10-good-copy");
        ui.tap("СОХРАНИТЬ ИЗМЕНЕНИЯ");

        Good_dao original = goodNamed("Кефир");
        Good_dao copy = goodNamed("Кефир (1)");
        assertNotNull(AppTestSupport.appLog(), copy);
        // The copy is a separate row, so its code differs from the original's.
        assertTrue(!copy.getCode().equals(original.getCode()));
        assertEquals(55, copy.getPrice(), 0);
        // The barcode is carried over to the copy.
        assertEquals("4600000000042", GoodsScreens.dao().selectDAO(GoodsBarcode_dao.class, new ConditionSQL("Owner", copy.getCode())).get(0).getCode());
        String list = Screens.capture(activity, "t10-goods-after-copy");
        assertTrue(list, list.contains("Кефир (1)"));
    }

    @Test
    public void deletedGoodIsMarkedForSyncAndLeavesTheList() throws Exception {
        createGood("Масло", "150", "4600000000059");
        ui.tap("Масло");
        ui.tap(R.id.q_panel1, R.id.q_icon4);
        ui.tap("ДА, УДАЛИТЬ");

        // The row is still found by name, because deletion only marks it.
        Good_dao good = goodNamed("Масло");
        assertTrue(good.getDeleted());
        // forSync is read as the text "true".
        assertEquals("true", good.getFieldByName("forSync"));
        String list = Screens.capture(activity, "t10-goods-after-delete");
        assertTrue(list, !list.contains("Масло") && list.contains("Выбор товара"));
    }

    @Test
    public void unknownScannedBarcodeOpensANewGoodWithIt() throws Exception {
        // Delivers the barcode as a scanner notification through the current fragment while no
        // good owns it yet.
        ui.scan("4607777777777");
        ui.tap("Создать");
        String card = Screens.capture(activity, "t10-good-by-barcode");
        assertTrue(card, card.contains("4607777777777") && card.contains("Добавление нового товара"));
        ui.type(R.id.q_panel3, "Новинка");
        ui.type(R.id.q_panel7, "10");
        ui.tap("ДОБАВИТЬ ТОВАР");

        Good_dao good = goodNamed("Новинка");
        assertEquals("4607777777777", GoodsScreens.dao().selectDAO(GoodsBarcode_dao.class, new ConditionSQL("Owner", good.getCode())).get(0).getCode());
        // Scanning the same barcode again now finds the good and shows its code and quoted name.
        ui.scan("4607777777777");
        String known = Screens.capture(activity, "t10-good-scanned-known");
        assertTrue(known, known.contains("Товар " + good.getCode()) && known.contains("\"Новинка\""));
    }

    @Test
    public void goodWithoutNameOrPriceIsRefused() throws Exception {
        ui.tap("ТОВАР");
        // Only the price is filled; the name stays empty.
        ui.type(R.id.q_panel7, "12");
        ui.tap("ДОБАВИТЬ ТОВАР");
        ui.tap("ПРОДОЛЖИТЬ");
        String card = Screens.capture(activity, "t10-good-refused");
        assertTrue(card, card.contains("Добавление нового товара"));
        // An empty ConditionSQL selects every good, so this proves no row at all was written.
        assertEquals(0, GoodsScreens.dao().selectDAO(Good_dao.class, new ConditionSQL()).size());
    }
}
