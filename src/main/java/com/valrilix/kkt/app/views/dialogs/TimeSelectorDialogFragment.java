/*
 * Dialog with two 24-hour TimePickers for a from time and a to time. newInstance stores the four
 * parts, and readArguments, called from onCreateDialog, loads them into fields. onStart pushes
 * those values into the pickers, or reads the pickers' values into the fields if none were given.
 * It then attaches From/ToTimeChangedListener so the fields follow every change. Accept reports
 * the four fields to a TimeSelectListener taken from the host context or a target fragment.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TimePicker;

import com.valrilix.kkt.R;

public class TimeSelectorDialogFragment extends AcceptCancelDialogFragment {

    private static final String HOUR_FROM_KEY = "arg_hour_from";
    private static final String MINUTE_FROM_KEY = "arg_minute_from";
    private static final String HOUR_TO_KEY = "arg_hour_to";
    private static final String MINUTE_TO_KEY = "arg_minute_to";

    /**
     * Boxed so that null means not yet known. After onStart all four are set, which
     * onAcceptClicked needs in order to unbox them.
     */
    Integer hourFrom;
    Integer minuteFrom;
    Integer hourTo;
    Integer minuteTo;

    private TimeSelectListener listener;

    public interface TimeSelectListener {
        void onTimeSelected(int hourFrom, int minuteFrom, int hourTo, int minuteTo);
        void onTimeCancelled();
    }

    /**
     * Stores the four time parts only when all are non-null; otherwise the arguments stay empty
     * and the pickers' own values are used.
     */
    public static TimeSelectorDialogFragment newInstance(Integer hourFrom, Integer minuteFrom, Integer hourTo, Integer minuteTo) {
        Bundle args = new Bundle();

        if (hourFrom != null && minuteFrom != null && hourTo != null && minuteTo != null) {
            args.putInt(HOUR_FROM_KEY, hourFrom);
            args.putInt(MINUTE_FROM_KEY, minuteFrom);
            args.putInt(HOUR_TO_KEY, hourTo);
            args.putInt(MINUTE_TO_KEY, minuteTo);
        }

        TimeSelectorDialogFragment fragment = new TimeSelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        // All four keys must be present; otherwise the fields stay null and onStart falls back to
        // the pickers' values.
        if (args != null && args.containsKey(HOUR_FROM_KEY) && args.containsKey(MINUTE_FROM_KEY) && args.containsKey(HOUR_TO_KEY) && args.containsKey(MINUTE_TO_KEY)) {
            hourFrom = args.getInt(HOUR_FROM_KEY);
            minuteFrom = args.getInt(MINUTE_FROM_KEY);
            hourTo = args.getInt(HOUR_TO_KEY);
            minuteTo = args.getInt(MINUTE_TO_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Fragment targetFragment = getTargetFragment();
        // onStart runs after onAttach, so a target fragment listener replaces the host's.
        if (targetFragment != null && targetFragment instanceof TimeSelectListener) {
            this.listener = (TimeSelectListener) targetFragment;
        }

        TimePicker fromPicker = (TimePicker) getDialog().findViewById(R.id.time_picker_from);
        fromPicker.setIs24HourView(true);
        TimePicker toPicker = (TimePicker) getDialog().findViewById(R.id.time_picker_to);
        toPicker.setIs24HourView(true);

        if (hourFrom != null && minuteFrom != null && hourTo != null && minuteTo != null) {
            // setHour and setMinute exist only from API 23. Older devices use setCurrentHour and
            // setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fromPicker.setHour(hourFrom);
                fromPicker.setMinute(minuteFrom);
                toPicker.setHour(hourTo);
                toPicker.setMinute(minuteTo);
            }
            else {
                fromPicker.setCurrentHour(hourFrom);
                fromPicker.setCurrentMinute(minuteFrom);
                toPicker.setCurrentHour(hourTo);
                toPicker.setCurrentMinute(minuteTo);
            }
        }
        else {
            // With no stored time, the fields take whatever the pickers show, so accepting without
            // touching them still reports a full time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hourFrom = fromPicker.getHour();
                minuteFrom = fromPicker.getMinute();
                hourTo = toPicker.getHour();
                minuteTo = toPicker.getMinute();
            }
            else {
                hourFrom = fromPicker.getCurrentHour();
                minuteFrom = fromPicker.getCurrentMinute();
                hourTo = toPicker.getCurrentHour();
                minuteTo = toPicker.getCurrentMinute();
            }
        }

        // Attached after the initial values are in place, so from then on the fields follow every
        // picker change.
        fromPicker.setOnTimeChangedListener(FromTimeChangedListener.create(this));
        toPicker.setOnTimeChangedListener(ToTimeChangedListener.create(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimeSelectListener) {
            this.listener = (TimeSelectListener) context;
        }
    }



    @Override
    protected void onAcceptClicked() {
        super.onAcceptClicked();
        if (listener != null) {
            // The four fields are unboxed here; onStart has filled them all.
            listener.onTimeSelected(hourFrom, minuteFrom, hourTo, minuteTo);
        }
    }

    @Override
    protected void onCancelClicked() {
        super.onCancelClicked();
        if (listener != null) {
            listener.onTimeCancelled();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_time_selector;
    }

    @Override
    protected String getTitle() {
        return "Выберите время";
    }
}
