/*
 * Test screen whose three buttons open date and time dialogs through the hosting activity's
 * fragment manager. The controller listens to all three dialogs: a date range becomes a toast, and
 * a selected time is stored and pushed into the open calendar-with-time dialog. That dialog is
 * also filled with a fixed test time one second after opening, by a background thread that hands
 * off to the UI thread. The timeDialog field links these paths and is cleared once a range is
 * chosen or cancelled.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.dialogs.CalendarDialogFragment;
import com.valrilix.kkt.app.views.dialogs.CalendarWithCheckBoxDialogFragment;
import com.valrilix.kkt.app.views.dialogs.CalendarWithTimeDialogFragment;
import com.valrilix.kkt.app.views.dialogs.TimeSelectorDialogFragment;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KeypadTestController extends Controller implements CalendarDialogFragment.DateRangeListener, CalendarWithTimeDialogFragment.TimeRequestListener, TimeSelectorDialogFragment.TimeSelectListener {
    private final ILog log;
    /**
     * Last selected time, null until onTimeSelected first runs; it is passed back when the time
     * selector is reopened.
     */
    private Integer selectedHour, selectedMinute, selectedSecond, selectedMillis;
    /**
     * Set when the calendar-with-time dialog is shown and cleared on range selection or cancel, so
     * later time updates skip a closed dialog.
     */
    CalendarWithTimeDialogFragment timeDialog;

    public KeypadTestController() {
        log = LogFactory.create(this.getClass());
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.test_numeric_keypad_screen_layout, container, false);
        view.findViewById(R.id.btn1).setOnClickListener(FirstButtonClickListener.create(this));
        view.findViewById(R.id.btn2).setOnClickListener(ThirdButtonClickListener.create(this));
        view.findViewById(R.id.btn3).setOnClickListener(FourthButtonClickListener.create(this));
        return view;
    }

    static void showCalendarWithTime(KeypadTestController controller, View view) {
        controller.timeDialog = new CalendarWithTimeDialogFragment();
        // The cast requires the hosting activity to be a QiwiFirstLoginActivity; any other host
        // throws ClassCastException.
        controller.timeDialog.show(((QiwiFirstLoginActivity) controller.getActivity()).getSupportFragmentManager(), null);
        // A separate thread keeps the one-second wait off the UI thread.
        new Thread(DelayedTimeRunnable.create(controller)).start();
    }

    // Waits a second, then fills the opened dialog with a test time on the UI thread.
    static void setTimeAfterDelay(KeypadTestController controller) {
        try {
            // If interrupted, the stack trace is printed and the time is still applied.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Activity activity = controller.getActivity();
        // The controller may have been detached during the sleep, leaving no activity to post to.
        if (activity != null) {
            activity.runOnUiThread(TestTimeRunnable.create(controller));
        }
    }

    static void applyTestTime(KeypadTestController controller) {
        // A range choice or cancel during the delay may already have cleared the dialog.
        if (controller.timeDialog != null) {
            // Uses the same hour, minute, second, millis order as onTimeSelected, so this shows
            // 06:54:19 and 1 millisecond.
            controller.timeDialog.showTime(6, 54, 19, 1);
        }
    }

    static void showCalendarWithCheckBox(KeypadTestController controller, View view) {
        new CalendarWithCheckBoxDialogFragment()
                .show(((QiwiFirstLoginActivity) controller.getActivity()).getSupportFragmentManager(), null);
    }

    static void showTimeSelector(KeypadTestController controller, View view) {
        new TimeSelectorDialogFragment().show(((QiwiFirstLoginActivity) controller.getActivity()).getSupportFragmentManager(), null);
    }

    @Override
    public void onRangeSelected(Date from, Date to) {
        String fromStr, toStr;
        Calendar cal = Calendar.getInstance();
        if (from != null) {
            cal.setTime(from);
            // Calendar months start at 0, hence the +1; nothing is zero-padded, so day 5 in month
            // index 2 prints as 5.3 followed by the year.
            fromStr = String.format(Locale.getDefault(), "%d.%d.%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        } else {
            // A missing bound prints as an asterisk, so an open range reads like '* - 5.3.' with
            // the year.
            fromStr = "*";
        }
        if (to != null) {
            cal.setTime(to);
            toStr = String.format(Locale.getDefault(), "%d.%d.%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        } else {
            toStr = "*";
        }
        Toast.makeText(getApplicationContext(), fromStr + " - " + toStr, Toast.LENGTH_SHORT).show();
        // The time dialog reference is dropped once a range has been picked.
        timeDialog = null;
    }

    @Override
    public void onRangeCleared() {

    }

    @Override
    public void onRangeCancelled() {
        timeDialog = null;
    }

    @Override
    public void onSelectTimeRequested() {
        // Reopens the selector with the last chosen values, which may still be null.
        TimeSelectorDialogFragment.newInstance(selectedHour, selectedMinute, selectedSecond, selectedMillis).show(((QiwiFirstLoginActivity) getActivity()).getSupportFragmentManager(), null);
    }

    @Override
    public void onTimeSelected(int hour, int minute, int second, int millis) {
        // Stored so the next time request starts from this choice.
        this.selectedHour = hour;
        this.selectedMinute = minute;
        this.selectedSecond = second;
        this.selectedMillis = millis;
        if (timeDialog != null) {
            timeDialog.showTime(hour, minute, second, millis);
        }
    }

    /**
     * A cancelled time choice keeps the previously stored values.
     */
    @Override
    public void onTimeCancelled() {

    }
}
