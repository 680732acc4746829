/*
 * Shows months as a vertically scrolling list and turns taps on dates into a start/end range.
 * buildAdapter seeds ten months centred loosely on today and clipped to minDate/maxDate, then
 * hands them to a CalendarAdapter together with the sizes read from XML attributes. A scroll
 * listener adds three months at a time when the user nears either end. Taps arrive through the
 * adapter's listener, update startDate/endDate, and are pushed back with setSelectedRange.
 * setMinDate and setMaxDate rebuild the adapter and scroll listener from scratch.
 */
package com.valrilix.kkt.app.customviews.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends RecyclerView {
	Date startDate;
	Date endDate;
	Date minDate;
	Date maxDate;
	/**
	 * Index in the adapter's month list of the month whose month field equals today's; it is
	 * shifted when months are prepended so scrollToCurrentMonth keeps pointing at it.
	 */
	int currentMonthItem = 0;
	/**
	 * Keyed by styleable index as MonthView reads them: 4 title bottom margin, 1 row spacing, 2
	 * cell width, 0 cell height.
	 */
	private SparseIntArray dimensions;
	private OnScrollListener scrollListener;
	private int monthPaddingBottom;
	OnDateSelectListener dateSelectListener;

	public CalendarView(Context context) {
		super(context);

		initialize(null);
	}

	public CalendarView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initialize(attrs);
	}

	public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initialize(attrs);
	}

	private void initialize(AttributeSet attrs) {
		// Get dimensions
		readAttributes(attrs);

		buildAdapter();
	}

	private void readAttributes(AttributeSet attrs) {
		dimensions = new SparseIntArray();

		// Keys are the attribute indices of the CalendarView styleable
		if (attrs == null) {
			dimensions.put(4, 0);
			dimensions.put(1, 0);
			dimensions.put(2, 0);
			dimensions.put(0, 0);

			monthPaddingBottom = 0;

			return;
		}

		TypedArray array = getContext().getTheme()
				.obtainStyledAttributes(attrs, com.valrilix.kkt.R.styleable.CalendarView, 0, 0);

		try {
			dimensions.put(4, array.getDimensionPixelSize(4, 0));
			dimensions.put(1, array.getDimensionPixelSize(1, 0));
			// A missing cell width or height falls back to WRAP_CONTENT, while the margins fall
			// back to 0; index 3 is the month's bottom padding, kept outside the array.
			dimensions.put(2, array.getDimensionPixelSize(2, LayoutParams.WRAP_CONTENT));
			dimensions.put(0, array.getDimensionPixelSize(0, LayoutParams.WRAP_CONTENT));

			monthPaddingBottom = array.getDimensionPixelSize(3, 0);
		} catch (Exception e) {
		} finally {
			array.recycle();
		}
	}

	private void buildAdapter() {
		final LinearLayoutManager llm = new LinearLayoutManager(getContext());

		Calendar today = Calendar.getInstance();
		int thisMonth = today.get(Calendar.MONTH);
		// Starting five months back and stepping ten times covers months -5 to +4 around today; in
		// March that is October through December plus January to July.
		today.add(Calendar.MONTH, -5);

		ArrayList<Date> months = new ArrayList<>();

		Calendar minCal = null;
		if (minDate != null) {
			minCal = Calendar.getInstance();
			minCal.setTime(minDate);
		}

		Calendar maxCal = null;
		if (maxDate != null) {
			maxCal = Calendar.getInstance();
			maxCal.setTime(maxDate);
		}

		// Build initial set
		for (int i = 0; i < 10; i++) {
			// The bounds are compared by month only, so a minDate of the 20th still lets its whole
			// month in.
			if ( ((minCal == null) || !CalendarViewUtils.isBeforeMonth(today, minCal))
					&& ((maxCal == null) || !CalendarViewUtils.isAfterMonth(today, maxCal)) ) {
				months.add(today.getTime());

				// Only the month field is compared. Ten consecutive months cannot repeat a month
				// number, so at most one entry matches. If today's month is filtered out, the
				// field keeps its earlier value.
				if (thisMonth == today.get(Calendar.MONTH)) {
					currentMonthItem = months.size() - 1;
				}
			}

			today.add(Calendar.MONTH, 1);
		}

		final CalendarAdapter adapter = new CalendarAdapter(months);
		adapter.setMinDate(minDate);
		adapter.setMaxDate(maxDate);
		adapter.setDimensions(dimensions);
		adapter.setBottomPadding(monthPaddingBottom);

		setLayoutManager(llm);
		setHasFixedSize(true);
		setAdapter(adapter);

		scrollToPosition(currentMonthItem);

		// The first tap sets the start and the second sets the end, swapping the two if the second
		// is earlier. A third tap starts a new range. For example, tapping the 10th and then the
		// 5th gives a start of the 5th and an end of the 10th.
		adapter.setDateSelectionListener(date -> {
			if (dateSelectListener != null) {
				dateSelectListener.onDateSelected(date);
			}
			if (startDate == null) {
				startDate = date;
			} else if (endDate == null) {
				if (startDate.after(date)) {
					endDate = startDate;
					startDate = date;
				} else {
					endDate = date;
				}
			} else {
				startDate = date;
				endDate = null;
			}

			if (endDate != null) {
				Calendar startCal = Calendar.getInstance();
				startCal.setTime(startDate);

				Calendar endCal = Calendar.getInstance();
				endCal.setTime(endDate);

				// Tapping the start day again is compared by calendar day rather than by
				// millisecond, and it collapses the range to that single day.
				if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
						startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)) {
					endDate = null;
				}
			}

			if (endDate == null) {
				adapter.setSelectedRange(startDate, startDate);
			} else {
				adapter.setSelectedRange(startDate, endDate);
			}
		});

		// Without this removal, each rebuild would stack another listener that works on a stale
		// adapter.
		if (scrollListener != null) {
			removeOnScrollListener(scrollListener);
		}
		scrollListener = new OnScrollListener() {

			// Set while a posted insert is pending, so repeated onScrolled calls do not queue
			// duplicate months.
			boolean loading = false;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (loading) {
					return;
				}

				int totalItems = llm.getItemCount();
				int firstVisibleItem = llm.findFirstVisibleItemPosition();
				int lastVisibleItem = llm.findLastVisibleItemPosition();

				if ((firstVisibleItem <= 3) && (dy < 0)) {
					loading = true;

					Calendar today = Calendar.getInstance();
					Date firstDate = adapter.getMonths().get(0);
					today.setTime(firstDate);
					// The three months before the first loaded month, with any month before
					// minDate dropped. Once minDate is reached the list is empty and nothing is
					// prepended.
					today.add(Calendar.MONTH, -3);

					List<Date> newDates = new ArrayList<>();

					Calendar minCal = null;
					if (minDate != null) {
						minCal = Calendar.getInstance();
						minCal.setTime(minDate);
					}

					for (int i = 0; i < 3; i++) {
						if ( (minCal == null) || !CalendarViewUtils.isBeforeMonth(today, minCal) ) {
							newDates.add(today.getTime());
						}

						today.add(Calendar.MONTH, 1);
					}

					// Posting moves the adapter change out of the scroll callback. The index shift
					// keeps currentMonthItem on the same month after insertion.
					post(() -> {
						currentMonthItem = currentMonthItem + newDates.size();
						adapter.prependMonths(newDates);

						loading = false;
					});
				}

				if ((lastVisibleItem > totalItems - 3) && (dy > 0)) {
					loading = true;

					Calendar today = Calendar.getInstance();
					Date lastDate = adapter.getMonths().get(adapter.getMonths().size() - 1);
					today.setTime(lastDate);

					List<Date> newDates = new ArrayList<>();

					Calendar maxCal = null;
					if (maxDate != null) {
						maxCal = Calendar.getInstance();
						maxCal.setTime(maxDate);
					}

					// Stops at the first month past maxDate, so fewer than three months, or none,
					// may be appended.
					for (int i = 0; i < 3; i++) {
						today.add(Calendar.MONTH, 1);

						if ( (maxCal != null) && (CalendarViewUtils.isAfterMonth(today, maxCal)) ) {
							break;
						} else {
							newDates.add(today.getTime());
						}
					}

					post(() -> {
						adapter.appendMonths(newDates);

						loading = false;
					});
				}
			}
		};
		addOnScrollListener(scrollListener);
	}

	/**
	 * The whole month list is rebuilt around today, which discards any months loaded by scrolling.
	 */
	public void setMinDate(Date minDate) {
		this.minDate = minDate;

		buildAdapter();
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;

		buildAdapter();
	}

	public Date getStartRange() {
		return startDate;
	}

	public Date getEndRange() {
		// A single-day selection reports its start day as the end.
		return endDate == null ? startDate : endDate;
	}

	public void scrollToCurrentMonth() {
		scrollToPosition(currentMonthItem);
	}

	public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}

	public void selectRange(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		((CalendarAdapter) getAdapter()).setSelectedRange(this.startDate, this.endDate);
	}

	public void clearSelection() {
		selectRange(null, null);
	}

	public interface OnDateSelectListener {
		void onDateSelected(Date date);
	}
}
