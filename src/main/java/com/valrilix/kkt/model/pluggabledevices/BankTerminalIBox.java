/*
 * Connects the app's IBankTerminal contract to the controller c_2. pay and refund return
 * Observables of progress captions that run on the io scheduler: each one reconnects, hands a
 * request to the controller and then waits for the controller to call back into this object's d_2
 * methods. onReaderEvent, onFinished, onError and onCancellationTimeout push captions, build the
 * slip, store the RRN and auth code, or end the stream through finishWithError, all through the
 * shared mObservableEmitter field, which each new operation overwrites. connect and Reconnect post
 * work to the main looper and then block the calling thread while polling connectionStatus, which,
 * apart from their own timeout, only onReaderEvent moves out of CONNECTING. setProperties has to
 * run before connect, because connect looks up the device by deviceName and passes deviceType,
 * login and password to the controller, and it reads back the same ids that getPropertyPage and
 * getPropertyFillers produce.
 */
package com.valrilix.kkt.model.pluggabledevices;

import static com.valrilix.kkt.model.utils.StrUtils.escapeXml;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.BankTerminalException;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IExtraViewImplementation;

import ibox.pro.sdk.external.model.b_2;
import ibox.pro.sdk.external.model.j;
import ibox.pro.sdk.external.c_2;
import ibox.pro.sdk.external.d_2;
import ibox.pro.sdk.external.e_2;
import ibox.pro.sdk.external.f_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BankTerminalIBox extends AbstractPluggableDevice implements IBankTerminal, IExtraViewImplementation, d_2 {

    /**
     * Built fresh by each pay call and passed to the controller, so no pay request reuses an
     * earlier one.
     */
    ibox.pro.sdk.external.b_2 paymentContext;
    /**
     * Set by refund from the controller's lookup by RRN, and also by
     * FindTransactionByIDTask.onPostExecute; refund reads the first entry of its a() list.
     */
    b_2 historyResult;
    int ID_CANCEL = 1003;
    String login;
    String password;
    String deviceName;
    /**
     * Stays null until setProperties assigns it; an empty Type property selects P17, and a name
     * matching no type leaves the previous value in place.
     */
    c_2.q deviceType;
    c_2 paymentController = null;
    Context context;
    private IViewUpdater captionUpdater;
    /**
     * Character width of every slip line, 36 by default and whenever WidthSleep does not parse as
     * an integer; getStringWidthSpace pads each line to this width.
     */
    int widthSlip;
    private String slip;
    /**
     * Set by onReaderEvent on INIT_SUCCESSFULLY when no connection wait is running; while it is
     * false, onButtonClick ends the stream itself instead of leaving that to a controller
     * callback.
     */
    private boolean operationStarted;
    /**
     * Makes onError report a user cancel instead of the controller's own error text.
     */
    private boolean cancelPressed;
    private boolean transactionStarted;
    private double summ;
    /**
     * Display names of every c_2.q value, built once in the constructor and offered as the Type
     * choice list.
     */
    private List<String> allTypesNases;
    private c_2.u reverseAction;
    private boolean isFinishFindHistory;
    private boolean isFinishPay;

    /**
     * Флаг исползуется, чтобы убедиться, что ридер точно разобщен
     * (фактически отключен)
     */
    private boolean isFinishDisable;

    /**
     * Bound in milliseconds for the polling loops in connect, Reconnect and disableReader.
     */
    private static final long CONNECTION_TIMEOUT = 10000L;

    private enum ConnectionStatus {
        SUCCESS,
        FAIL,
        CONNECTING
    }

    /**
     * Null until connect, or a Reconnect whose first calls throw, sets CONNECTING; onReaderEvent
     * uses CONNECTING to tell connection-time INIT and DISCONNECTED events from those that arrive
     * during an operation.
     */
    private ConnectionStatus connectionStatus;

    /**
     * Эмиттер для отслеживания процесса оплаты, отмены и возврата,
     * а также необходим для остановки операции на таймауте
     */
    private ObservableEmitter<String> mObservableEmitter;
    /**
     * Cleared by pay and set by onFinished from the result; refund does not clear it, so a failed
     * refund leaves the previous value readable.
     */
    String authCode;
    /**
     * Reset by pay and set to true by both onPinRequest and onPinEntered.
     */
    boolean isPinEntered;

    /**
     * These d_2 callbacks, up to onSwitchedToCNP, either do nothing or answer with fixed values:
     * false for the schedule questions, null for the input type and 0 for the application index.
     */
    @Override
    public void onAutoConfigUpdate(double sum) {
    }

    @Override
    public boolean onConfirmSchedule(List<Map.Entry<Date, Double>> schedule, double totalSum) {

        return false;
    }

    @Override
    public c_2.k onSelectInputType(List<c_2.k> types) {

        return null;
    }

    @Override
    public int onSelectApplication(List<String> apps) {

        return 0;
    }

    @Override
    public void onAutoConfigFinished(boolean success, String message, boolean done) {
    }

    @Override
    public void onBatteryState(double percent) {
    }

    @Override
    public boolean onScheduleCreationFailed(c_2.i error, String message) {

        return false;
    }

    @Override
    public void onSwitchedToCNP() {
    }

    String rrn;
    int ID_TEXT = 1002;

    /**
     * initReader runs first, so creating an instance can block the calling thread until a
     * controller is obtained; the defaults set afterwards are the ones setProperties later
     * overwrites.
     */
    public BankTerminalIBox() {
        operationStarted = false;
        cancelPressed = false;
        transactionStarted = false;
        this.context = (Context) App.getImpl();
        initReader();

        slip = "";

        login = "";
        password = "";
        deviceName = "";
        widthSlip = 36;
        authCode = "";
        rrn = "";
        allTypesNases = new ArrayList<>();
        for (c_2.q nfcReaderType : c_2.q.values()) {

            allTypesNases.add(getNameOfType(nfcReaderType));
        }

    }

    /**
     * Возвращает наименование типа устройства. Для модели P17
     * возвращает вместо системного аналога P17 CHIP&PIN NFC
     *
     * @param type тип устройства, для которого нужно наименование
     * @return наименование устройства
     */

    private String getNameOfType(c_2.q type) {
        // setProperties compares the Type value against this same P17 label to map it back to P17,
        // so the two string literals must stay identical.
        return type.equals(c_2.q.P17) ? "CHIP&PIN NFC (\u042017)" : type.b();
    }

    /**
     * Acts only while paymentController is null, so repeat calls do nothing.
     */
    private void initReader() {
        log.i("initReader");

        if (paymentController == null) {
            try {
                // When c_2.a() throws a RuntimeException, the call is retried once on the main
                // looper after 1 s while this thread sleeps in 1 s steps until the field is set;
                // this wait has no time limit.
                paymentController = c_2.a();
            } catch (RuntimeException e) {
                Handler handlerLocal = new Handler(Looper.getMainLooper());
                handlerLocal.postDelayed(() -> {
                    paymentController = c_2.a();
                }, 1000);
                while (paymentController == null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                    }
                }
            }

            // Both calls run once per controller instance, right after it is obtained, whichever
            // path obtained it.
            paymentController.a(this);
            paymentController.a(context, (Bundle) null);
        }
    }

    /**
     * When d() and c() do not throw, the method returns at once without waiting for a reader
     * event. Only when they throw a RuntimeException are they repeated on the main looper after
     * 100 ms, with connectionStatus then polled every 100 ms; FAIL throws BankTerminalException
     * and SUCCESS returns normally.
     */
    private void Reconnect() throws BankTerminalException {
        try {
            paymentController.d();
            paymentController.c();
        } catch (RuntimeException e) {
            Handler handlerLocal = new Handler(Looper.getMainLooper());
            connectionStatus = ConnectionStatus.CONNECTING;
            handlerLocal.postDelayed(() -> {
                paymentController.d();
                paymentController.c();
            }, 100);


            // Ожидание подключения к пинпаду
            Date date = new Date();
            // The check runs after each 100 ms sleep, so a connection that never answers is failed
            // at about the 101st check, just over 10 s.
            while (connectionStatus == ConnectionStatus.CONNECTING) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignore) {
                }
                // Если в течение CONNECTION_TIMEOUT не удалось подключиться, то прерываем
                // попытки и считаем что пинпад не удалось проициализировать
                if (new Date().getTime() - date.getTime() > CONNECTION_TIMEOUT) {
                    connectionStatus = ConnectionStatus.FAIL;
                    break;
                }
            }

            if (connectionStatus == ConnectionStatus.FAIL) {
                throw new BankTerminalException("Не удалось подключиться к пинпаду " + deviceType.b());
            }
        }

    }


    /**
     * This method and emergencyCancel return an already failed Completable rather than throwing,
     * so the unsupported operation reaches the subscriber as an error.
     */
    @Override
    public io.reactivex.Completable checkResults() throws PluggableDeviceException {
        log.i("TODO");
        return io.reactivex.Completable.error(new BankTerminalException("Операция сверки итогов не поддерживается"));
    }


    @Override
    public io.reactivex.Completable emergencyCancel(Money money) throws PluggableDeviceException {
        log.i("TODO");
        return io.reactivex.Completable.error(new BankTerminalException("Операция аварийной отмены не поддерживается"));
    }


    /**
     * The flags are reset when pay is called, not when the stream is subscribed. The stream
     * completes only in onFinished, and fails through finishWithError, a PAYMENT_CANCELED event, a
     * thrown e_2 or an exception from Reconnect.
     */
    @Override
    public Observable<String> pay(Money amount, int bankTimeOut) throws PluggableDeviceException {
        operationStarted = false;
        cancelPressed = false;
        transactionStarted = false;
        return Observable.<String>defer(() -> {
            return Observable.create((ObservableEmitter<String> mObservableEmitter) -> {
                // Every callback reads this field, so from this point on they all report to this
                // subscriber.
                this.mObservableEmitter = mObservableEmitter;
                mObservableEmitter.onNext("Установка связи с терминалом...");

                log.i("pay");

                // A BankTerminalException thrown here leaves the create lambda, and RxJava
                // delivers it to the subscriber as onError.
                Reconnect();
                // Reset only after Reconnect, so a failed reconnect leaves the previous RRN and
                // auth code readable.
                isPinEntered = false;
                rrn = "";
                authCode = "";

                paymentContext = new ibox.pro.sdk.external.b_2();

                // The amount is passed as a double taken from Money, and the currency is fixed to
                // RUB.
                paymentContext.a(amount.getDoubleValue());
                paymentContext.a(false);
                paymentContext.a((byte[]) null);
                paymentContext.a(c_2.f_2.RUB);
                paymentContext.a("");

                try {
                    // Shown before the call: the reader's own messages come on the main thread
                    // after it and must not be overwritten by this one.
                    mObservableEmitter.onNext("Ожидание карты...");
                    paymentController.a(context, paymentContext);
                } catch (e_2 e3) {

                    mObservableEmitter.onError(new BankTerminalException("Ошибка оплаты: " + e3.getMessage()));
                }
            });
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Unlike pay, this checks the RRN and looks up the transaction before sending the reversal,
     * and it reports each failure through finishWithError, which also disables the reader and
     * re-enables the cancel button.
     */
    @Override
    public Observable<String> refund(Money amount, String RRN, String cause) throws PluggableDeviceException {
        operationStarted = false;
        cancelPressed = false;
        transactionStarted = false;
        return Observable.<String>defer(() -> {
            return Observable.create((ObservableEmitter<String> mObservableEmitter) -> {
                this.mObservableEmitter = mObservableEmitter;

                mObservableEmitter.onNext("Установка связи с терминалом...");
                log.i("refund");

                //Если не введен RRN плтаежа,
                //то нет возможности найти транзакцию для отмены/возврата
                if (RRN == null || RRN.length() == 0) {
                    finishWithError(new BankTerminalException("Ошибка отмены/возврата: пустой RRN"));
                    return;
                }
                Reconnect();
                /*
                 * Для отмены/возврата необходимо указать RRN
                 */
                historyResult = paymentController.a(context, RRN);
                if (historyResult == null || historyResult.a().isEmpty()) {
                    finishWithError(new BankTerminalException("Ошибка отмены/возврата: транзакция не найдена"));
                    return;
                }

                // Only the first entry found for the RRN decides the action.
                j myTransaction = (j) historyResult.a().get(0);

                // The checks run in this order: z() or D() selects CANCEL, otherwise A() or E()
                // selects RETURN, so a transaction true in both groups gets CANCEL and one true in
                // neither ends with an error.
                if (myTransaction.z() || myTransaction.D()) {
                    reverseAction = c_2.u.CANCEL;
                } else if (myTransaction.A() || myTransaction.E()) {
                    reverseAction = c_2.u.RETURN;
                } else {
                    finishWithError(new BankTerminalException("Ошибка отмены/возврата: невозможно определить операцию для данной транзакции"));
                    return;
                }

                // The requested amount, not the found transaction's amount, is what gets sent with
                // the reversal.
                summ = amount.getDoubleValue();
                try {
                    paymentController.a(context, RRN, reverseAction, summ, c_2.f_2.RUB, null, null);
                } catch (e_2 e) {
                    finishWithError(new BankTerminalException("Ошибка отмены/возврата: " + e.getMessage()));
                }

            });
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());


    }


    @Override
    public String getSlip() {
        return slip;
    }



    @Override
    public String getRRN() {
        return rrn;
    }

    @Override
    public String getAuthcode() {
        return authCode;
    }


    @Override
    public void setViewUpdater(IViewUpdater updater) {
        this.captionUpdater = updater;
    }


    /**
     * Every button id is treated as cancel. d() is called on the controller at once. If no
     * INIT_SUCCESSFULLY has arrived during the operation, the stream ends here with a user-cancel
     * error. Otherwise ending it is left to the controller callbacks, where cancelPressed makes
     * onError report a user cancel.
     */
    @Override
    public void onButtonClick(int id) {
        cancelPressed = true;
        try {
            paymentController.d();
        } catch (Exception ex) {
            log.e("Ошибка отключения ридера: " + ex.getMessage());
        }
        if (!operationStarted){
            finishWithError(new BankTerminalException("Отменено пользователем"));
        }


    }


    @Override
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Lists the Bluetooth devices returned by the controller's a(context), marking the one named
     * deviceName as selected. When none matches, deviceName is cleared and a selected placeholder
     * item is added, so just opening the page drops a saved device that is not in the list.
     */
    @Override
    public String getPropertyPage() {
        String DevicesStr = "";
        boolean thereIsSelected = false;

        for (BluetoothDevice cdr : paymentController.a(context)) {
            // A device with a null name can never be selected, but it still gets an item.
            if (cdr.getName() != null && cdr.getName().equals(deviceName)) {
                DevicesStr = DevicesStr + "\t<ListItem Value=" + '\"' + escapeXml(cdr.getName()) + '\"' + " Selected=" + '\"' + "true" + '\"' + "/>" + "\n";
                thereIsSelected = true;
            } else {
                DevicesStr = DevicesStr + "\t<ListItem Value=" + '\"' + escapeXml(cdr.getName()) + '\"' + "/>" + "\n";
            }
        }
        if (thereIsSelected == false) {
            deviceName = "";
            DevicesStr = DevicesStr + "\t<ListItem Value=\"Не выбрано\"" + " Selected=" + '\"' + "true" + '\"' + "/>" + "\n";
        }
        String TypesStr = "";
        c_2.q[] variables = c_2.q.values();
        for (c_2.q e : variables) {

            // Type names are taken from getNameOfType, so P17 shows its special label, the same
            // one setProperties recognises.
            String strNames = getNameOfType(e);
            // Type names only get & escaped, e.g. "CHIP&PIN" becomes "CHIP&amp;PIN". Device names,
            // login and password go through escapeXml.
            strNames = strNames.replace("&", "&amp;");
            if (deviceType == e) {

                TypesStr = TypesStr + "\t<ListItem Value=" + '\"' + strNames + '\"' + " Selected=" + '\"' + "true" + '\"' + "/>" + "\n";
            } else {
                TypesStr = TypesStr + "\t<ListItem Value=" + '\"' + strNames + '\"' + "/>" + "\n";

            }
        }

        // The ids Name, Type, Login, Password and WidthSleep are the keys setProperties reads
        // back; the final %d takes widthSlip.
        return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<Settings>\n\n" +

                        // @formatter:off
                        "\t<List Id=\"Name\" Text=\"Имя устройства\" >\n" +
                        "%s" +
                        "</List>" +
                        "\t<List Id=\"Type\" Text=\"Тип устройства\" >\n" +
                        "%s" +
                        "</List>" +
                        "\t<Str Id=\"Login\" Text=\"Логин\" Value=\"%s\"/>\n" +
                        "\t<Str Id=\"Password\" Text=\"Пароль\" Value=\"%s\"/>\n" +
                        "\t<Int Id=\"WidthSleep\" Text=\"Ширина чека\" Value=\"%d\"/>\n" +

                        // @formatter:on

                        "</Settings>", DevicesStr, TypesStr, escapeXml(login), escapeXml(password), widthSlip);


    }


    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        Map<String, ChoiceList.Filler> filler = new HashMap<>();
        // The Name list is filled from the controller's device list at fill time, while the Type
        // list reuses the names cached in the constructor.
        filler.put("Name", new ChoiceList.Filler() {
            @Override
            protected void executeFilling(List<String> items) {

                for (BluetoothDevice cdr : paymentController.a(context)) {
                    items.add(cdr.getName());
                }

            }
        });
        filler.put("Type", new ChoiceList.Filler() {
            @Override
            protected void executeFilling(List<String> items) {
                items.addAll(allTypesNases);
            }
        });

        return filler;
    }

    /**
     * A missing Name returns before anything else changes, keeping the old type, login, password
     * and width.
     */
    @Override
    public void setProperties(Map<String, String> properties) {
        deviceName = properties.get("Name");
        if (deviceName == null) {
            return;
        }
        String str = properties.get("Type");

        if (StrUtils.isNullOrEmpty(str)) {
            deviceType = c_2.q.P17;
        } else {
            // Any value other than the P17 label is matched against each type's b() in declaration
            // order, and the first match wins.
            if (!str.equals("CHIP&PIN NFC (\u042017)")) {

                c_2.q[] variables = c_2.q.values();
                for (c_2.q e : variables) {

                    String strNames = e.b();
                    if (strNames.equals(str)) {

                        deviceType = e;
                        break;
                    }
                }
            } else deviceType = c_2.q.P17;
        }

        // Login and Password are stored as given, and are null when the keys are absent.
        login = properties.get("Login");
        password = properties.get("Password");

        try {
            // A missing WidthSleep makes Integer.valueOf(null) throw NumberFormatException, so it
            // also falls back to 36; for example "abc" gives 36 and "42" gives 42.
            widthSlip = Integer.valueOf(properties.get("WidthSleep"));
        } catch (NumberFormatException e) {
            widthSlip = 36;
        }
    }

    /**
     * CONNECTING is set before the runnable is posted, so the poll below and onReaderEvent both
     * see it. The posted code looks up the address and configures the controller, and then an
     * INIT_SUCCESSFULLY, INIT_FAILED or DISCONNECTED event settles the state.
     */
    @Override
    public void connect() throws PluggableDeviceException {
        log.i("connecting");

        connectionStatus = ConnectionStatus.CONNECTING;
        Handler handlerLocal = new Handler(Looper.getMainLooper());
        handlerLocal.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Stays empty when no device is named deviceName, and the empty address is still
                // passed to the controller.
                String ADDRESS = "";
                for (BluetoothDevice d : paymentController.a(context)) {
                    if (d.getName() != null && d.getName().equals(deviceName)) {
                        ADDRESS = d.getAddress();
                        break;

                    }
                }

                paymentController.d();
                paymentController.a(context, deviceType, ADDRESS);
                paymentController.a(login, password);
                paymentController.j();

                paymentController.c();
            }

        }, 100);


        // Ожидание подключения к пинпаду
        Date date = new Date();
        // The check runs after each 100 ms sleep; once more than 10000 ms have passed, at about
        // the 101st check, it sets FAIL and stops.
        while (connectionStatus == ConnectionStatus.CONNECTING) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignore) {
            }
            // Если в течение CONNECTION_TIMEOUT не удалось подключиться, то прерываем
            // попытки и считаем что пинпад не удалось проициализировать
            if (new Date().getTime() - date.getTime() > CONNECTION_TIMEOUT) {
                connectionStatus = ConnectionStatus.FAIL;
                break;
            }
        }

        if (connectionStatus == ConnectionStatus.FAIL) {
            // deviceType is guarded against null here because connect can run before setProperties
            // has set a type.
            throw new BankTerminalException("Не удалось подключиться к пинпаду " + (deviceType != null ? deviceType.b() : ""));
        }
    }


    @Override
    public void disconnect() {
        // disableReader can block for up to CONNECTION_TIMEOUT before b() is called.
        disableReader();
        paymentController.b();
    }


    @Override
    public boolean isConnected() {
        return paymentController.e();
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        throw new PluggableDeviceException("Не поддерживается");
    }

    /**
     * Disables the cancel button once the transaction is under way; finishWithError is the only
     * place that turns it back on.
     */
    @Override
    public void onTransactionStarted(String s) {
        transactionStarted = true;
        if (captionUpdater != null) {
            captionUpdater.setCancelButtonEnabled(false);
        }
    }


    /**
     * The success path: stores the auth code and RRN, builds the slip, then disables the reader
     * before completing the stream. The slip is built in a local variable and stored at the end,
     * so getSlip never returns half-built text.
     */
    @Override
    public void onFinished(f_2 result) {
        log.i("onFinished " + result.toString());
        if (mObservableEmitter != null)
            mObservableEmitter.onNext("Транзакция завершена");

        authCode = result.a().F();
        rrn = result.a().a();

        String slip = getStringWidthSpace(widthSlip, "Дата и время операции ", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(result.a().c())) + "\n";
        slip = slip + getStringWidthSpace(widthSlip, "Терминал ", result.d()) + "\n";
        slip = slip + getStringWidthSpace(widthSlip, "Чек ", result.a().e()) + "\n";
        slip = slip + getStringWidthSpace(widthSlip, "Код подтверждения ", result.a().F()) + "\n";
        slip = slip + getStringWidthSpace(widthSlip, "Карта ", result.a().x().a() + " " + result.a().x().d()) + "\n";

        // The AID, APN, TVR and TSI lines appear only when e() is a non-empty map; a missing key
        // gives a line with an empty right side, because getStringWidthSpace treats null as empty.
        if ((result.e() != null) && (!result.e().isEmpty())) {

            slip = slip + getStringWidthSpace(widthSlip, "AID ", (String) result.e().get("AID")) + "\n";
            slip = slip + getStringWidthSpace(widthSlip, "APN ", (String) result.e().get("APN")) + "\n";
            slip = slip + getStringWidthSpace(widthSlip, "TVR ", (String) result.e().get("TVR")) + "\n";
            slip = slip + getStringWidthSpace(widthSlip, "TSI ", (String) result.e().get("TSI")) + "\n";

        }

        slip = slip + getStringWidthSpace(widthSlip, "Операция ", result.a().m()) + "\n";
        slip = slip + getStringWidthSpace(widthSlip, "Итого ", new Double(result.a().i()).toString()) + "\n";
        // The percentage is (1 - j / i) * 100, using i() and j() of result.a(), and 0 when i is 0.
        // For example, i = 200 and j = 150 gives 25.0, printed through Double.toString without
        // rounding.
        slip = slip + getStringWidthSpace(widthSlip, "Комиссия ",

                new Double(result.a().i() == 0 ? 0 : (1 - result.a().j().doubleValue() / result.a().i()) * 100).toString()) +

                "%" + "\n";

        slip = slip + getStringWidthSpace(widthSlip, "Статус ", result.a().l()) + "\n";

        // When c() is true a signature line is added; at width 36, the 16 characters of its
        // caption leave 20 underscores. Otherwise a PIN confirmation note is printed.
        if (result.c()) {

            slip = slip + "\n";

            slip = slip + "\n";
            slip = slip + "Подпись клиента " + getStringWidth(widthSlip - "Подпись клиента ".length(), "_") + "\n";

            slip = slip + "\n";

        } else {

            slip = slip + "\n";
            slip = slip + "Подтверждено вводом PIN кода" + "\n";

            slip = slip + "\n";

        }

        this.slip = slip;

        // disableReader runs before onComplete, so the reader call has been issued before
        // subscribers see completion.
        disableReader();

        if (mObservableEmitter != null && !mObservableEmitter.isDisposed())
            mObservableEmitter.onComplete();

    }

    /**
     * After a cancel, any controller error is reported as the user-cancel message; otherwise the
     * text carries the message (empty when null) and the error name.
     */
    @Override
    public void onError(c_2.i error, String message) {

        log.i("onError " + error.name());
        disableReader();

        if (cancelPressed) {
            finishWithError(new BankTerminalException("Отменено пользователем"));
        } else {
            if (message == null) message = "";
            finishWithError(new BankTerminalException("Ошибка оплаты/отмены: " + message + " (" + error.name() + ")"));
        }
    }


    @Override
    public void onReaderEvent(c_2.o event) {
        log.i("onReaderEvent " + event.name());
        switch (event) {
            case INIT_SUCCESSFULLY:
                // While connect or Reconnect is waiting this settles the wait; at other times it
                // marks the operation as started, which changes how onButtonClick ends a cancel.
                if (connectionStatus == ConnectionStatus.CONNECTING)
                    connectionStatus = ConnectionStatus.SUCCESS;
                else
                    operationStarted = true;

                break;
            case INIT_FAILED:
                if (connectionStatus == ConnectionStatus.CONNECTING)
                    connectionStatus = ConnectionStatus.FAIL;
                break;
            // During a connection wait this only fails the connection; otherwise it ends the
            // running operation with an error.
            case DISCONNECTED:
                if (connectionStatus == ConnectionStatus.CONNECTING) {
                    connectionStatus = ConnectionStatus.FAIL;
                } else {
                    finishWithError(new BankTerminalException("Терминал отключен"));
                    disableReader();
                }
                break;
            case SWIPE_CARD:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Обнаружено проведение магнитной полосой");
                break;
            case EMV_TRANSACTION_STARTED:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Начата чиповая транзакция");
                break;

            case NFC_TRANSACTION_STARTED:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Начата NFC транзакция");
                break;
            case WAITING_FOR_CARD:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Ожидание проведения магнитной полосой или вставки");
                break;

            case PAYMENT_CANCELED:
                disableReader();

                // The isDisposed check stops a stream that has already ended from receiving a
                // second terminal event.
                if (mObservableEmitter != null && !mObservableEmitter.isDisposed())
                    mObservableEmitter.onError(new BankTerminalException("Платеж отменен пользователем"));

                break;
            case EJECT_CARD:
                disableReader();
                finishWithError(new BankTerminalException("Извлеките карту"));
                break;
            case BAD_SWIPE:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Не удалось считать данные магнитной ленты");
                break;
            case LOW_BATTERY:
                if (mObservableEmitter != null)
                    mObservableEmitter.onNext("Уровень заряда батареи считывателя карт менее 10%");
                break;
            default:
                break;

        }
    }

    /**
     * Ends the operation with a timeout error and answers false to the controller.
     */
    @Override
    public boolean onCancellationTimeout() {
        log.i("onCancellationTimeout " + "Ошибка оплаты/отмены: " + "Истёк таймаут операции");
        disableReader();
        finishWithError(new BankTerminalException("Ошибка оплаты/отмены: " + "Истёк таймаут операции"));
        return false;
    }


    @Override
    public void onPinRequest() {
        if (mObservableEmitter != null)
            mObservableEmitter.onNext("Введите PIN-код");
        isPinEntered = true;
    }

    @Override
    public void onPinEntered() {
        isPinEntered = true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    /**
     * Right-aligns rightStr by filling the gap with spaces; for example, width 36 with "Чек " (4
     * chars) and "123" (3 chars) gives 29 spaces. When the two strings together reach the width,
     * no padding is added and the line runs past it.
     */
    private String getStringWidthSpace(int width, String leftStr, String rightStr) {

        if (leftStr == null) leftStr = "";
        if (rightStr == null) rightStr = "";
        int spaceWidth = width - leftStr.length() - rightStr.length();

        String res = "";
        res = res + leftStr + getStringWidth(spaceWidth, " ") + rightStr;
        return res;
    }

    /**
     * Repeats only the first character of letter, or a space for an empty string, width times; a
     * zero or negative width gives an empty string.
     */
    private String getStringWidth(int width, String letter) {
        String res = "";
        if (letter.length() == 0) letter = " ";
        else if (letter.length() > 1) letter = letter.substring(0, 1);

        int i = 0;
        while (i < width) {
            res = res + letter;
            i++;
        }
        return res;
    }

    /**
     * On the main thread no wait is made, because the retry is queued on that same thread and
     * could not run while it waited.
     */
    private void disableReader() {
        // Reset first, so a flag left true by an earlier call cannot end this call's wait early.
        isFinishDisable = false;
        try {
            paymentController.d();

        } catch (RuntimeException e) {
            // On RuntimeException the call is repeated on the main looper after 1 s, and a thread
            // other than the main one polls every second, for at most CONNECTION_TIMEOUT, until
            // that retry sets isFinishDisable. Other exceptions are only logged.
            Handler handlerLocal = new Handler(Looper.getMainLooper());
            handlerLocal.postDelayed(() -> {
                try {
                    paymentController.d();
                } catch (RuntimeException re) {
                    log.e("Ошибка отключения ридера: " + re.getMessage());
                } finally {
                    isFinishDisable = true;
                }
            }, 1000);

            Date date = new Date();
            while (!isFinishDisable && Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignore) {
                }
                if (new Date().getTime() - date.getTime() > CONNECTION_TIMEOUT) {
                    break;
                }
            }
        } catch (Exception ex) {
            log.e("Ошибка отключения ридера: " + ex.getMessage());
        }
    }

    @Override
    public ISlipProcessor getSlipProcessor() {
        return null;
    }

    /**
     * Takes the transaction id as the first execute argument, posts c_2.a().a(context, id) to the
     * main looper after 1 s, and polls every second with no time limit. onPostExecute runs on the
     * main thread, keeps the result only when its f() is true, and then sets isFinishFindHistory.
     */
    class FindTransactionByIDTask extends AsyncTask<String, Void, b_2> {
        private b_2 resultF = null;

        String transactionId ="";
        public FindTransactionByIDTask() {
            // Constructing the task clears the flag on the enclosing instance, and onPostExecute
            // sets it again.
            isFinishFindHistory = false;
        }

        @Override
        protected void onPreExecute() {



        }

        @Override
        protected b_2 doInBackground(String... params) {
            transactionId = params[0];

            Handler handlerLocal = new Handler(Looper.getMainLooper());
            handlerLocal.postDelayed(() -> {
                resultF = c_2.a().a(context, transactionId);

            }, 1000);

            // The loop ends only once the posted lookup has stored a non-null result.
            while (resultF == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignore) {

                }
            }

            return  resultF;

        }

        @Override
        protected void onPostExecute(b_2 result) {

            try {
                if (result != null) {
                    if (result.f()) {
                        historyResult = result;
                    } else {
                        historyResult = null;
                    }

                } else {
                    historyResult = null;
                }

                // Set both in the try and in finally, so the flag ends up true even if the checks
                // throw.
                isFinishFindHistory = true;
            } finally {
                isFinishFindHistory = true;
            }


        }
    }
    @Override
    public IBankTerminal.TerminalDriver getTerminalDriverType() {
        return IBankTerminal.TerminalDriver.IBOX;
    }

    /**
     * Закрытие потока в случае возникновения ошибки оплаты/отмены
     *
     * @param exception исключение, сообщающее о причине ошибки
     */
    private void finishWithError(Exception exception) {
        // disableReader runs before onError, so a subscriber that reacts to the error finds the
        // d() call already issued, or, off the main thread, its retry already waited for.
        if (captionUpdater != null)
            captionUpdater.setCancelButtonEnabled(true);
        this.disableReader();
        if (mObservableEmitter != null && !mObservableEmitter.isDisposed())
            mObservableEmitter.onError(exception);
    }



}
