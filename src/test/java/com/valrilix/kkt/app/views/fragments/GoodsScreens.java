package com.valrilix.kkt.app.views.fragments;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.R;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.notifications.INotification;

import org.robolectric.shadows.ShadowDialog;

/** Drives the goods and users screens by what they show, and reads the rows they write. */
final class GoodsScreens {
    private final Activity activity;

    GoodsScreens(Activity activity) {
        this.activity = activity;
    }

    /** Spinners tell their listener after layout, as on a device (Robolectric otherwise calls it inside setSelection). */
    static void deviceSpinners(boolean on) {
        System.setProperty("robolectric.useRealSpinnerSelection", String.valueOf(on));
    }

    /** Lets the screen's background loads (Rx on other threads) finish and reach the main looper. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    static IDAOFactory dao() {
        return new DAOFactoryImpl(AppTestSupport.app());
    }

    /** Taps the view showing the text (waiting for it a while), in the top dialog when one is shown, else on the screen. */
    void tap(String text) {
        long end = System.currentTimeMillis() + 5000;
        View v = null;
        while (v == null && System.currentTimeMillis() < end) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            v = v != null ? v : find(activity.getWindow().getDecorView(), text);
            if (v == null) {
                settle();
            }
        }
        assertNotNull(text + " is not shown", v);
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        settle();
    }

    /** Taps a view without text, such as a header icon, of a screen panel. */
    void tap(int panelId, int viewId) {
        panel(panelId).findViewById(viewId).performClick();
        settle();
    }

    /** A scanner reading the barcode, as DeviceEventHandler reports it. */
    void scan(String barcode) {
        fragment().notificationService.notify(INotification.Code.SCANNER_BARCODE, "", barcode, "");
        settle();
    }

    BaseFragment fragment() {
        return (BaseFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.q_fragment_container);
    }

    /** Types into the (last) text field of a screen panel. */
    void type(int panelId, String text) {
        ViewGroup panel = (ViewGroup) panel(panelId);
        EditText field = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            View edit = panel.getChildAt(i).findViewById(R.id.q_edit1);
            field = edit instanceof EditText ? (EditText) edit : field;
        }
        field.setText(text);
        settle();
    }

    /** Taps the check box of a screen panel. */
    void check(int panelId) {
        panel(panelId).findViewById(R.id.q_checkbox1).performClick();
        settle();
    }

    /** Picks an item of the spinner of a screen panel, as its drop-down does. */
    void choose(int panelId, int position) {
        ((Spinner) panel(panelId).findViewById(R.id.q_spinner1)).setSelection(position);
        settle();
    }

    private View panel(int panelId) {
        View screen = activity.findViewById(R.id.q_fragment_container);
        return (screen != null ? screen : activity.findViewById(R.id.q_controller)).findViewById(panelId);
    }

    View shown(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Goods rows show "code - name".
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getText().toString().endsWith(" - " + text))) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof ListView)) {
                v = (View) v.getParent();
            }
            return v;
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
