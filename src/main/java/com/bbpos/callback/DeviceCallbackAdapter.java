/*
 * Turns the calls it receives through its x.o overrides into calls on one DeviceListener, so
 * listener code sees the listener's own enums and types instead of those of x. Most overrides pass
 * their arguments unchanged to a single listener method. Others map an x enum constant to a
 * DeviceListener constant with a switch, convert values through StringBytes, repack a Hashtable,
 * or have an empty body. Apart from the controller reference, the only state touched is
 * DeviceListener's static ready and device fields. The USB disconnect handler and several
 * connection errors clear these before setting the connection state to NONE. This class imposes no
 * call order: each event is handled on its own as it arrives.
 */
package com.bbpos.callback;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice001.ab;
import com.bbpos.bbdevice001.x;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Every forwarded event is a direct, synchronous call on controller, made on whatever thread
 * invokes the override; nothing is queued or buffered here.
 */
class DeviceCallbackAdapter implements x.o {
    /**
     * Set once by the constructor and never reassigned here. Every forwarding override
     * dereferences it, so it must be non-null before the first event arrives.
     */
    protected DeviceListener controller;

    protected DeviceCallbackAdapter(DeviceListener controller) {
        this.controller = controller;
    }

    /**
     * Only the connection mode reaches the listener; the BluetoothDevice argument is not passed
     * on, so a listener that needs the device must get it elsewhere.
     */
    @Override
    public void a(BluetoothDevice bluetoothDevice) {
        controller.onDeviceConnected(ConnectionMode.BLUETOOTH);
    }

    @Override
    public void a() {
        controller.onWaitingReprintOrPrintNext();
    }

    /**
     * Mirrors a(BluetoothDevice): the device argument is not passed on, and the listener learns
     * only that the Bluetooth mode went away.
     */
    @Override
    public void b(BluetoothDevice bluetoothDevice) {
        controller.onDeviceDisconnected(ConnectionMode.BLUETOOTH);
    }

    /**
     * Unlike a(BluetoothDevice), this calls bluetoothDeviceConnected rather than
     * onDeviceConnected, and it carries no device or mode argument.
     */
    @Override
    public void c() {
        controller.bluetoothDeviceConnected();
    }

    @Override
    public void d() {
        controller.bluetoothDeviceDisconnected();
    }

    /**
     * Only the USB connect side is a plain forward; the matching disconnect in f() also tears down
     * shared state.
     */
    @Override
    public void e() {
        controller.usbDeviceConnected();
    }

    /**
     * USB disconnect teardown, in a fixed order. The static ready and device fields are cleared
     * first, then the state becomes NONE, then releaseDevice runs, and the listener's
     * usbDeviceDisconnected comes last. Because of this order, any code reached from those later
     * calls already sees the cleared fields and NONE state. Without the resets, the statics would
     * still describe the removed device.
     */
    @Override
    public void f() {
        // ready and device are static, so clearing them here affects every DeviceListener user,
        // not just this adapter's controller.
        DeviceListener.ready = false;
        DeviceListener.device = null;
        controller.setConnectionState(DeviceListener.ConnectionState.NONE);
        controller.releaseDevice();
        controller.usbDeviceDisconnected();
    }

    @Override
    public void a(x.q mode) {
        // Each listed read mode maps to the DeviceListener.CardReadMode constant of the same name.
        // There is no default branch, so a constant not listed here produces no onWaitingForCard
        // call at all.
        switch (mode) {
            case INSERT:
                controller.onWaitingForCard(DeviceListener.CardReadMode.INSERT);
                break;
            case SWIPE:
                controller.onWaitingForCard(DeviceListener.CardReadMode.SWIPE);
                break;
            case SWIPE_OR_INSERT:
                controller.onWaitingForCard(DeviceListener.CardReadMode.SWIPE_OR_INSERT);
                break;
            case TAP:
                controller.onWaitingForCard(DeviceListener.CardReadMode.TAP);
                break;
            case SWIPE_OR_TAP:
                controller.onWaitingForCard(DeviceListener.CardReadMode.SWIPE_OR_TAP);
                break;
            case INSERT_OR_TAP:
                controller.onWaitingForCard(DeviceListener.CardReadMode.INSERT_OR_TAP);
                break;
            case SWIPE_OR_INSERT_OR_TAP:
                controller.onWaitingForCard(DeviceListener.CardReadMode.SWIPE_OR_INSERT_OR_TAP);
                break;
        }
    }

    @Override
    public void j() {
        controller.onPrintDataEnd();
    }

    /**
     * The integer is passed through unchanged; no range check or conversion is done here.
     */
    @Override
    public void a(int i) {
        controller.onPrintDataCast(i);
    }

    @Override
    public void a(x.w message) {
        // Most display messages map by identical name. Two are renamed on the way:
        // INSERT_OR_TAP_CARD becomes PRESENT_CARD and TAP_CARD_AGAIN becomes PRESENT_CARD_AGAIN.
        // With no default branch, an unlisted constant is dropped without any onDisplayMessage
        // call.
        switch (message) {
            case APPROVED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.APPROVED);
                break;
            case CALL_YOUR_BANK:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.CALL_YOUR_BANK);
                break;
            case DECLINED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.DECLINED);
                break;
            case ENTER_PIN:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.ENTER_PIN);
                break;
            case INCORRECT_PIN:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.INCORRECT_PIN);
                break;
            case INSERT_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.INSERT_CARD);
                break;
            case LAST_PIN_TRY:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.LAST_PIN_TRY);
                break;
            case NOT_ACCEPTED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.NOT_ACCEPTED);
                break;
            case PIN_OK:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PIN_OK);
                break;
            case PLEASE_WAIT:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PLEASE_WAIT);
                break;
            case PROCESSING:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PROCESSING);
                break;
            case REFER_TO_YOUR_PAYMENT_DEVICE:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE);
                break;
            case REMOVE_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.REMOVE_CARD);
                break;
            case TRANSACTION_TERMINATED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.TRANSACTION_TERMINATED);
                break;
            case TRY_AGAIN:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.TRY_AGAIN);
                break;
            case USE_MAG_STRIPE:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.USE_MAG_STRIPE);
                break;
            // Renamed mapping: the listener sees PRESENT_CARD, not an INSERT_OR_TAP_CARD value.
            case INSERT_OR_TAP_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PRESENT_CARD);
                break;
            case SELECT_ACCOUNT:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.SELECT_ACCOUNT);
                break;
            case APPROVED_PLEASE_SIGN:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.APPROVED_PLEASE_SIGN);
                break;
            // Renamed mapping: the listener sees PRESENT_CARD_AGAIN for this case.
            case TAP_CARD_AGAIN:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PRESENT_CARD_AGAIN);
                break;
            case AUTHORISING:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.AUTHORISING);
                break;
            case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.INSERT_SWIPE_OR_TRY_ANOTHER_CARD);
                break;
            case INSERT_OR_SWIPE_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.INSERT_OR_SWIPE_CARD);
                break;
            case MULTIPLE_CARDS_DETECTED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.MULTIPLE_CARDS_DETECTED);
                break;
            case TIMEOUT:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.TIMEOUT);
                break;
            case APPLICATION_EXPIRED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.APPLICATION_EXPIRED);
                break;
            case FINAL_CONFIRM:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.FINAL_CONFIRM);
                break;
            case SHOW_THANK_YOU:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.SHOW_THANK_YOU);
                break;
            case PIN_TRY_LIMIT_EXCEEDED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.PIN_TRY_LIMIT_EXCEEDED);
                break;
            case NOT_ICC_CARD:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.NOT_ICC_CARD);
                break;
            case CARD_INSERTED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.CARD_INSERTED);
                break;
            case CARD_REMOVED:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.CARD_REMOVED);
                break;
            case NO_EMV_APPS:
                controller.onDisplayMessage(DeviceListener.DisplayMessage.NO_EMV_APPS);
                break;
        }
    }

    @Override
    public void k() {
        controller.onRequestCalculateMac();
    }

    @Override
    public void a(String s) {
        controller.onAudioDevicePlugged(s);
    }

    @Override
    public void a(x.ak entrySource) {
        // Only the KEYPAD and PHONE sources are forwarded; any other entry source produces no
        // onKeypadEvent call.
        switch (entrySource) {
            case KEYPAD:
                controller.onKeypadEvent(DeviceListener.KeypadEvent.KEYPAD);
                break;
            case PHONE:
                controller.onKeypadEvent(DeviceListener.KeypadEvent.PHONE);
                break;
        }
    }

    @Override
    public void a(int i, boolean b) {
        controller.onReturnNumber(i, b);
    }

    /**
     * The boolean argument is not passed on. The cast to ArrayList requires the list handed in to
     * be an ArrayList at run time, since Java checks the cast when it executes.
     */
    @Override
    public void a(List<String> list, boolean b) {
        controller.onRequestSelection((ArrayList<String>) list);
    }

    @Override
    public void l() {
        controller.onRequestBatchData();
    }

    @Override
    public void m() {
        controller.onRequestFinalConfirm();
    }

    @Override
    public void b(String str) {
        controller.onReturnText(str);
    }

    @Override
    public void a(Hashtable<String, String> decodeData) {
        controller.onDecodeData(decodeData);
    }

    @Override
    public void a(boolean b) {
        controller.onReturnSetResult(b);
    }

    /**
     * Repacks the string table into an Object-valued table holding at most two keys, apdu and
     * apduLength, before calling onReturnApduResult. The success flag is always forwarded
     * unchanged.
     */
    @Override
    public void a(boolean b, Hashtable<String, String> tlvDataList) {
        // A null table still produces a callback, with an empty result table, so the listener
        // never receives null here.
        if(tlvDataList == null) {
            controller.onReturnApduResult(b, new Hashtable<String, Object>());
        } else {
            String apdu = tlvDataList.get("apdu");
            // A missing apdu entry is sent as the empty string, so the apdu key is always present
            // in the repacked table.
            if(apdu == null) {
                apdu = "";
            }
            int apduLen = apdu.length();
            boolean hasApduLength = false;
            // Integer.parseInt throws NumberFormatException both for a missing key (null) and for
            // non-numeric text. The empty catch swallows both cases, leaving hasApduLength false.
            try {
                apduLen = Integer.parseInt(tlvDataList.get("apduLength"));
                hasApduLength = true;
            } catch (Exception e) {}

            // Example: {apdu="9000", apduLength="2"} becomes {apdu="9000", apduLength=Integer 2}.
            // {apdu="9000", apduLength="x"} becomes just {apdu="9000"}.
            Hashtable<String,Object> newList = new Hashtable<String, Object>();
            newList.put("apdu", apdu);
            // the length is only passed on when the device reported a valid one
            if (hasApduLength) {
                newList.put("apduLength", apduLen);
            }
            controller.onReturnApduResult(b, newList);
        }
    }

    @Override
    public void c(String pinBlock) {
        controller.onReturnPinBlock(pinBlock);
    }

    @Override
    public void b(boolean b) {
        controller.onReturnUpdateResult(b);
    }

    @Override
    public void a(ab deviceInfoEm3) {
        // StringBytes.convert turns the single ab value into the CardData the listener expects.
        // One conversion happens per call.
        controller.onReturnCardData(StringBytes.convert(deviceInfoEm3));
    }

    @Override
    public void b(List<ab> deviceInfoEm3List) {
        // A fresh list is built on each call and keeps the input order. An empty input list yields
        // an empty list passed to onReturnCardDataList.
        List<CardData> deviceInfoList = new ArrayList<CardData>();
        for(int i = 0; i < deviceInfoEm3List.size(); i++) {
            deviceInfoList.add(StringBytes.convert(deviceInfoEm3List.get(i)));
        }
        controller.onReturnCardDataList(deviceInfoList);
    }

    @Override
    public void d(String str) {
        controller.onReturnMessage(str);
    }

    @Override
    public void a(x.r result, Hashtable<String, String> decodeData) {
        DeviceListener.ResultCode resultCode;
        // Maps the card-read result to a ResultCode and sends it with decodeData unchanged. MCR is
        // reported as MSR. KEY_ERROR and any constant not listed end the method without calling
        // onCardResult.
        switch (result) {
            case BAD_SWIPE:
                resultCode = DeviceListener.ResultCode.BAD_SWIPE;
                break;
            case INSERTED_CARD:
                resultCode = DeviceListener.ResultCode.INSERTED_CARD;
                break;
            case MAG_HEAD_FAIL:
                resultCode = DeviceListener.ResultCode.MAG_HEAD_FAIL;
                break;
            case MCR:
                resultCode = DeviceListener.ResultCode.MSR;
                break;
            case NOT_ICC:
                resultCode = DeviceListener.ResultCode.NOT_ICC;
                break;
            case NO_CARD:
                resultCode = DeviceListener.ResultCode.NO_CARD;
                break;
            case TAP_CARD_DETECTED:
                resultCode = DeviceListener.ResultCode.TAP_CARD_DETECTED;
                break;
            case USE_ICC_CARD:
                resultCode = DeviceListener.ResultCode.USE_ICC_CARD;
                break;
            case KEY_ERROR:
                // KEY_ERROR is reported as an INPUT_INVALID error with an empty message, and the
                // early return means no onCardResult follows for it.
                controller.onError(DeviceListener.ErrorCode.INPUT_INVALID, "");
                return;
            case MANUAL_PAN_ENTRY:
                resultCode = DeviceListener.ResultCode.MANUAL_PAN_ENTRY;
                break;
            default:
                return;
        }

        controller.onCardResult(resultCode, decodeData);
    }

    @Override
    public void b(Hashtable<String, String> decodeData) {
        controller.onReturnDecodeData(decodeData);
    }

    @Override
    public void c(boolean b) {
        controller.onReturnInjectResult(b);
    }

    @Override
    public void a(boolean b, String emvData) {
        controller.onReturnEmvData(b, emvData);
    }

    @Override
    public void b(boolean b, String scriptResult) {
        controller.onReturnScriptResult(b, scriptResult);
    }

    @Override
    public void c(boolean b, String emvData) {
        controller.onReturnEmvReport(b, emvData);
    }

    @Override
    public void a(String[] supportedEmvApps) {
        controller.onReturnSupportedApps(supportedEmvApps);
    }

    @Override
    public void e(String fileContent) {
        controller.onReturnFileContent(fileContent);
    }

    @Override
    public void c(Hashtable<String, String> response) {
        controller.onReturnResponse(response);
    }

    @Override
    public void b(String[] supportedEmvApps) {
        controller.onReturnAppList(supportedEmvApps);
    }

    @Override
    public void e(boolean b) {
        controller.onReturnEnableResult(b);
    }

    @Override
    public void b(boolean b, Hashtable<String, String> error) {
        controller.onReturnErrorData(b, error);
    }

    @Override
    public void c(boolean b, Hashtable<String, String> tlvData) {
        controller.onReturnTlvData(b, tlvData);
    }

    @Override
    public void d(boolean b, Hashtable<String, String> tlvData) {
        controller.onReturnTlvDataList(b, tlvData);
    }

    /**
     * Reports only the card number, mapped from the same x.r values as the decode-data overload
     * but chosen mostly by ordinal instead of by constant.
     */
    @Override
    public void a(x.r result, String cardNumber) {
        DeviceListener.ResultCode resultCode;
        // The identity checks run before the ordinal switch, so these two constants are reported
        // directly and never reach it.
        if (result == x.r.TAP_CARD_DETECTED) {
            controller.onCardNumberResult(DeviceListener.ResultCode.TAP_CARD_DETECTED, cardNumber);
            return;
        }
        if (result == x.r.USE_ICC_CARD) {
            controller.onCardNumberResult(DeviceListener.ResultCode.USE_ICC_CARD, cardNumber);
            return;
        }
        // matched by the ordinal of the device library's result enum
        switch (result.ordinal()) {
            // Example: a result whose ordinal is 4 is reported as MSR, and ordinal 9 as
            // MANUAL_PAN_ENTRY. Ordinals 6, 7 and 8, and any above 9, return without a callback
            // unless they matched one of the two checks above.
            case 3:
                resultCode = DeviceListener.ResultCode.BAD_SWIPE;
                break;
            case 1:
                resultCode = DeviceListener.ResultCode.INSERTED_CARD;
                break;
            case 5:
                resultCode = DeviceListener.ResultCode.MAG_HEAD_FAIL;
                break;
            case 4:
                resultCode = DeviceListener.ResultCode.MSR;
                break;
            case 2:
                resultCode = DeviceListener.ResultCode.NOT_ICC;
                break;
            case 0:
                resultCode = DeviceListener.ResultCode.NO_CARD;
                break;
            case 9:
                resultCode = DeviceListener.ResultCode.MANUAL_PAN_ENTRY;
                break;
            default:
                return;
        }

        controller.onCardNumberResult(resultCode, cardNumber);
    }

    @Override
    public void a(x.ai keypadEvent, String cardNumber) {
        DeviceListener.KeypadEntryResult entryResult;
        // Keypad entry outcomes map by identical name, and cardNumber is forwarded as given. Any
        // unlisted outcome returns before onKeypadEntryResult is called.
        switch (keypadEvent) {
            case ENTERED:
                entryResult = DeviceListener.KeypadEntryResult.ENTERED;
                break;
            case TIMEOUT:
                entryResult = DeviceListener.KeypadEntryResult.TIMEOUT;
                break;
            case CANCEL:
                entryResult = DeviceListener.KeypadEntryResult.CANCEL;
                break;
            case WRONG_LENGTH:
                entryResult = DeviceListener.KeypadEntryResult.WRONG_LENGTH;
                break;
            case BYPASS:
                entryResult = DeviceListener.KeypadEntryResult.BYPASS;
                break;
            default:
                return;
        }
        controller.onKeypadEntryResult(entryResult, cardNumber);
    }

    @Override
    public void a(x.aj pinEvent, Hashtable<String, String> data) {
        DeviceListener.PinResult pinResult;
        // PIN outcomes map by identical name and are sent with the data table unchanged. KEY_ERROR
        // is turned into an INPUT_INVALID error with an empty message instead of a PIN result, and
        // unlisted outcomes produce no call.
        switch (pinEvent) {
            case BYPASS:
                pinResult = DeviceListener.PinResult.BYPASS;
                break;
            case CANCEL:
                pinResult = DeviceListener.PinResult.CANCEL;
                break;
            case ENTERED:
                pinResult = DeviceListener.PinResult.ENTERED;
                break;
            case INCORRECT_PIN:
                pinResult = DeviceListener.PinResult.INCORRECT_PIN;
                break;
            case KEY_ERROR:
                controller.onError(DeviceListener.ErrorCode.INPUT_INVALID, "");
                return;
            case TIMEOUT:
                pinResult = DeviceListener.PinResult.TIMEOUT;
                break;
            case WRONG_PIN_LENGTH:
                pinResult = DeviceListener.PinResult.WRONG_PIN_LENGTH;
                break;
            default:
                return;
        }
        controller.onPinResult(pinResult, data);
    }

    @Override
    public void f(boolean b) {
        controller.onReturnPowerResult(b);
    }

    /**
     * The info table must contain atrLength as a decimal integer string for Integer.parseInt to
     * succeed. atr and ksn are read with get, so either may be null when absent, and they reach
     * the listener in ksn, atr, length order.
     */
    @Override
    public void f(boolean b, Hashtable<String, String> info) {
        String atr = info.get("atr");
        int atrLength = Integer.parseInt(info.get("atrLength"));
        String ksn = info.get("ksn");
        controller.onReturnAtrResult(b, ksn, atr, atrLength);
    }

    @Override
    public void a(x.al status) {
        // The five listed printer statuses map by identical name. A status not listed here
        // produces no onPrinterStatus call.
        switch (status) {
            case NO_PAPER_OR_COVER_OPENED:
                controller.onPrinterStatus(DeviceListener.PrinterStatus.NO_PAPER_OR_COVER_OPENED);
                break;
            case OVERHEAT:
                controller.onPrinterStatus(DeviceListener.PrinterStatus.OVERHEAT);
                break;
            case SUCCESS:
                controller.onPrinterStatus(DeviceListener.PrinterStatus.SUCCESS);
                break;
            case WRONG_PRINTER_COMMAND:
                controller.onPrinterStatus(DeviceListener.PrinterStatus.WRONG_PRINTER_COMMAND);
                break;
            case PRINTER_ERROR:
                controller.onPrinterStatus(DeviceListener.PrinterStatus.PRINTER_ERROR);
                break;
        }
    }

    /**
     * Only the mode goes through StringBytes.convert; data is forwarded as the same String.
     */
    @Override
    public void a(x.g_2 mode, String data) {
        controller.onReturnModeData(StringBytes.convert(mode), data);
    }

    @Override
    public void f(String pinBlock) {
        controller.onReturnEncryptedPinBlock(pinBlock);
    }

    @Override
    public void a(x.h result) {
        DeviceListener.TransactionResult transactionResult;
        // Maps the transaction outcome to a TransactionResult. Both NOT_ACCEPTED and TERMINATED
        // arrive at the listener as TERMINATED, so the two cannot be told apart there. A constant
        // not listed returns without a callback.
        switch (result) {
            case APPLICATION_BLOCKED:
                transactionResult = DeviceListener.TransactionResult.APPLICATION_BLOCKED;
                break;
            case APPROVED:
                transactionResult = DeviceListener.TransactionResult.APPROVED;
                break;
            case CANCELED_OR_TIMEOUT:
                transactionResult = DeviceListener.TransactionResult.CANCELED_OR_TIMEOUT;
                break;
            case CAPK_FAIL:
                transactionResult = DeviceListener.TransactionResult.CAPK_FAIL;
                break;
            case CARD_BLOCKED:
                transactionResult = DeviceListener.TransactionResult.CARD_BLOCKED;
                break;
            case CARD_NOT_SUPPORTED:
                transactionResult = DeviceListener.TransactionResult.CARD_NOT_SUPPORTED;
                break;
            case CONDITION_NOT_SATISFIED:
                transactionResult = DeviceListener.TransactionResult.CONDITION_NOT_SATISFIED;
                break;
            case DECLINED:
                transactionResult = DeviceListener.TransactionResult.DECLINED;
                break;
            case DEVICE_ERROR:
                transactionResult = DeviceListener.TransactionResult.DEVICE_ERROR;
                break;
            case ICC_CARD_REMOVED:
                transactionResult = DeviceListener.TransactionResult.ICC_CARD_REMOVED;
                break;
            case INVALID_ICC_DATA:
                transactionResult = DeviceListener.TransactionResult.INVALID_ICC_DATA;
                break;
            case MISSING_MANDATORY_DATA:
                transactionResult = DeviceListener.TransactionResult.MISSING_MANDATORY_DATA;
                break;
            case NOT_ACCEPTED:
                transactionResult = DeviceListener.TransactionResult.TERMINATED;
                break;
            case NOT_ICC:
                transactionResult = DeviceListener.TransactionResult.NOT_ICC;
                break;
            case NO_EMV_APPS:
                transactionResult = DeviceListener.TransactionResult.NO_EMV_APPS;
                break;
            case TERMINATED:
                transactionResult = DeviceListener.TransactionResult.TERMINATED;
                break;
            case CANCELED:
                transactionResult = DeviceListener.TransactionResult.CANCELED;
                break;
            case TIMEOUT:
                transactionResult = DeviceListener.TransactionResult.TIMEOUT;
                break;
            default:
                return;
        }
        // The second argument is always a new, empty table; this override receives no extra data
        // to put in it.
        controller.onTransactionResult(transactionResult, new Hashtable<String, String>());
    }

    @Override
    public void g(boolean b) {
        controller.onReturnCancelResult(b);
    }

    @Override
    public void a(x.g_2 mode) {
        // Uses the same StringBytes.convert overload for x.g_2 as a(x.g_2, String), so both
        // callbacks report the mode with one type.
        controller.onModeChanged(StringBytes.convert(mode));
    }

    @Override
    public void e(Hashtable<Integer, String> data) {
        controller.onReturnIndexedData(data);
    }

    @Override
    public void g(String str) {
        controller.onReturnData(str);
    }

    @Override
    public void n() {
        controller.onEnterStandbyState();
    }

    @Override
    public void o() {
        controller.onLeaveStandbyState();
    }

    @Override
    public void p() {

    }

    @Override
    public void a(x.p level) {
        // Only CRITICALLY_LOW and LOW trigger onBatteryLow; any other level is ignored.
        switch (level) {
            case CRITICALLY_LOW:
                controller.onBatteryLow(DeviceListener.BatteryLevel.CRITICALLY_LOW);
                break;
            case LOW:
                controller.onBatteryLow(DeviceListener.BatteryLevel.LOW);
                break;
        }
    }

    @Override
    public void h(boolean b) {
        controller.onReturnPrintResult(b);
    }

    @Override
    public void q() {
        controller.onPrinterPlugged();
    }

    @Override
    public void r() {
        controller.onPrinterMissing();
    }

    @Override
    public void a(x.ac errorCode, String errorMessage) {
        // Translates the error code and passes errorMessage through unchanged. Several codes share
        // one listener code: CMD_NOT_SUPPORT becomes CMD_NOT_AVAILABLE, FAIL_TO_START_BTV2 and
        // ILLEGAL_STATE both become FAIL_TO_START_BT, and WAITING_FOR_DEVICE becomes DEVICE_BUSY.
        // With no default branch, an unlisted code produces no onError.
        switch (errorCode) {
            case CMD_NOT_AVAILABLE:
                controller.onError(DeviceListener.ErrorCode.CMD_NOT_AVAILABLE, errorMessage);
                break;
            case CMD_NOT_SUPPORT:
                controller.onError(DeviceListener.ErrorCode.CMD_NOT_AVAILABLE, errorMessage);
                break;
            case COMM_ERROR:
                controller.onError(DeviceListener.ErrorCode.COMM_ERROR, errorMessage);
                break;
            case COMM_LINK_UNINITIALIZED:
                controller.onError(DeviceListener.ErrorCode.COMM_LINK_UNINITIALIZED, errorMessage);
                break;
            case CRC_ERROR:
                controller.onError(DeviceListener.ErrorCode.CRC_ERROR, errorMessage);
                break;
            case DEVICE_BUSY:
                controller.onError(DeviceListener.ErrorCode.DEVICE_BUSY, errorMessage);
                break;
            case FAIL_TO_START_BTV2:
                controller.onError(DeviceListener.ErrorCode.FAIL_TO_START_BT, errorMessage);
                break;
            case ILLEGAL_STATE:
                controller.onError(DeviceListener.ErrorCode.FAIL_TO_START_BT, errorMessage);
                break;
            case INPUT_INVALID:
                controller.onError(DeviceListener.ErrorCode.INPUT_INVALID, errorMessage);
                break;
            case CASHBACK_NOT_SUPPORTED:
                controller.onError(DeviceListener.ErrorCode.CASHBACK_NOT_SUPPORTED, errorMessage);
                break;
            case INVALID_FUNCTION_IN_CURRENT_MODE:
                controller.onError(DeviceListener.ErrorCode.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE, errorMessage);
                break;
            case TIMEOUT:
                controller.onError(DeviceListener.ErrorCode.TIMEOUT, errorMessage);
                break;
            case UNKNOWN:
                controller.onError(DeviceListener.ErrorCode.UNKNOWN, errorMessage);
                break;
            case VOLUME_WARNING_NOT_ACCEPTED:
                controller.onError(DeviceListener.ErrorCode.VOLUME_WARNING_NOT_ACCEPTED, errorMessage);
                break;
            case WAITING_FOR_DEVICE:
                controller.onError(DeviceListener.ErrorCode.DEVICE_BUSY, errorMessage);
                break;
            // Clears the static ready and device fields and sets the state to NONE before
            // reporting the error. Unlike the three USB cases below, it does not call
            // releaseDevice.
            case FAIL_TO_START_SERIAL:
                DeviceListener.ready = false;
                DeviceListener.device = null;
                controller.setConnectionState(DeviceListener.ConnectionState.NONE);
                controller.onError(DeviceListener.ErrorCode.FAIL_TO_START_SERIAL, errorMessage);
                break;
            // This case and the next two repeat the f() teardown in the same order: clear the
            // statics, set NONE, then releaseDevice. The only difference is that onError replaces
            // usbDeviceDisconnected as the final call.
            case USB_DEVICE_NOT_FOUND:
                DeviceListener.ready = false;
                DeviceListener.device = null;
                controller.setConnectionState(DeviceListener.ConnectionState.NONE);
                controller.releaseDevice();
                controller.onError(DeviceListener.ErrorCode.USB_DEVICE_NOT_FOUND, errorMessage);
                break;
            case USB_DEVICE_PERMISSION_DENIED:
                DeviceListener.ready = false;
                DeviceListener.device = null;
                controller.setConnectionState(DeviceListener.ConnectionState.NONE);
                controller.releaseDevice();
                controller.onError(DeviceListener.ErrorCode.USB_DEVICE_PERMISSION_DENIED, errorMessage);
                break;
            case USB_NOT_SUPPORTED:
                DeviceListener.ready = false;
                DeviceListener.device = null;
                controller.setConnectionState(DeviceListener.ConnectionState.NONE);
                controller.releaseDevice();
                controller.onError(DeviceListener.ErrorCode.USB_NOT_SUPPORTED, errorMessage);
                break;
            case CHANNEL_BUFFER_FULL:
                controller.onError(DeviceListener.ErrorCode.CHANNEL_BUFFER_FULL, errorMessage);
                break;
            case BLUETOOTH_PERMISSION_DENIED:
                controller.onError(DeviceListener.ErrorCode.BLUETOOTH_PERMISSION_DENIED, errorMessage);
                break;
            case HARDWARE_NOT_SUPPORTED:
                controller.onError(DeviceListener.ErrorCode.HARDWARE_NOT_SUPPORTED, errorMessage);
                break;
            case TAMPER:
                controller.onError(DeviceListener.ErrorCode.TAMPER, errorMessage);
                break;
            case PCI_ERROR:
                controller.onError(DeviceListener.ErrorCode.PCI_ERROR, errorMessage);
                break;
        }
    }

    @Override
    public void e(boolean b, Hashtable<String, String> data) {
        controller.onReturnDataTable(b, data);
    }

    @Override
    public void i(boolean b) {
        controller.onReturnResetResult(b);
    }

    @Override
    public void g(boolean b, Hashtable<String, String> tlvData) {
        controller.onReturnTagData(b, tlvData);
    }

    @Override
    public void t() {
        controller.onCBCFinalConfirm();
    }

    @Override
    public void j(boolean b) {
        controller.onReturnSaveResult(b);
    }

    @Override
    public void k(boolean b) {
        controller.onReturnClearResult(b);
    }

    @Override
    public void a(double delaySeconds) {

    }

    @Override
    public void a(x.b_2 device, boolean autoDetect) {

    }

    @Override
    public void a(x.b_2 device, x.c_2 result, String serialNumber) {

    }

    @Override
    public void a(x.b_2 device, String apiLevel) {

    }

    @Override
    public void a(com.bbpos.bbdevice001.x.n callback) {

    }

    @Override
    public void a(List<BluetoothDevice> result) {

    }

    @Override
    public void b() {

    }

    @Override
    public void b(int i) {

    }

    @Override
    public void d(Hashtable<String, String> decodeData) {

    }

    @Override
    public void d(boolean b) {

    }

    @Override
    public void d(boolean b, String keyCheckValue) {

    }

    @Override
    public void f(Hashtable<String, String> tlvData) {

    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }

    @Override
    public void h(String pan) {

    }

    /**
     * The Object-valued table is forwarded as the same reference, with no copy or conversion.
     */
    @Override
    public void h(boolean b, Hashtable<String, Object> data) {
        controller.onReturnObjectData(b, data);
    }

    @Override
    public void i() {

    }

    @Override
    public void i(String s) {

    }

    @Override
    public void i(boolean b, Hashtable<String, Object> data) {
        controller.onReturnValueData(b, data);
    }

    /**
     * The x.g_2 values in the table go through the Hashtable overload of StringBytes.convert
     * before reaching onReturnModeTable; the boolean is forwarded as given.
     */
    @Override
    public void j(boolean b, Hashtable<String, com.bbpos.bbdevice001.x.g_2> data) {
        controller.onReturnModeTable(b, StringBytes.convert(data));
    }

    /**
     * Same conversion as j(boolean, Hashtable), but the flag goes to onReturnOnlineModeTable as
     * its isOnline argument.
     */
    @Override
    public void k(boolean isOnline, Hashtable<String, com.bbpos.bbdevice001.x.g_2> data) {
        controller.onReturnOnlineModeTable(isOnline, StringBytes.convert(data));
    }

    @Override
    public void l(boolean b, Hashtable<String, String> tlvData) {
        controller.onReturnTlvTable(b, tlvData);
    }

    @Override
    public void l(boolean b) {

    }

    @Override
    public void m(boolean b) {

    }

    @Override
    public void a(x.ah keyType, Hashtable<String, Object> data) {
        // The key type is converted through StringBytes.convert, while the data table is passed on
        // as the same reference.
        controller.onKeyData(StringBytes.convert(keyType), data);
    }

    /**
     * The connection mode is converted through StringBytes; bluetoothId is forwarded unchanged.
     */
    @Override
    public void a(x.f_2 connectionMode, String bluetoothId) {
        controller.onConnectionInfo(StringBytes.convert(connectionMode), bluetoothId);
    }

    @Override
    public void u() {
        controller.onMagnePrinterPlugged();
    }

    @Override
    public void a(x.t sdkType) {
        controller.onSdkType(StringBytes.convert(sdkType));
    }

    @Override
    public void a(x.u headphoneType) {
        controller.onHeadphoneType(StringBytes.convert(headphoneType));
    }

    /**
     * Uses convertObjects rather than convert, because here the table's values are plain Objects
     * and not x.g_2 constants.
     */
    @Override
    public void g(Hashtable<String, Object> status) {
        controller.onStatusUpdate(StringBytes.convertObjects(status));
    }

    /**
     * The mode-valued status table goes through the same Hashtable overload of StringBytes.convert
     * as the mode-table callbacks.
     */
    @Override
    public void h(Hashtable<String, com.bbpos.bbdevice001.x.g_2> status) {
        controller.onModeStatus(StringBytes.convert(status));
    }

    @Override
    public void s() {
        controller.onReturnAmount();
    }

    @Override
    public void v() {
        controller.onRequestSetMobileCommand();
    }

    @Override
    public void w() {
        controller.onRequestTerminalID();
    }

    @Override
    public void x() {
        controller.onRequestQPBOCOfflineRecord();
    }

    /**
     * The action is converted through StringBytes, and timeoutMillis is forwarded unchanged with
     * no unit conversion.
     */
    @Override
    public void a(x.a_2 action, int timeoutMillis) {
        controller.onAction(StringBytes.convert(action), timeoutMillis);
    }

    @Override
    public void n(boolean isDukpt) {
        controller.onReturnDukptResult(isDukpt);
    }

    @Override
    public void o(boolean isDukpt) {
        controller.onReturnKeyResult(isDukpt);
    }

    @Override
    public void y() {
        controller.onRequestReversalData();
    }

    /**
     * The success flag and the keyCheckValue string go to the listener in the same order they
     * arrive.
     */
    @Override
    public void e(boolean b, String keyCheckValue) {
        controller.onReturnKeyCheckValue(b, keyCheckValue);
    }

    /**
     * Only the type is converted; the data table reaches onTypedData as received.
     */
    @Override
    public void a(x.j type, Hashtable<String, Object> data) {
        controller.onTypedData(StringBytes.convert(type), data);
    }

    @Override
    public void z() {
        controller.onRequestQposSDKVersion();
    }
}
