package ibox.pro.sdk.external;

import ibox.pro.sdk.external.PaymentController.EntryMode;
import ibox.pro.sdk.external.PaymentController.ErrorCode;
import ibox.pro.sdk.external.PaymentController.ReaderEvent;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Listener for transaction events.
 */
public interface TransactionListener {

    /**
     * Called when the transaction has started.
     */
    void onTransactionStarted(String readerName);

    /**
     * Called when the transaction is finished.
     *
     * @param transactionData Data on transaction and card or error code
     */
    void onFinished(TransactionResult transactionData);

    /**
     * Called on a reader event
     *
     * @param readerEvent Event to display
     */
    void onReaderEvent(ReaderEvent readerEvent);

    /**
     * No method here has a default body, so adding one breaks every existing implementation.
     */
    void onPinRequest();

    /**
     * Called when PIN entry is complete.
     */
    void onPinEntered();

    /**
     * An error has occurred.
     *
     * @param error         Error code
     * @param errorCondensed Message identifying the error
     */
    void onError(ErrorCode error, String errorCondensed);

    boolean onCancellationTimeout();

    /**
     * Each entry pairs a Date with a Double; the amount comes as a separate argument.
     */
    boolean onConfirmSchedule(List<Map.Entry<Date, Double>> schedule, double amount);

    /**
     * percent arrives as a double, so fractional values are possible.
     */
    void onBatteryState(double percent);

    /**
     *
     * @param sdkErrorCode
     * @param message Human-readable message
     */
    boolean onScheduleCreationFailed(ErrorCode sdkErrorCode, String message);

    void onAutoConfigUpdate(double progress);

    void onAutoConfigFinished(boolean isSuccess, String message, boolean updateRequired);

    void onSwitchedToCNP();

    int onSelectApplication(List<String> applications);
    EntryMode onSelectInputType(List<EntryMode> inputTypes);
}
