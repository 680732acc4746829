/*
 * Contract through which the application drives a card reader: the prepare, start, pause, resume,
 * stop and close calls; starting and processing a transaction with a type, amount, data string and
 * int mode; cancelling it; toggling swipe, EMV and PIN bypass; and showing messages. The supports
 * queries let callers check a reader's features before use, and setListener attaches the
 * DeviceListener that receives its callbacks.
 */
package ibox.pro.sdk.external.device;

public interface PosDevice {
    void startTransaction(PosDevice.TransactionType type, double amount, String data, int mode);

    void startReading();

    void stopReading();

    void setListener(DeviceListener listener);

    void processTransaction(PosDevice.TransactionType type, double amount, String data, int mode);

    void cancelPayment();

    void showMessage(String message);

    void setSwipeEnabled(boolean enabled);

    void setEmvEnabled(boolean enabled);

    void setBypassPin(boolean bypass);

    void pause();

    void resume();

    void stop();

    boolean supportsSwipe();

    boolean supportsPin();

    boolean supportsNfc();

    boolean supportsPrinting();

    boolean supportsEmv();

    boolean supportsCashback();

    boolean supportsMagstripe();

    boolean supportsContactless();

    boolean supportsOffline();

    boolean supportsSignature();

    boolean isConnected();

    void start();

    void close();

    void prepare();

    public static class DeviceFlags {
        public static final int DEFAULT_MODE = 2;

        public DeviceFlags() {
        }
    }

    public static enum TransactionType {
        SALE,
        CANCEL,
        RETURN;

        private TransactionType() {
        }
    }
}
