/*
 * Drives the goods group screens through GoodsScreens on a SupervisorActivity logged in as a fresh
 * admin, and checks the stored group rows through the DAO factory. Setup adds the group "Бакалея",
 * which each test then uses as a parent or as a group holding goods. Deletion is checked both
 * ways. A group holding a good is refused with a message, and an empty group is marked deleted and
 * flagged for sync.
 */
package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.Screens;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backoffice.BackOfficeServer;

/** Goods groups from the main menu's "ТОВАРЫ" tile: added, renamed and moved, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsGroupTest {
    private BackOfficeServer server;
    private SupervisorActivity activity;
    private GoodsScreens ui;

    @Before
    public void openGoods() throws Exception {
        // From here on, spinner listeners fire after layout; teardown sets this back.
        GoodsScreens.deviceSpinners(true);
        server = AppTestSupport.startBackOffice();
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        // The condition is true from the start, so idleUntil returns at its first check.
        AppTestSupport.idleUntil(() -> true);
        ui = new GoodsScreens(activity);
        ui.tap("ТОВАРЫ");
        // Every test starts with "Бакалея" on the list.
        addGroup("Бакалея");
    }

    @After
    public void stopServer() {
        AppTestSupport.pauseActivities();
        server.stop();
        GoodsScreens.deviceSpinners(false);
    }

    /**
     * Adds a group from the list currently shown, typing the name into the last text field of
     * panel q_panel2.
     */
    private void addGroup(String name) {
        ui.tap("ГРУППА");
        ui.type(R.id.q_panel2, name);
        ui.tap("ДОБАВИТЬ ГРУППУ");
    }

    /**
     * A deleted group is still found by name, since deletion only marks the row.
     */
    private GoodsGroup_dao group(String name) {
        return GoodsScreens.dao().findDAO(GoodsGroup_dao.class, "Name", name);
    }

    @Test
    public void addedGroupIsStoredForSyncAndListed() throws Exception {
        GoodsGroup_dao group = group("Бакалея");
        assertNotNull(AppTestSupport.appLog(), group);
        // forSync is stored as the text "true".
        assertEquals("true", group.getFieldByName("forSync"));
        String list = Screens.capture(activity, "t10-groups");
        assertTrue(list, list.contains("Бакалея"));
    }

    @Test
    public void groupIsRenamedAndMovedIntoAnother() throws Exception {
        addGroup("Крупы");
        ui.tap("Крупы");
        // Header icon q_icon3 of the opened group switches it to editing.
        ui.tap(R.id.q_panel_header, R.id.q_icon3);
        Screens.capture(activity, "t10-group-edit");
        ui.type(R.id.q_panel2, "Крупы и макароны");
        // Parent spinner position 1, which the check below expects to be "Бакалея".
        ui.choose(R.id.q_panel3, 1);
        ui.tap("СОХРАНИТЬ ИЗМЕНЕНИЯ");
        // Saving asks for confirmation first.
        ui.tap("ДА, СОХРАНИТЬ");

        GoodsGroup_dao group = group("Крупы и макароны");
        assertNotNull(AppTestSupport.appLog(), group);
        assertEquals(group("Бакалея").getCode(), group.getParentGroupCode());
        String screen = Screens.capture(activity, "t10-group-edited");
        assertTrue(screen, screen.contains("Крупы и макароны"));
    }

    @Test
    public void emptyGroupIsDeletedAndAGroupWithGoodsIsKept() throws Exception {
        ui.tap("Бакалея");
        // Adds the good "Соль" inside "Бакалея" so the group is not empty.
        ui.tap("ТОВАР");
        ui.type(R.id.q_panel3, "Соль");
        ui.type(R.id.q_panel7, "20");
        ui.tap("ДОБАВИТЬ ТОВАР");
        // Header icon q_icon4 asks to delete the open group.
        ui.tap(R.id.q_panel_header, R.id.q_icon4);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.q_text1);
        assertTrue(String.valueOf(message.getText()), message.getText().toString().startsWith("Группа не пуста"));
        ui.tap("ПРОДОЛЖИТЬ");
        // Refused, so the row is not marked deleted.
        assertFalse(group("Бакалея").getDeleted());

        // Header icon q_icon1 leaves "Бакалея" before the empty group is added.
        ui.tap(R.id.q_panel_header, R.id.q_icon1);
        addGroup("Пустая");
        ui.tap("Пустая");
        ui.tap(R.id.q_panel_header, R.id.q_icon4);
        ui.tap("ДА, УДАЛИТЬ");
        GoodsGroup_dao deleted = group("Пустая");
        assertTrue(deleted.getDeleted());
        assertEquals("true", deleted.getFieldByName("forSync"));
        String list = Screens.capture(activity, "t10-group-deleted");
        // The deleted group leaves the list while "Бакалея" stays.
        assertTrue(list, !list.contains("Пустая") && list.contains("Бакалея"));
    }
}
