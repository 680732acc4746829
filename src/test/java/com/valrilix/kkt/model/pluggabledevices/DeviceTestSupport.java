package com.valrilix.kkt.model.pluggabledevices;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import stubs.backoffice.BackOfficeServer;

/** Main menu after login, a device added through the device manager screen, goods in the catalogue. */
public final class DeviceTestSupport {
    private DeviceTestSupport() {
    }

    /** The main menu's activity, to pause and resume it as another activity covers it. */
    public static org.robolectric.android.controller.ActivityController<SupervisorActivity> controller;

    public static SupervisorActivity mainMenu(BackOfficeServer server) {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        controller = Robolectric.buildActivity(SupervisorActivity.class).setup();
        SupervisorActivity activity = controller.get();
        AppTestSupport.awaitPrinter();
        return activity;
    }

    /** Device manager: "+ add", then the type picked in the new row; returns the row and waits for the device. */
    @SuppressWarnings("unchecked")
    public static <T> T addDevice(BaseActivity activity, String type, Class<T> deviceClass) {
        activity.mViewService.showSettingsDeviceManager();
        AppTestSupport.idleUntil(() -> true);
        SettingsDeviceManagerPresenter manager = AppTestSupport.component().getSettingsDeviceManagerPresenter();
        IDeviceManager devices = AppTestSupport.component().getDeviceManager();
        int row = rows().getRows().size();
        clickText(activity, "+ ДОБАВИТЬ УСТРОЙСТВО");
        AppTestSupport.idleUntil(() -> rows().getRows().size() > row);
        manager.onSelect(row, devices.getDeviseList().indexOf(type));
        // the manager rebuilds its devices once per save of the table; the saves of "+ add" and of the type end
        // within a second, as before a user's next tap
        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        AtomicReference<T> found = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> {
            devices.forEachDevice(new IDeviceManager.DeviceProcessor() {
                @Override
                protected void process(IPluggableDevice device) {
                    if (deviceClass.isInstance(device)) {
                        found.set((T) device);
                    }
                }
            });
            return found.get() != null;
        });
        lastRow = row;
        // the device manager hands the row's later edits to the device once its pass is over
        AppTestSupport.idleUntil(() -> {
            try {
                java.lang.reflect.Field handler = PageStore.FieldGroup.class.getDeclaredField("saveHandler");
                handler.setAccessible(true);
                return handler.get(rows().getRows().get(row).findChild("Settings")) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return found.get();
    }

    public static int lastRow;

    /**
     * Adds the device, stores the given row settings (those its screen has no field for), opens its settings screen
     * from the device manager and captures it.
     */
    public static <T> T openSettings(BaseActivity activity, String type, Class<T> deviceClass, String screen,
                                     java.util.Map<String, String> settings) throws java.io.IOException {
        T device = addDevice(activity, type, deviceClass);
        rows().getRows().get(lastRow).findChild("Settings").loadFromMap(settings);
        Object[] stored = {null};
        AppTestSupport.component().getSettingsManager().storeValues("deviceSettings.ActiveDevices", null)
                .subscribe(() -> stored[0] = "ok", e -> stored[0] = e);
        AppTestSupport.idleUntil(() -> stored[0] != null);
        AppTestSupport.component().getSettingsDeviceManagerPresenter().onClickEdit(lastRow);
        AppTestSupport.idleUntil(() -> activity.findViewById(com.valrilix.kkt.R.id.q_panel_result) != null);
        com.valrilix.kkt.Screens.capture(activity, screen);
        return device;
    }

    public static PageStore.TableSection rows() {
        return (PageStore.TableSection) AppTestSupport.component().getSettingsManager()
                .getSettings().findElement("deviceSettings.ActiveDevices");
    }

    /** ПРОДАЖА from the main menu, then one good of this price in the cheque (selling itself is another area's). */
    public static void sell(BaseActivity activity, String price) {
        clickText(activity, "ПРОДАЖА");
        // the new cheque gets its number from the printer a moment later, as its header shows
        AppTestSupport.idleUntil(() -> AppTestSupport.component().getRegistrationService().getCheque().getNumber() > 0);
        Object[] done = {null};
        AppTestSupport.component().getRegistrationService()
                .addBuy(new com.valrilix.kkt.model.domainobjects.Buyable(good("7", "Кофе", price, "4600000000007")),
                        new com.valrilix.kkt.model.domainobjects.Quantity(1))
                .subscribe(() -> done[0] = "ok", e -> done[0] = e);
        AppTestSupport.idleUntil(() -> done[0] != null);
        if (done[0] != "ok") {
            throw new AssertionError(done[0]);
        }
    }

    public static Good good(String code, String name, String price, String barcode) {
        Good good = new Good();
        good.setId(code);
        good.setName(name);
        good.setTextECR(name);
        good.setDepartment(1);
        good.setTaxGroupCode("1");
        good.setPrice(new Money(price));
        good.getBarcodes().add(new GoodsBarcode(barcode, good));
        GoodRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get().add(good);
        return good;
    }

    public static int indexOf(android.widget.Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                return i;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    /** Clicks the first clickable view holding a text view with this text. */
    public static void clickText(BaseActivity activity, String text) {
        View view = waitFor(activity, text);
        // a pause as a user makes: the app's clicks ignore a tap within 300 ms of the last one (on the looper's clock)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        AppTestSupport.idleUntil(() -> true);
    }

    public static View waitFor(BaseActivity activity, String text) {
        return waitFor(activity, text, true);
    }

    /** Waits up to 10 s for a view with this text and returns it; the main looper's clock runs on if asked. */
    public static View waitFor(BaseActivity activity, String text, boolean clockRuns) {
        long end = System.currentTimeMillis() + 10000;
        while (find(activity.getWindow().getDecorView(), text) == null && System.currentTimeMillis() < end) {
            AppTestSupport.idleUntil(() -> true);
            if (clockRuns) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        }
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            try {
                throw new AssertionError("no \"" + text + "\" on the screen:\n" + com.valrilix.kkt.Screens.capture(activity, "missing")
                        + AppTestSupport.appLog());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return view;
    }

    /** Taps the settings screen's ПРОВЕРИТЬ СВЯЗЬ and returns its result field once it shows something. */
    public static android.widget.EditText testConnection(BaseActivity activity) {
        clickText(activity, "ПРОВЕРИТЬ СВЯЗЬ");
        android.widget.EditText result = ((android.support.design.widget.TextInputLayout) activity
                .findViewById(com.valrilix.kkt.R.id.q_panel_result).findViewById(com.valrilix.kkt.R.id.q_input1)).getEditText();
        AppTestSupport.idleUntil(() -> result.getText().length() > 0);
        return result;
    }

    /** Prints the Z report from the cashier's reports menu. */
    public static void printZReport(SupervisorActivity activity) {
        activity.mViewService.showMenuCashierReports();
        clickText(activity, "Z-ОТЧЕТ (С ГАШЕНИЕМ)");
        clickInDialog("РАСПЕЧАТАТЬ");
    }

    /** Clicks the view with this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        AppTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        AppTestSupport.idleUntil(() -> true);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
