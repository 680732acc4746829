/*
 * Shows a goods report for a chosen date and time interval, acting as the view that a presenter
 * drives. The presenter asks it to open the calendar; the chosen range comes back through
 * onRangeSelected, which builds full start and end timestamps and passes them to the presenter.
 * The presenter then pushes rows, a summary and the stub state back into the view. Time of day
 * lives in four nullable Integer fields, where null means no time chosen yet. Before the calendar
 * opens, those fields are copied into savedTimes so that a cancelled calendar restores them, even
 * if the time picker changed them while it was open.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.dialogs.CalendarDialogFragment;
import com.valrilix.kkt.app.views.dialogs.CalendarWithTimeDialogFragment;
import com.valrilix.kkt.app.views.dialogs.TimeSelectorDialogFragment;
import com.valrilix.kkt.model.presenters.GoodReportPresenter;
import com.valrilix.kkt.model.qiwi.ItemLineDecorator;
import com.valrilix.kkt.model.qiwi.SelectAdapter;
import com.valrilix.kkt.model.views.GoodsReportView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GoodsReportFragment extends BaseFragment
        implements CalendarDialogFragment.DateRangeListener, CalendarWithTimeDialogFragment.TimeRequestListener,
        TimeSelectorDialogFragment.TimeSelectListener, GoodsReportView {

    @Inject
    GoodReportPresenter goodReportPresenter;

    /**
     * Backing list handed to the adapter; setData refills this same instance so the adapter keeps
     * seeing current rows.
     */
    private final List<GoodReportElement> reportElements = new ArrayList<>();

    private RecyclerView reportList;
    private View stubView;
    private TextView stubText;
    private TextView summaryCountText;
    private TextView summarySumText;
    private ImageButton intervalButton;
    private Button printButton;
    private ImageView arrowImage;

    private SelectAdapter adapter;

    /**
     * Set together and cleared together, so a null startHour means all four are unset.
     */
    private Integer startHour, startMinute, endHour, endMinute;
    private Date startDate, endDate;

    /**
     * Non-null only while the dialog is open; it guards against opening a second copy and receives
     * time updates.
     */
    private CalendarWithTimeDialogFragment calendarDialog;
    private TimeSelectorDialogFragment timeSelectorDialog;

    /**
     * Snapshot taken when the calendar opens, ordered start hour, start minute, end hour, end
     * minute.
     */
    private Integer[] savedTimes = new Integer[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);

        view = inflater.inflate(R.layout.goods_report_layout, null);

        reportList = (RecyclerView) view.findViewById(R.id.list);

        stubView = view.findViewById(R.id.stub);
        stubText = (TextView) view.findViewById(R.id.stub_text);

        summaryCountText = (TextView) view.findViewById(R.id.q_text2);
        summarySumText = (TextView) view.findViewById(R.id.q_text4);
        intervalButton = (ImageButton) view.findViewById(R.id.q_icon2);
        printButton = (Button) view.findViewById(R.id.btnPrint);
        arrowImage = (ImageView) view.findViewById(R.id.arrow_img);

        // Starts with a zero summary, the print button disabled and no time chosen.
        clearSummary();
        clearTime();

        // Nulls the snapshot so that a cancel before any calendar snapshot restores unset times.
        savedTimes[0] = null;
        savedTimes[1] = null;
        savedTimes[2] = null;
        savedTimes[3] = null;

        // Row clicks do nothing; the anonymous subclass only supplies row creation and binding.
        adapter = new SelectAdapter(reportElements, element -> { }) {
            @Override
            protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item, int position) {
                bindReportElement((GoodReportViewHolder) holder, (GoodReportElement) item, position);
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createReportViewHolder(parent, viewType);
            }

            protected void bindReportElement(@NonNull GoodReportViewHolder holder, GoodReportElement element, int position) {
                holder.name.setText(element.getName());
                holder.barcode.setText(element.getBarcode());
                holder.sum.setText(element.getSum());
                // Sales and refunds values are shown after fixed labels.
                holder.sales.setText("Продажа: " + element.getSales());
                holder.refunds.setText("Возврат: " + element.getRefunds());
            }

            @NonNull
            public GoodReportViewHolder createReportViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GoodReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_good_report_element, parent, false));
            }
        };
        reportList.setAdapter(adapter);
        reportList.addItemDecoration(new ItemLineDecorator(1));
        reportList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter starts only after the adapter is attached, so setData or showSummary calls
        // during onCreate find the views and adapter ready.
        presenter = goodReportPresenter;
        presenter.onCreate(this);

        ViewHelper.findAndSetOnClickById(view, R.id.q_icon1, v -> goodReportPresenter.onBackPressed());
        ViewHelper.findAndSetOnClickById(view, R.id.q_icon2, v -> goodReportPresenter.onClickCalendar());
        ViewHelper.findAndSetOnClickById(view, R.id.btnPrint, v -> goodReportPresenter.printReport());

        return view;
    }

    private void clearSummary() {
        summaryCountText.setText("× 0");
        summarySumText.setText("00,00");

        printButton.setEnabled(false);
    }

    private void setDefaultTime() {
        startHour = 0;
        startMinute = 0;
        endHour = 23;
        endMinute = 59;
    }

    private void clearTime() {
        startHour = null;
        startMinute = null;
        endHour = null;
        endMinute = null;
    }


    @Override
    public void onRangeSelected(Date startDate, Date endDate) {
        calendarDialog = null;

        this.startDate = startDate;
        this.endDate = endDate;

        // A null start date means the range was cleared, so the else branch resets the screen
        // instead of querying.
        if (startDate != null) {
            // Checking startHour alone is enough because the four time fields are always set
            // together.
            if (startHour == null) {
                setDefaultTime();
            }

            // Combines each date with its time of day, for example a range from the 5th to the 7th
            // with default times becomes 5th 00:00:00 to 7th 23:59:00.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, startMinute);
            calendar.set(Calendar.SECOND, 0);
            Date start = calendar.getTime();

            calendar.setTime(endDate);
            calendar.set(Calendar.HOUR_OF_DAY, endHour);
            calendar.set(Calendar.MINUTE, endMinute);
            calendar.set(Calendar.SECOND, 0);
            Date end = calendar.getTime();

            // Marks the interval button as selected while a range is active.
            intervalButton.setSelected(true);

            goodReportPresenter.onSelectDateInterval(start, end);
        } else {
            // Dropping the times makes the next range fall back to the 00:00–23:59 defaults.
            clearTime();

            clearSummary();
            showStub(true);
            stubText.setText("Выберите интервал дат");
            intervalButton.setSelected(false);
        }
    }

    @Override
    public void onRangeCleared() {
    }

    @Override
    public void onRangeCancelled() {
        calendarDialog = null;

        // Restores the times from before the calendar opened, undoing any change made in the time
        // picker during that session.
        startHour = savedTimes[0];
        startMinute = savedTimes[1];
        endHour = savedTimes[2];
        endMinute = savedTimes[3];
    }

    @Override
    public void onSelectTimeRequested() {
        // Opens at most one picker; defaults are filled in first because the picker receives these
        // values.
        if (timeSelectorDialog == null) {
            if (startHour == null) {
                setDefaultTime();
            }

            timeSelectorDialog = TimeSelectorDialogFragment.newInstance(startHour, startMinute, endHour, endMinute);
            timeSelectorDialog.setTargetFragment(this, 0);
            timeSelectorDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onTimeSelected(int startHour, int startMinute, int endHour, int endMinute) {
        timeSelectorDialog = null;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        // Pushes the new times into the open calendar so it shows them before the range is
        // confirmed.
        if (calendarDialog != null) {
            calendarDialog.showTime(
                    this.startHour,
                    this.startMinute,
                    this.endHour,
                    this.endMinute
            );
        }
    }

    @Override
    public void onTimeCancelled() {
        // Leaves the time fields untouched and only frees the guard so the picker can open again.
        timeSelectorDialog = null;
    }

    @Override
    public void showStub(boolean isVisible) {
        // The stub and the list are mutually exclusive, and printing is allowed only while the
        // list is shown.
        stubView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        reportList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        printButton.setEnabled(!isVisible);
    }

    @Override
    public void showCalendar(@Nullable Date startDate, @Nullable Date endDate) {
        // The dialog is built from this fragment's stored dates and times, and only one opens at a
        // time.
        if (calendarDialog == null) {

            // Saved here so that onRangeCancelled can roll back any edits.
            savedTimes[0] = startHour;
            savedTimes[1] = startMinute;
            savedTimes[2] = endHour;
            savedTimes[3] = endMinute;

            calendarDialog = CalendarWithTimeDialogFragment.newInstance(this.startDate, this.endDate, startHour, startMinute, endHour, endMinute);
            calendarDialog.setTargetFragment(this, 0);
            calendarDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showSummary(String count, String sum) {
        // The count is shown after a multiplication sign, matching the "× 0" reset in
        // clearSummary.
        summaryCountText.setText("× " + count);
        summarySumText.setText(sum);
    }

    @Override
    public void setData(List<GoodReportElement> items) {
        // Replaces the contents in place and refreshes the whole list.
        reportElements.clear();
        reportElements.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyScreen() {
        // Changes only the stub message and hides the arrow; whether the stub is visible is left
        // to showStub.
        stubText.setText("За выбранный интервал дат\nданные не найдены");
        arrowImage.setVisibility(View.INVISIBLE);
    }

}
