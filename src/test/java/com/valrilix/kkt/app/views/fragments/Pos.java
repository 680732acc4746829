package com.valrilix.kkt.app.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.SupervisorActivity;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.backoffice.BackOfficeServer;

/** The main menu after a new administrator's login, and the taps a cashier makes from it (T9's tests). */
final class Pos {
    private Pos() {
    }

    static SupervisorActivity mainMenu(BackOfficeServer server) {
        AppTestSupport.loginAsNewAdmin(server, "Админ", "1234");
        // The wizard's activity stays resumed under Robolectric; in the app it is gone once the menu starts.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            ((BaseActivity) a).unsubscribe();
        }
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        AppTestSupport.awaitPrinter();
        return activity;
    }

    static BaseFragment screen(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.q_fragment_container);
        return (BaseFragment) f;
    }

    /** Waits until the screen on top is of the given class. */
    static <T extends BaseFragment> T await(FragmentActivity activity, Class<T> type) {
        try {
            AppTestSupport.idleUntil(() -> type.isInstance(screen(activity)));
        } catch (AssertionError e) {
            Dialog d = dialog();
            throw new AssertionError("no " + type.getSimpleName() + ": " + screen(activity) + " "
                    + (d != null ? texts(d.getWindow().getDecorView()) : "") + " toast: " + ShadowToast.getTextOfLatestToast() + "\n"
                    + texts(activity.getWindow().getDecorView()) + "\n" + AppTestSupport.appLog());
        }
        return type.cast(screen(activity));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the control that shows the text: in the dialog on top if one shows, else on the screen. */
    static void tap(Activity activity, String text) {
        Dialog d = dialog();
        View v = d != null ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = find(activity.getWindow().getDecorView(), text);
        }
        if (v == null) {
            scrollLists(activity.getWindow().getDecorView());
            v = find(activity.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + texts(activity.getWindow().getDecorView())
                    + "\n" + AppTestSupport.appLog());
        }
        click(v);
    }

    /** Clicks the view's nearest clickable ancestor, or its row when it sits in a list. */
    static void click(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppTestSupport.idleUntil(() -> true);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        AppTestSupport.idleUntil(() -> true);
    }

    /** Waits for a dialog that shows the text, then taps it. */
    static void tapInDialog(String text) {
        AppTestSupport.idleUntil(() -> dialog() != null && find(dialog().getWindow().getDecorView(), text) != null);
        click(find(dialog().getWindow().getDecorView(), text));
    }

    /** Scrolls each list to its end, as a cashier does to reach its last rows. */
    private static void scrollLists(View view) {
        if (view instanceof ListView) {
            ((ListView) view).setSelection(((ListView) view).getCount() - 1);
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** Waits until the screen on top shows the text. */
    static void waitFor(FragmentActivity activity, String text) {
        try {
            AppTestSupport.idleUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()) + "\n" + AppTestSupport.appLog());
        }
    }

    /** The texts a view tree shows, in order. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** What the EmulatorECR has printed so far. */
    static String tape() {
        File file = new File(AppTestSupport.app().getFilesDir(), "EmulatorECR.txt");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The kinds of the transactions the database holds, in order. */
    static List<TransactionType> transactions() {
        List<TransactionType> types = new ArrayList<>();
        for (Transaction t : TransactionRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get()
                .query(new SpecificationQueryAll())) {
            types.add(t.getType());
        }
        return types;
    }

    static void good(String code, double price) {
        Good good = new Good();
        good.setId(code);
        good.setName("Товар " + code);
        good.setTextECR("ТОВАР " + code);
        good.setDepartment(1);
        good.setTaxGroupCode("1");
        good.setPrice(new Money(price));
        GoodRepository_Factory.create(() -> new DAOFactoryImpl(AppTestSupport.app())).get().add(good);
    }

    /** Sells one good at the price (roubles) for cash through the sale screen, then goes back to the main menu. */
    static void sell(SupervisorActivity activity, String code, double price) {
        good(code, price);
        tap(activity, "ПРОДАЖА");
        RegistrationFragment sale = await(activity, RegistrationFragment.class);
        sale.notificationService.notify(new Notification(INotification.Code.BUY_ADD_BY_CODE, "", code));
        AppTestSupport.idleUntil(() -> sale.registrationService.getCheque().getBuyCount() > 0);
        payInCashAndLeave(activity);
    }

    /** Pays the open cheque for cash, then goes back to the main menu. */
    static void payInCashAndLeave(SupervisorActivity activity) {
        tap(activity, "НАЛИЧНЫМИ");
        await(activity, CloseChequeByCashFragment.class);
        tap(activity, "ОПЛАТИТЬ");
        await(activity, SuccessCloseChequeFragment.class);
        tap(activity, "СЛЕДУЮЩАЯ ПРОДАЖА");
        // back to the main menu through the sale screen's service menu
        await(activity, RegistrationFragment.class).findViewByIds(R.id.q_panel_header, R.id.q_icon2).performClick();
        await(activity, MenuServiceFragment.class);
        tap(activity, "Вернуться на главный экран");
        tapInDialog("ДА, ЗАВЕРШИТЬ");
        await(activity, SupervisorFragment.class);
    }
}
