/*
 * Receives every callback of the device library's x.o listener interface and passes the ones it
 * handles on to a PayfunController, so the rest of the package never sees library types. Each
 * handler first calls log with an event label, which has no effect, and then does one of three
 * things: maps a library enum value to the same-named PayfunEmvBaseController enum constant,
 * converts the payload through AuthPresenter, or does nothing. The USB and error handlers also
 * clear static connection state on PayfunController before notifying it. Control flows one way,
 * from the library into the controller, and no handler returns a value.
 */
package com.bbpos.payfun;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice001.ab;
import com.bbpos.bbdevice001.x;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Package-private adapter that overrides every method of x.o. Each instance serves the one
 * controller given to the constructor. Handlers that map enums end in a default branch, so a
 * library value without a listed case produces no controller call at all.
 */
class PayfunEventListener implements x.o {

    private static final String TAG = x.o.class.getName();
    /**
     * Set to true by e(), q() and r(). It is protected, so subclasses and classes in the package
     * can read it without going through the controller.
     */
    protected boolean deviceConnected = false;
    /**
     * Target of every forwarded event. Handlers call it with no null check, so any forwarding
     * handler throws NullPointerException if this is null.
     */
    protected PayfunController controller;

    /**
     * Stores the controller reference as given. The listener holds no other state, so one instance
     * per controller is enough.
     */
    protected PayfunEventListener(PayfunController controller) {
        this.controller = controller;
    }

    /**
     * The handlers from here through d() only call log, which is empty, so they change no state
     * and notify nothing. No connection state for these transports is tracked in this class.
     */
    @Override
    public void a(BluetoothDevice arg0) {
        log("[onBTv2Connected]");
    }

    @Override
    public void a(List<BluetoothDevice> arg0) {
        log("[onBTv2DeviceListRefresh]");
    }

    @Override
    public void a() {
        log("[onBTv2Disconnected]");
    }

    @Override
    public void b(BluetoothDevice arg0) {
        log("[onBTv4Connected]");
    }

    @Override
    public void b() {
        log("[onBTv4Disconnected]");
    }

    @Override
    public void c() {
        log("[onSerialConnected]");
    }

    @Override
    public void d() {
        log("[onSerialDisconnected]");
    }

    /**
     * Sets the local flag before calling the controller, so the flag already reads true while
     * controller.onUsbConnected() runs.
     */
    @Override
    public void e() {
        log("[onUsbConnected]");
        deviceConnected = true;
        controller.onUsbConnected();
    }

    /**
     * Teardown order matters here. The static connected flag and usbDevice are cleared first, then
     * resetConnection and resetUsb run, and only then is the controller notified. Any code
     * reacting to onUsbDisconnected therefore sees the connection already reset. The USB error
     * cases in the onError handler below repeat this same sequence.
     */
    @Override
    public void f() {
        log("[onUsbDisconnected]");
        PayfunController.connected = false;
        PayfunController.usbDevice = null;
        controller.resetConnection();
        controller.resetUsb();
        controller.onUsbDisconnected();
    }

    /**
     * The library's check-card mode is converted by AuthPresenter.convertCheckCardMode before
     * forwarding, so the controller only ever receives the package's own mode type.
     */
    @Override
    public void a(x.q arg0) {
        log("[onWaitingForCard]");
        controller.onWaitingForCard(AuthPresenter.convertCheckCardMode(arg0));
    }

    @Override
    public void g() {
        log("[onBatchDataDetected]");
        controller.onBatchDataDetected();
    }

    @Override
    public void h() {
        log("[onOnlineProcessDataDetected]");
        controller.onOnlineProcessDataDetected();
    }

    @Override
    public void i() {
        log("[onReversalDataDetected]");
        controller.onReversalDataDetected();
    }

    @Override
    public void j() {
        log("[onRequestClearDisplay]");
        controller.onRequestClearDisplay();
    }

    /**
     * Only logs; the integer argument is dropped and the controller is not told.
     */
    @Override
    public void a(int arg0) {
        log("[onRequestDisplayAsterix]");
    }

    /**
     * Maps each library display value to the PayfunDisplayMessage constant with the same name, one
     * to one. A value added to the library enum without a case here falls into the default branch
     * and no display request reaches the controller.
     */
    @Override
    public void a(x.w arg0) {
        log("[onRequestDisplayText]");
        switch (arg0) {
            case AMOUNT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.AMOUNT);
                break;
            case AMOUNT_OK_OR_NOT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.AMOUNT_OK_OR_NOT);
                break;
            case APPROVED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.APPROVED);
                break;
            case CALL_YOUR_BANK:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CALL_YOUR_BANK);
                break;
            case CANCEL_OR_ENTER:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CANCEL_OR_ENTER);
                break;
            case CAPK_LOADING_FAILED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CAPK_LOADING_FAILED);
                break;
            case CARD_ERROR:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CARD_ERROR);
                break;
            case DECLINED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.DECLINED);
                break;
            case ENTER_AMOUNT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.ENTER_AMOUNT);
                break;
            case ENTER_PIN:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.ENTER_PIN);
                break;
            case INCORRECT_PIN:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.INCORRECT_PIN);
                break;
            case INSERT_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.INSERT_CARD);
                break;
            case LAST_PIN_TRY:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.LAST_PIN_TRY);
                break;
            case NOT_ACCEPTED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.NOT_ACCEPTED);
                break;
            case ONLINE_REQUIRED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.ONLINE_REQUIRED);
                break;
            case PIN_OK:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PIN_OK);
                break;
            case PLEASE_WAIT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PLEASE_WAIT);
                break;
            case PRESENT_ONLY_ONE_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PRESENT_ONLY_ONE_CARD);
                break;
            case PROCESSING:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PROCESSING);
                break;
            case PROCESSING_ERROR:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PROCESSING_ERROR);
                break;
            case REFER_TO_YOUR_PAYMENT_DEVICE:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE);
                break;
            case REMOVE_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.REMOVE_CARD);
                break;
            case TRANSACTION_TERMINATED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.TRANSACTION_TERMINATED);
                break;
            case TRY_AGAIN:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.TRY_AGAIN);
                break;
            case TRY_ANOTHER_INTERFACE:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.TRY_ANOTHER_INTERFACE);
                break;
            case USE_CHIP_READER:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.USE_CHIP_READER);
                break;
            case USE_MAG_STRIPE:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.USE_MAG_STRIPE);
                break;
            case WELCOME:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.WELCOME);
                break;
            case INSERT_OR_TAP_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.INSERT_OR_TAP_CARD);
                break;
            case SELECT_ACCOUNT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.SELECT_ACCOUNT);
                break;
            case APPROVED_PLEASE_SIGN:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.APPROVED_PLEASE_SIGN);
                break;
            case TAP_CARD_AGAIN:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.TAP_CARD_AGAIN);
                break;
            case AUTHORISING:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.AUTHORISING);
                break;
            case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.INSERT_SWIPE_OR_TRY_ANOTHER_CARD);
                break;
            case INSERT_OR_SWIPE_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.INSERT_OR_SWIPE_CARD);
                break;
            case MULTIPLE_CARDS_DETECTED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.MULTIPLE_CARDS_DETECTED);
                break;
            case TIMEOUT:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.TIMEOUT);
                break;
            case APPLICATION_EXPIRED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.APPLICATION_EXPIRED);
                break;
            case FINAL_CONFIRM:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.FINAL_CONFIRM);
                break;
            case SHOW_THANK_YOU:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.SHOW_THANK_YOU);
                break;
            case PIN_TRY_LIMIT_EXCEEDED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.PIN_TRY_LIMIT_EXCEEDED);
                break;
            case NOT_ICC_CARD:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.NOT_ICC_CARD);
                break;
            case CARD_INSERTED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CARD_INSERTED);
                break;
            case CARD_REMOVED:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.CARD_REMOVED);
                break;
            case NO_EMV_APPS:
                controller.onRequestDisplayText(PayfunEmvBaseController.PayfunDisplayMessage.NO_EMV_APPS);
                break;
            default:
                break;
        }
    }

    /**
     * Carries no payload; the controller is simply told that a final confirmation is requested.
     */
    @Override
    public void k() {
        log("[onRequestFinalConfirm]");
        controller.onRequestFinalConfirm();
    }

    /**
     * The string from the library is forwarded unchanged, with no parsing or null check.
     */
    @Override
    public void a(String arg0) {
        log("[onRequestOnlineProcess]");
        controller.onRequestOnlineProcess(arg0);
    }

    /**
     * The x.ak argument is not passed on; the controller gets a no-argument pin-entry request.
     */
    @Override
    public void a(x.ak arg0) {
        log("[onRequestPinEntry]");
        controller.onRequestPinEntry();
    }

    /**
     * Only logs; neither argument is forwarded.
     */
    @Override
    public void a(int arg0, boolean arg1) {
        log("[onRequestPrintData]");
    }

    /**
     * The List is cast to ArrayList before forwarding, so the library must hand over an ArrayList
     * instance; any other List implementation causes a ClassCastException here.
     */
    @Override
    public void a(List<String> arg0, boolean arg1) {
        log("[onRequestSelectApplication]");
        controller.onRequestSelectApplication((ArrayList<String>) arg0);
    }

    @Override
    public void l() {
        log("[onRequestSetAmount]");
        controller.onRequestSetAmount();
    }

    @Override
    public void m() {
        log("[onRequestTerminalTime]");
        controller.onRequestTerminalTime();
    }

    @Override
    public void b(String arg0) {
        log("[onRequestVerifyID]");
        controller.onRequestVerifyId(arg0);
    }

    /**
     * This handler and the next one only log; the amount table and the confirm flag are not
     * forwarded.
     */
    @Override
    public void a(Hashtable<String, String> arg0) {
        log("[onReturnAmount]");
    }

    @Override
    public void a(boolean arg0) {
        log("[onReturnAmountConfirmResult]");
    }

    /**
     * Normalises the APDU result so the controller always receives a non-null string and a length.
     */
    @Override
    public void a(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnApduResult]");
        // When there is no table at all, it reports an empty APDU of length 0 together with the
        // success flag.
        if (arg1 == null) {
            controller.onReturnApduResult(arg0, "", 0);
        } else {
            String apdu = arg1.get("apdu");
            // A missing "apdu" entry becomes "", so the length fallback below never dereferences
            // null.
            if (apdu == null) {
                apdu = "";
            }
            apdu.length();
            int apduLength;
            // Takes the length from "apduLength" when it parses as an int. If the entry is missing
            // or not numeric, parseInt throws and the string length is used instead. For example,
            // {"apdu":"9000"} gives length 4, while {"apdu":"9000","apduLength":"2"} gives 2.
            try {
                apduLength = Integer.parseInt(arg1.get("apduLength"));
            } catch (Exception e) {
                apduLength = apdu.length();
            }
            controller.onReturnApduResult(arg0, apdu, apduLength);
        }
    }

    @Override
    public void c(String arg0) {
        log("[onReturnBatchData]");
        controller.onReturnBatchData(arg0);
    }

    @Override
    public void b(boolean arg0) {
        log("[onReturnCancelCheckCardResult]");
        controller.onReturnCancelCheckCardResult(arg0);
    }

    @Override
    public void a(ab arg0) {
        log("[onReturnCAPKDetail]");
        controller.onReturnCapkDetail(AuthPresenter.convertCapk(arg0));
    }

    /**
     * Builds a new list of PayfunCapk by converting each entry with AuthPresenter.convertCapk,
     * keeping the same order. An empty input list produces an empty list, which is still
     * forwarded.
     */
    @Override
    public void b(List<ab> arg0) {
        log("[onReturnCAPKList]");
        List<PayfunCapk> capkList = new ArrayList<PayfunCapk>();
        for (int i = 0; i < arg0.size(); i++) {
            capkList.add(AuthPresenter.convertCapk(arg0.get(i)));
        }
        controller.onReturnCapkList(capkList);
    }

    @Override
    public void d(String arg0) {
        log("[onReturnCAPKLocation]");
        controller.onReturnCapkLocation(arg0);
    }

    /**
     * Translates the card read result into PayfunCardReadType. Any value not listed returns early,
     * so the controller gets no check-card callback for it and the data table is dropped.
     */
    @Override
    public void a(x.r arg0, Hashtable<String, String> arg1) {
        log("[onReturnCheckCardResult]");
        PayfunEmvBaseController.PayfunCardReadType cardType;
        switch (arg0) {
            case BAD_SWIPE:
                cardType = PayfunEmvBaseController.PayfunCardReadType.BAD_SWIPE;
                break;
            case INSERTED_CARD:
                cardType = PayfunEmvBaseController.PayfunCardReadType.INSERTED_CARD;
                break;
            case MAG_HEAD_FAIL:
                cardType = PayfunEmvBaseController.PayfunCardReadType.MAG_HEAD_FAIL;
                break;
            case MCR:
                cardType = PayfunEmvBaseController.PayfunCardReadType.MCR;
                break;
            case NOT_ICC:
                cardType = PayfunEmvBaseController.PayfunCardReadType.NOT_ICC;
                break;
            // This is the one case whose names differ: the library's NO_CARD becomes NONE.
            case NO_CARD:
                cardType = PayfunEmvBaseController.PayfunCardReadType.NONE;
                break;
            case TAP_CARD_DETECTED:
                cardType = PayfunEmvBaseController.PayfunCardReadType.TAP_CARD_DETECTED;
                break;
            case MANUAL_PAN_ENTRY:
                cardType = PayfunEmvBaseController.PayfunCardReadType.MANUAL_PAN_ENTRY;
                break;
            default:
                return;
        }
        controller.onReturnCheckCardResult(cardType, arg1);
    }

    @Override
    public void b(Hashtable<String, String> arg0) {
        log("[onReturnDeviceInfo]");
        controller.onReturnDeviceInfo(arg0);
    }

    /**
     * Only logs; the result flag is not forwarded.
     */
    @Override
    public void c(boolean arg0) {
        log("[onReturnDisableInputAmountResult]");
    }

    @Override
    public void a(boolean arg0, String arg1) {
        log("[onReturnEmvCardBalance]");
        controller.onReturnEmvCardBalance(arg0, arg1);
    }

    @Override
    public void b(boolean arg0, String arg1) {
        log("[onReturnEmvCardDataResult]");
        controller.onReturnEmvCardDataResult(arg0, arg1);
    }

    @Override
    public void c(boolean arg0, String arg1) {
        log("[onReturnEmvCardNumber]");
        controller.onReturnEmvCardNumber(arg0, arg1);
    }

    @Override
    public void a(String[] arg0) {
        log("[onReturnEmvLoadLog]");
        controller.onReturnEmvLoadLog(arg0);
    }

    @Override
    public void e(String arg0) {
        log("[onReturnEmvReport]");
        controller.onReturnEmvReport(arg0);
    }

    @Override
    public void c(Hashtable<String, String> arg0) {
        log("[onReturnEmvReportList]");
        controller.onReturnEmvReportList(arg0);
    }

    @Override
    public void b(String[] arg0) {
        log("[onReturnEmvTransactionLog]");
        controller.onReturnEmvTransactionLog(arg0);
    }

    /**
     * Only logs; the card number string and its type are not forwarded.
     */
    @Override
    public void a(x.r arg0, String arg1) {
        log("[onReturnMagStripeCardNumber]");
    }

    /**
     * This handler and the next one only log.
     */
    @Override
    public void d(boolean arg0) {
        log("[onReturnEnableBluetoothResult]");
    }

    @Override
    public void e(boolean arg0) {
        log("[onReturnEnableInputAmountResult]");
    }

    @Override
    public void b(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnEncryptDataResult]");
        controller.onReturnEncryptDataResult(arg0, arg1);
    }

    @Override
    public void c(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnEncryptPinResult]");
        controller.onReturnEncryptPinResult(arg0, arg1);
    }

    /**
     * Forwards without logging, unlike most handlers.
     */
    @Override
    public void d(boolean arg0, Hashtable<String, String> arg1) {
        controller.onReturnDataResult(arg0, arg1);
    }

    @Override
    public void e(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnKeyExchangeResult]");
        controller.onReturnKeyExchangeResult(arg0, arg1);
    }

    @Override
    public void d(Hashtable<String, String> arg0) {
        log("[onReturnKsn]");
        controller.onReturnKsn(arg0);
    }

    @Override
    public void a(x.ai arg0, String arg1) {
        log("[onReturnPhoneNumber]");
    }

    /**
     * Only logs; the pin-entry result and its table are not forwarded.
     */
    @Override
    public void a(x.aj arg0, Hashtable<String, String> arg1) {
        log("[onReturnPinEntryResult]");
    }

    @Override
    public void f(boolean arg0) {
        log("[onReturnPowerOffIccResult]");
        controller.onReturnPowerOffIccResult(arg0);
    }

    /**
     * Expects arg1 to be non-null and to hold a numeric "atrLength". Unlike the APDU handler,
     * there is no fallback here, so a null table or a missing or non-numeric length throws before
     * the controller is called. Note that ksn is passed before atr in the controller call.
     */
    @Override
    public void f(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnPowerOnIccResult]");
        String atr = arg1.get("atr");
        int atrLength = Integer.parseInt(arg1.get("atrLength"));
        String ksn = arg1.get("ksn");
        controller.onReturnPowerOnIccResult(arg0, ksn, atr, atrLength);
    }

    @Override
    public void a(x.al arg0) {
        log("[onReturnPrintResult]");
    }

    /**
     * The setting status is converted by AuthPresenter.convertTerminalSettingStatus, and the
     * string is passed through as received.
     */
    @Override
    public void a(x.g_2 arg0, String arg1) {
        log("[onReturnReadTerminalSettingResult]");
        controller.onReturnReadTerminalSettingResult(AuthPresenter.convertTerminalSettingStatus(arg0), arg1);
    }

    @Override
    public void f(String arg0) {
        log("[onReturnReversalData]");
        controller.onReturnReversalData(arg0);
    }

    /**
     * Maps the transaction outcome to PayfunTransactionResult. An unlisted value returns without
     * notifying the controller.
     */
    @Override
    public void a(x.h arg0) {
        log("[onReturnTransactionResult]");
        PayfunEmvBaseController.PayfunTransactionResult result;
        switch (arg0) {
            case APPLICATION_BLOCKED:
                result = PayfunEmvBaseController.PayfunTransactionResult.APPLICATION_BLOCKED;
                break;
            case APPROVED:
                result = PayfunEmvBaseController.PayfunTransactionResult.APPROVED;
                break;
            case CANCELED_OR_TIMEOUT:
                result = PayfunEmvBaseController.PayfunTransactionResult.CANCELED_OR_TIMEOUT;
                break;
            case CAPK_FAIL:
                result = PayfunEmvBaseController.PayfunTransactionResult.CAPK_FAIL;
                break;
            case CARD_BLOCKED:
                result = PayfunEmvBaseController.PayfunTransactionResult.CARD_BLOCKED;
                break;
            case CARD_NOT_SUPPORTED:
                result = PayfunEmvBaseController.PayfunTransactionResult.CARD_NOT_SUPPORTED;
                break;
            case CONDITION_NOT_SATISFIED:
                result = PayfunEmvBaseController.PayfunTransactionResult.CONDITION_NOT_SATISFIED;
                break;
            case DECLINED:
                result = PayfunEmvBaseController.PayfunTransactionResult.DECLINED;
                break;
            case DEVICE_ERROR:
                result = PayfunEmvBaseController.PayfunTransactionResult.DEVICE_ERROR;
                break;
            case ICC_CARD_REMOVED:
                result = PayfunEmvBaseController.PayfunTransactionResult.ICC_CARD_REMOVED;
                break;
            case INVALID_ICC_DATA:
                result = PayfunEmvBaseController.PayfunTransactionResult.INVALID_ICC_DATA;
                break;
            case MISSING_MANDATORY_DATA:
                result = PayfunEmvBaseController.PayfunTransactionResult.MISSING_MANDATORY_DATA;
                break;
            // NOT_ACCEPTED is folded into DECLINED, so receivers cannot tell the two apart.
            case NOT_ACCEPTED:
                result = PayfunEmvBaseController.PayfunTransactionResult.DECLINED;
                break;
            case NOT_ICC:
                result = PayfunEmvBaseController.PayfunTransactionResult.NOT_ICC;
                break;
            case NO_EMV_APPS:
                result = PayfunEmvBaseController.PayfunTransactionResult.NO_EMV_APPS;
                break;
            case TERMINATED:
                result = PayfunEmvBaseController.PayfunTransactionResult.TERMINATED;
                break;
            case CANCELED:
                result = PayfunEmvBaseController.PayfunTransactionResult.CANCELED;
                break;
            case TIMEOUT:
                result = PayfunEmvBaseController.PayfunTransactionResult.TIMEOUT;
                break;
            default:
                return;
        }
        // A fresh empty Hashtable is always passed, so receivers get a non-null table that never
        // holds data from this path.
        controller.onReturnTransactionResult(result, new Hashtable<String, String>());
    }

    @Override
    public void g(boolean arg0) {
        log("[onReturnUpdateCAPKResult]");
        controller.onReturnUpdateCapkResult(arg0);
    }

    /**
     * Uses the same status conversion as the read-setting handler above, but with no accompanying
     * string.
     */
    @Override
    public void a(x.g_2 arg0) {
        log("[onReturnUpdateTerminalSettingResult]");
        controller.onReturnUpdateTerminalSettingResult(AuthPresenter.convertTerminalSettingStatus(arg0));
    }

    /**
     * Keys are Integer here, unlike the String-keyed tables elsewhere; the table is forwarded
     * unconverted.
     */
    @Override
    public void e(Hashtable<Integer, String> arg0) {
        log("[onReturnViposBatchExchangeApduResult]");
        controller.onReturnViposBatchExchangeApduResult(arg0);
    }

    @Override
    public void g(String arg0) {
        log("[onReturnViposExchangeApduResult]");
        controller.onReturnViposExchangeApduResult(arg0);
    }

    /**
     * On failure, PayfunAutoConfigHelper.onConfigFailed runs with the message before the
     * controller is notified. On success, the helper is skipped and only the controller is called.
     */
    @Override
    public void d(boolean arg0, String arg1) {
        log("[onAutoConfigCompleted]");
        if (!arg0) {
            PayfunAutoConfigHelper.onConfigFailed(arg1);
        }
        controller.onAutoConfigCompleted(arg0, arg1);
    }

    /**
     * Only INTERRUPTED and PHONE_NOT_SUPPORTED are mapped; every other auto-config error is
     * dropped without a callback.
     */
    @Override
    public void a(x.n arg0) {
        log("[onAutoConfigError]");
        switch (arg0) {
            case INTERRUPTED:
                controller.onAutoConfigError(PayfunEmvBaseController.PayfunAutoConfigError.INTERRUPTED);
                break;
            case PHONE_NOT_SUPPORTED:
                controller.onAutoConfigError(PayfunEmvBaseController.PayfunAutoConfigError.PHONE_NOT_SUPPORTED);
                break;
            default:
                break;
        }
    }

    /**
     * In the upper branch, the static PayfunController.autoConfigProgress is raised by 1 and that
     * value is reported in place of arg0. For example, with stored 40 and a report of 30, the
     * stored value becomes 41 and 41 is forwarded. With stored 99 and any lower report, the value
     * rises to 100, is pulled back to 99, and 99 is forwarded.
     */
    @Override
    public void a(double arg0) {
        log("[onAutoConfigProgressUpdate]");
        // Progress reported below the current value is replaced by a slowly advancing value kept under 100.
        if (arg0 < PayfunController.autoConfigProgress) {
            PayfunController.autoConfigProgress++;
            if (PayfunController.autoConfigProgress >= 100) {
                PayfunController.autoConfigProgress--;
            }
            controller.onAutoConfigProgressUpdate(PayfunController.autoConfigProgress);
        } else {
            controller.onAutoConfigProgressUpdate(arg0);
        }
    }

    /**
     * This handler and the next one only log.
     */
    @Override
    public void n() {
        log("[onPrintDataCancelled]");
    }

    @Override
    public void o() {
        log("[onPrintDataEnd]");
    }

    /**
     * Only LOW and CRITICALLY_LOW reach the controller; any other battery value is ignored.
     */
    @Override
    public void a(x.p arg0) {
        log("[onBatteryLow]");
        switch (arg0) {
            case CRITICALLY_LOW:
                controller.onBatteryLow(PayfunEmvBaseController.PayfunBatteryLevel.CRITICALLY_LOW);
                break;
            case LOW:
                controller.onBatteryLow(PayfunEmvBaseController.PayfunBatteryLevel.LOW);
                break;
            default:
                break;
        }
    }

    @Override
    public void p() {
        log("[onNoDeviceDetected]");
        controller.onNoDeviceDetected();
    }

    /**
     * Passes the boolean through unchanged.
     */
    @Override
    public void h(boolean arg0) {
        log("[onDeviceHere]");
        controller.onDeviceHere(arg0);
    }

    /**
     * Sets the local flag only; the controller is not told.
     */
    @Override
    public void q() {
        log("[onDevicePlugged]");
        deviceConnected = true;
    }

    @Override
    public void r() {
        log("[onDeviceUnplugged]");
        deviceConnected = true;
    }

    /**
     * Maps library error codes to PayfunErrorCode and forwards the message string unchanged. Most
     * cases map to the constant of the same name.
     */
    @Override
    public void a(x.ac arg0, String arg1) {
        log("[onError]");
        switch (arg0) {
            case CMD_NOT_AVAILABLE:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.CMD_NOT_AVAILABLE, arg1);
                break;
            // CMD_NOT_SUPPORT is reported as CMD_NOT_AVAILABLE, so receivers see a single code for
            // both.
            case CMD_NOT_SUPPORT:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.CMD_NOT_AVAILABLE, arg1);
                break;
            case COMM_ERROR:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.COMM_ERROR, arg1);
                break;
            case COMM_LINK_UNINITIALIZED:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.COMM_LINK_UNINITIALIZED, arg1);
                break;
            case CRC_ERROR:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.CRC_ERROR, arg1);
                break;
            case DEVICE_BUSY:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.DEVICE_BUSY, arg1);
                break;
            case INPUT_INVALID:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.INPUT_INVALID, arg1);
                break;
            case CASHBACK_NOT_SUPPORTED:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.CASHBACK_NOT_SUPPORTED, arg1);
                break;
            case INVALID_FUNCTION_IN_CURRENT_MODE:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, arg1);
                break;
            case TIMEOUT:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.TIMEOUT, arg1);
                break;
            case UNKNOWN:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.UNKNOWN, arg1);
                break;
            case VOLUME_WARNING_NOT_ACCEPTED:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.VOLUME_WARNING_NOT_ACCEPTED, arg1);
                break;
            // WAITING_FOR_DEVICE is reported as DEVICE_BUSY.
            case WAITING_FOR_DEVICE:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.DEVICE_BUSY, arg1);
                break;
            // Clears connected and resets the connection before reporting, but leaves usbDevice
            // and the USB reset alone, since this case does not involve USB.
            case FAIL_TO_START_AUDIO:
                PayfunController.connected = false;
                controller.resetConnection();
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.FAIL_TO_START_AUDIO, arg1);
                break;
            // This case and the next two run the same teardown as f(): they clear connected and
            // usbDevice, call resetConnection and resetUsb, and only then report the error, so the
            // controller sees a disconnected state.
            case USB_DEVICE_NOT_FOUND:
                PayfunController.connected = false;
                PayfunController.usbDevice = null;
                controller.resetConnection();
                controller.resetUsb();
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.USB_DEVICE_NOT_FOUND, arg1);
                break;
            case USB_DEVICE_PERMISSION_DENIED:
                PayfunController.connected = false;
                PayfunController.usbDevice = null;
                controller.resetConnection();
                controller.resetUsb();
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.USB_DEVICE_PERMISSION_DENIED, arg1);
                break;
            case USB_NOT_SUPPORTED:
                PayfunController.connected = false;
                PayfunController.usbDevice = null;
                controller.resetConnection();
                controller.resetUsb();
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.USB_NOT_SUPPORTED, arg1);
                break;
            case HARDWARE_NOT_SUPPORTED:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.HARDWARE_NOT_SUPPORTED, arg1);
                break;
            case TAMPER:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.TAMPER, arg1);
                break;
            case PCI_ERROR:
                controller.onError(PayfunEmvBaseController.PayfunErrorCode.PCI_ERROR, arg1);
                break;
            // Error codes not listed above are dropped silently.
            default:
                break;
        }
    }

    @Override
    public void s() {
        log("[onPowerDown]");
        controller.onPowerDown();
    }

    /**
     * The handlers through j(boolean) below only log and forward nothing.
     */
    @Override
    public void a(x.b_2 arg0, String arg1) {
        log("[onProductionTest]");
    }

    @Override
    public void a(x.b_2 arg0, x.c_2 arg1, String arg2) {
        log("[onProductionTestResult]");
    }

    @Override
    public void a(x.b_2 arg0, boolean arg1) {
        log("[onProductionTestCancel]");
    }

    @Override
    public void i(boolean arg0) {
        log("[onReturnDisableInjectMasterKey]");
    }

    @Override
    public void g(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnInjectSessionKeyResult]");
    }

    @Override
    public void t() {
        log("[onRequestPanConfirm]");
    }

    @Override
    public void j(boolean arg0) {
        log("[onReturnPanConfirmResult]");
    }

    @Override
    public void k(boolean arg0) {
        log("[onReturnIntegrityCheckResult]");
        controller.onReturnIntegrityCheckResult(arg0);
    }

    @Override
    public void l(boolean arg0, Hashtable<String, String> arg1) {
        log("[onReturnNfcDataExchangeResult]");
        controller.onReturnNfcDataExchangeResult(arg0, arg1);
    }

    /**
     * Only the result type is converted by AuthPresenter.convertNfcDetectResult; the Object-valued
     * table is forwarded as is.
     */
    @Override
    public void a(x.ah arg0, Hashtable<String, Object> arg1) {
        log("[onReturnNfcDetectCardResult]");
        controller.onReturnNfcDetectCardResult(AuthPresenter.convertNfcDetectResult(arg0), arg1);
    }

    /**
     * The session error is converted by AuthPresenter.convertSessionError before forwarding, and
     * the string is passed through unchanged.
     */
    @Override
    public void a(x.f_2 arg0, String arg1) {
        log("[onSessionError]");
        controller.onSessionError(AuthPresenter.convertSessionError(arg0), arg1);
    }

    @Override
    public void u() {
        log("[onSessionInitialized]");
        controller.onSessionInitialized();
    }

    /**
     * Empty override; the event is discarded.
     */
    @Override
    public void x() {
    }

    /**
     * Forwards without logging, converting the whole table with AuthPresenter.convertObjectTable.
     */
    @Override
    public void g(Hashtable<String, Object> arg0) {
        controller.onReturnObjectTable(AuthPresenter.convertObjectTable(arg0));
    }

    /**
     * Converts each status in the table with AuthPresenter.convertSettingStatusTable before
     * forwarding.
     */
    @Override
    public void h(Hashtable<String, x.g_2> arg0) {
        controller.onReturnSettingStatusTable(AuthPresenter.convertSettingStatusTable(arg0));
    }

    /**
     * This handler and the next one forward with no arguments and without logging.
     */
    @Override
    public void v() {
        controller.onStatusUpdate();
    }

    @Override
    public void w() {
        controller.onStateChanged();
    }

    /**
     * Calls release on the controller directly. The static singleton field in
     * PayfunEmvSwipeController is cleared only by its own delete method, not by this path.
     */
    @Override
    public void y() {
        controller.release();
    }

    /**
     * The result type is converted by AuthPresenter.convertResultType, and the table is forwarded
     * unchanged.
     */
    @Override
    public void a(x.j arg0, Hashtable<String, Object> arg1) {
        controller.onReturnTypedResult(AuthPresenter.convertResultType(arg0), arg1);
    }

    @Override
    public void z() {
        controller.onSessionClosed();
    }

    /**
     * The remaining overrides are empty bodies that only satisfy the interface, so the events they
     * receive reach neither the log nor the controller.
     */
    @Override
    public void a(x.a_2 arg0, int arg1) {
    }

    @Override
    public void a(x.t arg0) {
    }

    @Override
    public void a(x.u arg0) {
    }

    @Override
    public void b(int arg0) {
    }

    @Override
    public void e(boolean arg0, String arg1) {
    }

    @Override
    public void f(Hashtable<String, String> arg0) {
    }

    @Override
    public void h(String arg0) {
    }

    @Override
    public void h(boolean arg0, Hashtable<String, Object> arg1) {
    }

    @Override
    public void i(String arg0) {
    }

    @Override
    public void i(boolean arg0, Hashtable<String, Object> arg1) {
    }

    @Override
    public void j(boolean arg0, Hashtable<String, x.g_2> arg1) {
    }

    @Override
    public void k(boolean arg0, Hashtable<String, x.g_2> arg1) {
    }

    @Override
    public void l(boolean arg0) {

    }

    @Override
    public void m(boolean arg0) {

    }

    @Override
    public void n(boolean arg0) {

    }

    @Override
    public void o(boolean arg0) {

    }

    /* Logs calls to this listener; logging is disabled. */

    private void log(String s) {
    }
}
