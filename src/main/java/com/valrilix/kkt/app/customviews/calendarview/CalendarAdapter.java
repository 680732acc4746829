/*
 * Feeds a RecyclerView with one MonthView per Date in the adapter's own list of months, and the
 * list can grow at either end. Bounds, dimensions, padding, listener and selection are stored here
 * and handed to each view. Dimensions and padding go in when a view is created, and the rest go in
 * on every bind. Only setSelectedRange and the two month-adding methods notify the RecyclerView.
 */
package com.valrilix.kkt.app.customviews.calendarview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One MonthView per month of the list; keeps the allowed range and the selected range and applies them to each bound month.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {

    private final List<Date> months;
    private Date minDate;
    private Date maxDate;
    private Date selectedStart;
    private Date selectedEnd;
    private SparseIntArray dimensions;
    private int bottomPadding;
    private MonthView.OnDateSelectListener dateSelectionListener;

    public CalendarAdapter(List<Date> months) {
        // The caller's list is copied, so prepending or appending months never alters it.
        this.months = new ArrayList<>(months);
    }

    public List<Date> getMonths() {
        return months;
    }

    /**
     * There is no notify here, so months already bound keep their old bounds until they are bound
     * again; setMaxDate behaves the same way.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setDimensions(SparseIntArray dimensions) {
        this.dimensions = dimensions;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setDateSelectionListener(MonthView.OnDateSelectListener dateSelectionListener) {
        this.dateSelectionListener = dateSelectionListener;
    }

    public void setSelectedRange(Date start, Date end) {
        this.selectedStart = start;
        this.selectedEnd = end;
        notifyDataSetChanged();
    }

    public void prependMonths(List<Date> newMonths) {
        // Prepending 3 months to a list of 12 moves the former position 0 to position 3, and the
        // insert notice lets bound rows shift rather than be rebound.
        months.addAll(0, newMonths);
        notifyItemRangeInserted(0, newMonths.size());
    }

    public void appendMonths(List<Date> newMonths) {
        int start = months.size();
        months.addAll(newMonths);
        notifyItemRangeInserted(start, newMonths.size());
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dimensions and padding are read only here, so changing them later affects only views
        // created afterwards.
        MonthView view = new MonthView(parent.getContext(), dimensions);
        view.setBottomPadding(bottomPadding);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        MonthView view = (MonthView) holder.itemView;
        view.bindMonth(months.get(position), minDate, maxDate);
        view.setDateClickListener(dateSelectionListener);
        if (selectedStart != null && selectedEnd != null) {
            view.setSelectedRange(selectedStart, selectedEnd);
        } else {
            // A recycled view may still show an earlier selection, so it is cleared here; a range
            // with only one end set also counts as no selection.
            view.setCellsSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(MonthView itemView) {
            super(itemView);
        }
    }
}
