/*
 * Date-range picker built on AcceptCancelDialogFragment. In onStart it looks up the calendar and
 * reset views, caps selection at the current moment, restores any range stored by putDates and
 * hides the reset button. A DateRangeListener hears accept (with the calendar's start and end),
 * cancel and reset. It is taken from the host context in onAttach and replaced by a target
 * fragment in onStart. Subclasses provide a layout that holds both the calendar and the reset
 * view.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.customviews.calendarview.CalendarView;

import java.util.Calendar;
import java.util.Date;

public abstract class CalendarDialogFragment extends AcceptCancelDialogFragment {

    /**
     * putDates writes both keys or neither, so onStart checks only the start key before reading
     * both.
     */
    private static String START_DATE_KEY = "arg_start_date";
    private static String END_DATE_KEY = "arg_end_date";

    private CalendarView calendarView;

    private DateRangeListener listener;
    private Button resetButton;

    public interface DateRangeListener {
        void onRangeSelected(Date startRange, Date endRange);
        void onRangeCancelled();
        void onRangeCleared();
    }

    /**
     * The range is stored only when both ends are non-null. A half range leaves no dates, and the
     * dialog opens with nothing selected.
     */
    protected static void putDates(Bundle args, Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            args.putSerializable(START_DATE_KEY, startDate);
            args.putSerializable(END_DATE_KEY, endDate);
        }
    }

    protected void clearSelection() {
        calendarView.clearSelection();
        setResetVisible(false);

        // The listener is null when neither the host context nor the target fragment implements
        // DateRangeListener.
        if (listener != null) {
            listener.onRangeCleared();
        }
    }

    /**
     * Shows the reset button once a date is chosen; subclasses add their own reactions.
     */
    protected void onDateSelected(Date startRange) {
        setResetVisible(true);
    }


    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onAttach, so a target fragment that implements the interface replaces
        // the listener taken from the activity.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment instanceof DateRangeListener) {
            this.listener = (DateRangeListener) targetFragment;
        }

        calendarView = (CalendarView) getDialog().findViewById(R.id.calendarView);
        resetButton = (Button) getDialog().findViewById(R.id.reset);

        Calendar currentDate = Calendar.getInstance();
        // Dates after the moment the dialog starts cannot be chosen.
        calendarView.setMaxDate(currentDate.getTime());
        calendarView.scrollToCurrentMonth();
        calendarView.setOnDateSelectListener(CalendarDateListener.create(this));

        Bundle args = getArguments();
        if (args != null && args.containsKey(START_DATE_KEY)) {
            calendarView.selectRange((Date) args.getSerializable(START_DATE_KEY), (Date) args.getSerializable(END_DATE_KEY));
        }

        resetButton.setText("СБРОСИТЬ");
        resetButton.setOnClickListener(view -> clearSelection());
        // Reset starts hidden even when a range was restored from the arguments.
        setResetVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DateRangeListener) {
            this.listener = (DateRangeListener) context;
        }
    }

    @Override
    protected String getTitle() {
        return "Выберите период";
    }

    @Override
    protected void onAcceptClicked() {
        super.onAcceptClicked();
        if (listener != null) {
            listener.onRangeSelected(calendarView.getStartRange(), calendarView.getEndRange());
        }
    }

    @Override
    protected void onCancelClicked() {
        super.onCancelClicked();
        if (listener != null) {
            listener.onRangeCancelled();
        }
    }

    public void setRange(Date dateFrom, Date dateTo) {
        calendarView.selectRange(dateFrom, dateTo);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when it
     * toggles.
     */
    public void setResetVisible(boolean reset) {
        resetButton.setVisibility(reset ? View.VISIBLE : View.INVISIBLE);
    }
}
