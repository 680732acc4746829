/*
 * Callback contract a card reader uses to report back to the application: amount, timeout,
 * connection and waiting state, prompts and text to show, key and card events, errors and the
 * final transaction result. Two calls hand a value back to the reader: selectApplication returns
 * an int for the offered application list, and encryptData returns a String for the given data.
 * The nested enums carry the outcomes, reader errors and key kinds that these callbacks pass.
 */
package ibox.pro.sdk.external.device;

import java.util.List;

public interface DeviceListener {
    void setAmount(double amount);

    int selectApplication(List<String> applications);

    void setTimeout(int timeout);

    void onKeyEvent(DeviceListener.KeyEvent2 event);

    void onTransactionResult(DeviceListener.TransactionResult result, String message);

    void onError(DeviceListener.ReaderError error);

    void showPrompt(String text, boolean flag);

    void setConnected(boolean connected);

    void displayText(String text);

    void setWaiting(boolean waiting);

    void onDataReceived(String data);

    String encryptData(String data);

    void onConnected();

    void onDisconnected();

    void onCardInserted();

    void onCardRemoved();

    void onSwipeStart();

    void onSwipeEnd();

    void onPinRequest();

    void onFinished();

    void onPrintDone();

    /**
     * Each result carries a fixed numeric code that does not follow declaration order. For
     * example, APPROVED is 1 while ERROR is 20, and the two constants listed first are negative,
     * so no constant's ordinal() equals its getCode().
     */
    public static enum TransactionResult {
        NFC_NOT_SUPPORTED(-2),
        EMV_NOT_ALLOWED(-1),
        ERROR(20),
        APPROVED(1),
        TERMINATED(30),
        DECLINED(31),
        CONDITION_NOT_SATISFIED(32),
        CANCEL(33),
        CAPK_FAIL(34),
        NOT_ICC(35),
        MISSING_MANDATORY_DATA(36),
        INVALID_ICC_DATA(37),
        NO_EMV_APPS(38),
        CARD_BLOCKED(39),
        APPLICATION_BLOCKED(40),
        DEVICE_ERROR(41),
        CARD_NOT_SUPPORTED(42),
        SELECT_APP_FAIL(43),
        CMD_NOT_AVAILABLE(2001),
        TIMEOUT(2002),
        DEVICE_RESET(2003),
        DEVICE_BUSY(2004),
        INPUT_OUT_OF_RANGE(2005),
        INPUT_INVALID_FORMAT(2006),
        INPUT_ZERO_VALUES(2007),
        INPUT_INVALID(2008),
        CASHBACK_NOT_SUPPORTED(2009),
        CRC_ERROR(2010),
        COMM_ERROR(2011),
        ZERO_TRAN_EMV(2012),
        CARD_SCHEME_NOT_MATCHED(2013),
        ICC_CARD_REMOVED(2014);

        private int code;

        private TransactionResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public static enum ReaderError {
        BAD_SWIPE,
        LOW_BATTERY,
        CARD_TIMEOUT;

        private ReaderError() {
        }
    }

    public static enum KeyEvent2 {
        KEY_NUM,
        KEY_CANCEL,
        KEY_OK;

        private KeyEvent2() {
        }
    }
}
