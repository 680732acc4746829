/*
 * Calendar dialog with a checkbox for the last 14 days. Checking it selects from now minus 14 days
 * up to now and shows reset. Unchecking it clears the selection. Picking a date by hand unchecks
 * the box without triggering that clear.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.widget.CheckBox;

import com.valrilix.kkt.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarWithCheckBoxDialogFragment extends CalendarDialogFragment {

    private CheckBox select14DaysBox;

    /**
     * This is true only while the box is unchecked in code after a manual date pick. It keeps the
     * listener from treating that as a user uncheck and wiping the new selection.
     */
    boolean suppressListener = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_calendar_with_checkbox;
    }

    @Override
    protected void clearSelection() {
        super.clearSelection();
        // Keeps the box in step with the cleared calendar.
        select14DaysBox.setChecked(false);
    }

    @Override
    protected void onDateSelected(Date startRange) {
        super.onDateSelected(startRange);
        suppressListener = true;
        select14DaysBox.setChecked(false);
        suppressListener = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        select14DaysBox = (CheckBox) getDialog().findViewById(R.id.select_14_days);
        select14DaysBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressListener) {
                return;
            }
            if (isChecked) {
                // Select the last 14 days up to now
                Calendar from = Calendar.getInstance();
                // If today is the 20th, from lands on the 6th at the same time of day. When
                // needed, DAY_OF_MONTH arithmetic rolls back into the previous month.
                from.add(Calendar.DAY_OF_MONTH, -14);
                Calendar to = Calendar.getInstance();
                setRange(from.getTime(), to.getTime());
                setResetVisible(true);
            } else {
                clearSelection();
            }
        });

    }
}
