/*
 * Calendar dialog that also shows a time-of-day window as text. newInstance stores the dates and
 * the four time parts only when all four time parts are given, and onStart shows the stored time.
 * A select-time view forwards taps to a TimeRequestListener, taken from the host context in
 * onAttach or from a target fragment in onStart. The time is chosen outside this class and pushed
 * back through showTime.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valrilix.kkt.R;

import java.util.Date;
import java.util.Locale;

public class CalendarWithTimeDialogFragment extends CalendarDialogFragment {

    private static final String HOUR_FROM_KEY = "arg_hour_from";
    private static final String MINUTE_FROM_KEY = "arg_minute_from";
    private static final String HOUR_TO_KEY = "arg_hour_to";
    private static final String MINUTE_TO_KEY = "arg_minute_to";

    private TextView timeText;

    TimeRequestListener timeRequestListener;

    public interface TimeRequestListener {
        void onSelectTimeRequested();
    }

    public static CalendarWithTimeDialogFragment newInstance(Date startDate, Date endDate, Integer fromHour, Integer fromMinute, Integer toHour, Integer toMinute) {
        Bundle args = new Bundle();

        // Dates are stored only together with a full time, so dates passed with any null time part
        // open an empty dialog.
        if (fromHour != null && fromMinute != null && toHour != null && toMinute != null) {
            putDates(args, startDate, endDate);
            args.putInt(HOUR_FROM_KEY, fromHour);
            args.putInt(MINUTE_FROM_KEY, fromMinute);
            args.putInt(HOUR_TO_KEY, toHour);
            args.putInt(MINUTE_TO_KEY, toMinute);
        }

        CalendarWithTimeDialogFragment fragment = new CalendarWithTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void clearSelection() {
        super.clearSelection();
        // Clearing the range also blanks the time text.
        timeText.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Same precedence as the date listener: a target fragment replaces the host set in
        // onAttach.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment instanceof TimeRequestListener) {
            this.timeRequestListener = (TimeRequestListener) targetFragment;
        }

        timeText = (TextView) getDialog().findViewById(R.id.time);
        getDialog().findViewById(R.id.select_time).setOnClickListener(view -> {
            if (timeRequestListener != null) {
                timeRequestListener.onSelectTimeRequested();
            }
        });

        Bundle args = getArguments();
        // Only the from-hour key is checked, because newInstance writes all four together.
        if (args != null && args.containsKey(HOUR_FROM_KEY)) {
            showTime(args.getInt(HOUR_FROM_KEY), args.getInt(MINUTE_FROM_KEY), args.getInt(HOUR_TO_KEY), args.getInt(MINUTE_TO_KEY));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_calendar_with_time;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimeRequestListener) {
            this.timeRequestListener = (TimeRequestListener) context;
        }
    }

    public void showTime(int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
        // For example, 9, 5, 18, 0 gives "с 9:05 по 18:00". Hours are unpadded and minutes are
        // padded to two digits.
        timeText.setText(String.format(Locale.getDefault(), "с %d:%02d по %d:%02d", hourFrom, minuteFrom, hourTo, minuteTo));
        // Needs timeText and the reset button, so it works only after onStart has found them.
        setResetVisible(true);
    }
}
