// Stand-in for the card payment SDK's payment controller (vendor SDK and card reader not available): a simulated reader that approves card operations and keeps their history in memory.
package ibox.pro.sdk.external;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ibox.pro.sdk.external.model.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Simulates the payment controller. Once it is signed in and enabled, each payment, cancel or
 * return is approved after CARD_READ_MS without any card or server, and gets a random id and a
 * 6-digit code. Lookups by RRN search only the history kept in memory.
 */
public class c_2 {

    /** Reader models. */
    public enum q {
        P17("P17");

        private final String title;

        q(String title) {
            this.title = title;
        }

        public String b() {
            return title;
        }
    }

    /** Reader events. */
    public enum o {
        INIT_SUCCESSFULLY, INIT_FAILED, DISCONNECTED, SWIPE_CARD, EMV_TRANSACTION_STARTED, NFC_TRANSACTION_STARTED,
        WAITING_FOR_CARD, PAYMENT_CANCELED, EJECT_CARD, BAD_SWIPE, LOW_BATTERY
    }

    /** Errors. */
    public enum i {
        TRANSACTION_CANCELED
    }

    /** Card input types. */
    public enum k {
        SWIPE
    }

    /** Reverse actions. */
    public enum u {
        CANCEL, RETURN
    }

    /** Currencies. */
    public enum f_2 {
        RUB
    }

    /** Time the simulated reader takes to read a presented card. */
    static final long CARD_READ_MS = 2000L;

    private static c_2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<j> history = new ArrayList<>();
    private final Random random = new Random();
    private d_2 listener;
    private q readerType;
    private String readerAddress;
    private String login;
    private boolean authorized;
    private boolean enabled;
    private Runnable pending;

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void a(Context context, Bundle state) {
    }

    /** Bonded Bluetooth devices a reader can be chosen from. */
    public List<BluetoothDevice> a(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.getBondedDevices() == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(adapter.getBondedDevices());
    }

    public void a(Context context, q type, String address) {
        readerType = type;
        readerAddress = address;
    }

    public void a(String login, String password) {
        this.login = login;
        authorized = false;
    }

    /** Signs in with the account given by a(login, password). */
    public void j() {
        // The password is ignored and any non-empty login counts as signed in, where the real SDK
        // checks the account with its server.
        authorized = login != null && !login.isEmpty();
    }

    /** Enables the reader: it reports whether it came up. */
    public void c() {
        // This succeeds whenever a reader type was set, without connecting to the device at the
        // stored address.
        enabled = readerType != null;
        final o event = enabled ? o.INIT_SUCCESSFULLY : o.INIT_FAILED;
        post(() -> listener.onReaderEvent(event));
    }

    /** Disables the reader; an operation waiting for the card is cancelled. */
    public void d() {
        enabled = false;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
            post(() -> listener.onError(i.TRANSACTION_CANCELED, "Operation cancelled"));
        }
    }

    /** Releases the reader. */
    public void b() {
        d();
        readerType = null;
    }

    public boolean e() {
        return enabled;
    }

    /** Starts a payment; the result comes to the listener once the card is read. */
    public void a(Context context, b_2 payment) throws e_2 {
        checkReady(payment.amount);
        start(payment.amount, "Оплата", true, null);
    }

    /** Transactions with the given RRN. */
    public synchronized ibox.pro.sdk.external.model.b_2 a(Context context, String rrn) {
        // Only operations made in this process are found, and the lookup always reports success.
        List<j> found = new ArrayList<>();
        for (j t : history) {
            if (t.a().equals(rrn)) {
                found.add(t);
            }
        }
        return new ibox.pro.sdk.external.model.b_2(found, true);
    }

    /** Cancels or returns the payment with the given RRN. */
    public void a(Context context, String rrn, u action, double amount, f_2 currency, String description, String extra) throws e_2 {
        checkReady(amount);
        List<j> found = a(context, rrn).a();
        j original = null;
        for (j t : found) {
            if (action == u.CANCEL ? t.z() : t.A()) {
                original = t;
            }
        }
        if (original == null) {
            throw new e_2("No transaction " + rrn + " to " + action.name().toLowerCase(Locale.US));
        }
        if (amount > original.i()) {
            throw new e_2("Amount exceeds the original payment");
        }
        start(amount, action == u.CANCEL ? "Отмена" : "Возврат", false, original);
    }

    private void checkReady(double amount) throws e_2 {
        if (!authorized) {
            throw new e_2("Not signed in");
        }
        if (!enabled) {
            throw new e_2("Reader is not ready");
        }
        if (amount <= 0) {
            throw new e_2("Wrong amount");
        }
        if (pending != null) {
            throw new e_2("Another operation is in progress");
        }
    }

    private void start(double amount, String operation, boolean payment, j original) {
        final String id = String.format(Locale.US, "%012d", Math.abs(random.nextLong()) % 1000000000000L);
        post(() -> {
            listener.onTransactionStarted(id);
            listener.onReaderEvent(o.WAITING_FOR_CARD);
        });
        pending = () -> {
            pending = null;
            listener.onReaderEvent(o.SWIPE_CARD);
            String auth = String.format(Locale.US, "%06d", random.nextInt(1000000));
            j t = new j(id, auth, String.valueOf(history.size() + 1), new Date(),
                    new j.Card("CARD", "**** " + id.substring(id.length() - 4)), operation, amount, amount, payment, "Одобрено");
            synchronized (c_2.this) {
                history.add(t);
                if (original != null) {
                    original.markReversed(operation);
                }
            }
            String terminal = (readerType != null ? readerType.b() : "") + " " + (readerAddress != null ? readerAddress : "");
            listener.onFinished(new ibox.pro.sdk.external.f_2(t, true, terminal.trim(), Collections.emptyMap()));
        };
        handler.postDelayed(pending, CARD_READ_MS);
    }

    private void post(Runnable r) {
        if (listener != null) {
            handler.post(r);
        }
    }
}
