// Stand-in for the card payment SDK's listener interface (vendor SDK not available): the callbacks the payment controller makes.
package ibox.pro.sdk.external;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface d_2 {
    void onTransactionStarted(String transactionId);

    void onFinished(f_2 result);

    void onError(c_2.i error, String message);

    void onReaderEvent(c_2.o event);

    void onPinRequest();

    void onPinEntered();

    boolean onCancellationTimeout();

    boolean onConfirmSchedule(List<Map.Entry<Date, Double>> schedule, double totalSum);

    boolean onScheduleCreationFailed(c_2.i error, String message);

    void onAutoConfigUpdate(double progress);

    void onAutoConfigFinished(boolean success, String message, boolean done);

    void onBatteryState(double percent);

    void onSwitchedToCNP();

    int onSelectApplication(List<String> apps);

    c_2.k onSelectInputType(List<c_2.k> types);
}
