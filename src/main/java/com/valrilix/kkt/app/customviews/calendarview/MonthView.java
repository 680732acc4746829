/*
 * Draws one month as a grid inflated from month_view: child 1 is the weekday header and children 2
 * to 7 are six week rows. Each row alternates date cells at even indices with connector views at
 * odd indices between them. bindMonth must run first, because it sets currentMonth and fills and
 * enables the cells. setSelectedRange then paints the selected span with rectangle and edge
 * backgrounds, and setCellsSelected resets every cell to circles.
 */
package com.valrilix.kkt.app.customviews.calendarview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilix.kkt.R;

import java.util.Calendar;
import java.util.Date;

class MonthView extends LinearLayout {

	@StyleRes
	private int titleTextAppearance;
	@StyleRes
	private int dateTextAppearance;
	@StyleRes
	private int dayOfWeekTextAppearance;
	@StyleRes
	private int currentDateTextAppearance;

	@DrawableRes
	private int circleBackground;
	@DrawableRes
	private int rectangleBackground;
	@DrawableRes
	private int leftBackground;
	@DrawableRes
	private int rightBackground;

	private int titleBottomMargin;
	private int rowSpacing;
	private int cellWidth;
	private int cellHeight;

	private TextView titleView;
	private Date currentMonth;
	OnDateSelectListener dateClickListener;

	/**
	 * Monday-first labels, matching the column order used by matchesWeekdayCell.
	 */
	private String dayNames[] = { "пн", "вт", "ср", "чт", "пт", "сб", "вс" };

	public MonthView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initialize((SparseIntArray) null);
	}

	public MonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initialize((SparseIntArray) null);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MonthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initialize((SparseIntArray) null);
	}

	public MonthView(Context context, SparseIntArray dimensions) {
		super(context);

		initialize(dimensions);
	}

	private void initialize(SparseIntArray dimensions) {
		readDimensions(dimensions);
		setUpViews();
	}

	private void readDimensions(SparseIntArray dimensions) {
		titleTextAppearance = R.style.CalendarView_TitleTextAppearance;
		dateTextAppearance = R.style.CalendarView_DateTextAppearance;
		dayOfWeekTextAppearance = R.style.CalendarView_DayOfWeekTextAppearance;
		currentDateTextAppearance = R.style.CalendarView_CurrentDateTextAppearance;

		circleBackground = R.drawable.calendar_background_date_circle;
		rectangleBackground = R.drawable.calendar_background_date_rectangle;
		leftBackground = R.drawable.calendar_background_left;
		rightBackground = R.drawable.calendar_background_right;

		// With no dimensions, dp defaults are scaled by density; at density 2 that gives 64 px
		// cells, 18 px row spacing and a 16 px title margin.
		if (dimensions == null) {
			final float scale = getResources().getDisplayMetrics().density;

			titleBottomMargin = (int) (8 * scale);
			rowSpacing = (int) (9 * scale);
			cellWidth = (int) (32 * scale);
			cellHeight = cellWidth;
		} else {
			titleBottomMargin = dimensions.get(4, 0);
			rowSpacing = dimensions.get(1, 0);
			cellWidth = dimensions.get(2, LayoutParams.WRAP_CONTENT);
			cellHeight = dimensions.get(0, LayoutParams.WRAP_CONTENT);
		}
	}

	private void setUpViews() {
		setOrientation(VERTICAL);

		LayoutInflater.from(getContext())
				.inflate(R.layout.month_view, this);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(android.R.color.white);

		titleView = (TextView) findViewById(R.id.title);
		applyTextAppearance(titleView, titleTextAppearance);
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = titleBottomMargin;

		LinearLayout daysOfWeekLayout = (LinearLayout) getChildAt(1);

		// Steps by two to skip the connector views; i / 2 picks the label for each date column.
		for (int i = 0; i < daysOfWeekLayout.getChildCount(); i += 2) {
			TextView dayOfWeek = (TextView) daysOfWeekLayout.getChildAt(i);
			applyTextAppearance(dayOfWeek, dayOfWeekTextAppearance);
			dayOfWeek.setText(dayNames[i / 2]);
			dayOfWeek.setBackgroundResource(circleBackground);

			ViewGroup.LayoutParams dowParams = dayOfWeek.getLayoutParams();
			dowParams.width = cellWidth;
			dowParams.height = cellHeight;
		}

		for (int row = 0; row < 6; row++) {
			LinearLayout dayRow = (LinearLayout) getChildAt(row + 2);

			// Only rows 0 to 3 get spacing here. Row 4's margin depends on whether row 5 is shown,
			// so bindMonth sets it.
			if ((row != 5) && (row != 4)) {
				((LinearLayout.LayoutParams) dayRow.getLayoutParams()).bottomMargin = rowSpacing;
			}

			for (int i = 0; i < dayRow.getChildCount(); i++) {
				if (i % 2 == 0) {
					TextView day = (TextView) dayRow.getChildAt(i);

					ViewGroup.LayoutParams dayParams = day.getLayoutParams();
					dayParams.width = cellWidth;
					dayParams.height = cellHeight;

					day.setBackgroundResource(circleBackground);
					applyTextAppearance(day, dateTextAppearance);
				} else {
					dayRow.getChildAt(i)
							.setBackgroundResource(circleBackground);
				}
			}
		}
	}

	private void applyTextAppearance(TextView textView, int textAppearance) {
		if (Build.VERSION.SDK_INT >= 23) {
			textView.setTextAppearance(textAppearance);
		} else {
			textView.setTextAppearance(getContext(), textAppearance);
		}
	}

	/**
	 * Walks day by day from the 1st and advances only when a cell is filled, so the date slides
	 * across the grid. For a month starting on Wednesday, cells 0 and 2 of row 0 stay blank and
	 * the 1st lands in cell 4. The enabled state comes from startRange and endRange, where a null
	 * bound means no limit.
	 */
	public void bindMonth(Date month, Date startRange, Date endRange) {
		currentMonth = month;

		Calendar today = Calendar.getInstance();
		today.setTime(month);

		int masterMonth = today.get(Calendar.MONTH);
		int masterYear = today.get(Calendar.YEAR);

		String monthName = CalendarViewUtils.getMonthName(masterMonth);
		String year =  String.valueOf(masterYear);

		titleView.setText(String.format("%s %s", monthName, year));

		today.set(Calendar.DAY_OF_MONTH, 1);
		Calendar minDate = null;
		Calendar maxDate = null;
		Calendar current = Calendar.getInstance();

		if (startRange != null) {
			minDate = Calendar.getInstance();
			minDate.setTime(startRange);
		}

		if (endRange != null) {
			maxDate = Calendar.getInstance();
			maxDate.setTime(endRange);
		}

		for (int row = 0; row < 6; row++) {
			LinearLayout dayRow = (LinearLayout) getChildAt(row + 2);

			// By row 5 the walk has already passed the last day if the month fits in five rows. In
			// that case row 5 is hidden and row 4 loses its bottom spacing.
			if (row == 5) {
				if (masterMonth != today.get(Calendar.MONTH)) {
					dayRow.setVisibility(GONE);
					((LinearLayout.LayoutParams) getChildAt(row + 1).getLayoutParams()).bottomMargin = 0;

					continue;
				} else {
					dayRow.setVisibility(VISIBLE);
					((LinearLayout.LayoutParams) getChildAt(row + 1).getLayoutParams()).bottomMargin = rowSpacing;
				}
			}

			for (int col = 0; col < dayRow.getChildCount(); col++) {
				View viewCell = dayRow.getChildAt(col);
				// Clears the selection left from any earlier binding before the cell is refilled.
				viewCell.setSelected(false);

				if (col % 2 == 1) {
					continue;
				}
				TextView cellDate = (TextView) viewCell;

				if (CalendarViewUtils.matchesWeekdayCell(today, masterMonth, col / 2)) {
					cellDate.setBackgroundResource(circleBackground);
					cellDate.setText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));

					// The time is copied now because today keeps advancing after the listener is
					// created.
					final long clickDate = today.getTimeInMillis();
					cellDate.setOnClickListener(view -> {
						if (dateClickListener != null) {
							dateClickListener.onDateSelected(new Date(clickDate));
						}
					});

					if (CalendarViewUtils.isSameDay(today, current)) {
						applyTextAppearance(cellDate, currentDateTextAppearance);
					} else {
						applyTextAppearance(cellDate, dateTextAppearance);
					}

					cellDate.setEnabled(CalendarViewUtils.isInEnabledRange(today, minDate, maxDate));

					today.add(Calendar.DAY_OF_MONTH, 1);
				} else {
					cellDate.setText("");
					cellDate.setClickable(false);
				}
			}
		}
	}

	/**
	 * Throws if start is after end. Only the span that falls inside this month is painted: a
	 * selected cell gets a rectangle, and so does the connector to its left unless it is the first
	 * selected cell or sits in column 0.
	 */
	public void setSelectedRange(Date startDate, Date endDate) {
		if ( startDate.getTime() > endDate.getTime() ) {
			throw new RuntimeException("Range is incorrect!");
		}

		View startView = null;
		View endView = null;

		Calendar current = Calendar.getInstance();
		current.setTime(currentMonth);

		Calendar startCal = Calendar.getInstance();
		startCal.setTime(startDate);

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endDate);

		if ( !CalendarViewUtils.isMonthInRange(current, startCal, endCal) ) {
			setCellsSelected(false);
			return;
		}

		int currentMonth = current.get(Calendar.MONTH);
		current.set(Calendar.DAY_OF_MONTH, 1);

		for (int row = 0; row < 6; row++) {
			// Rows that start after the month has ended are skipped.
			if (current.get(Calendar.MONTH) != currentMonth) {
				continue;
			}

			LinearLayout dayRow = (LinearLayout) getChildAt(row + 2);

			for (int col = 0; col < dayRow.getChildCount(); col += 2) {
				View cellView = dayRow.getChildAt(col);

				// Set previous cell
				if (col != 0) {
					// The connector on the left is cleared first and reselected below only when
					// both of its neighbouring cells fall in the range.
					dayRow.getChildAt(col - 1).setSelected(false);
				}

				if (CalendarViewUtils.matchesWeekdayCell(current, currentMonth, (col / 2))) {
					if (CalendarViewUtils.isInEnabledRange(current, startCal, endCal)) {
						cellView.setBackgroundResource(rectangleBackground);
						cellView.setSelected(true);

						if (startView == null) {
							startView = cellView;
						} else if (col != 0) {
							dayRow.getChildAt(col - 1)
									.setBackgroundResource(rectangleBackground);
							dayRow.getChildAt(col - 1).setSelected(true);
						}

						endView = cellView;
					} else {
						cellView.setSelected(false);
						cellView.setBackgroundResource(circleBackground);
					}
					current.add(Calendar.DAY_OF_MONTH, 1);
				} else {
					cellView.setSelected(false);
				}
			}
		}

		// The walk ends on the 1st of the next month, so stepping back one month gives this month
		// for the edge checks. Both months and years are compared.
		current.add(Calendar.MONTH, -1);

		// One selected cell gets a circle. Otherwise the rounded left or right edge is used only
		// if the range starts or ends in this month; a range running on into a neighbouring month
		// keeps a flat edge.
		if (startView.equals(endView)) {
			startView.setBackgroundResource(circleBackground);
		} else {
			if (startCal.get(Calendar.MONTH) == current.get(Calendar.MONTH)
					&& startCal.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
				startView.setBackgroundResource(leftBackground);
			}

			if (current.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
					&& current.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
				endView.setBackgroundResource(rightBackground);
			}
		}
	}

	public void setDateClickListener(OnDateSelectListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	/**
	 * Resets every date cell and connector, including blanks, to the circle background.
	 */
	public void setCellsSelected(boolean selected) {
		for (int row = 0; row < 6; row++) {
			LinearLayout dayRow = (LinearLayout) getChildAt(row + 2);

			for (int col = 0; col < dayRow.getChildCount(); col++) {
				dayRow.getChildAt(col).setSelected(selected);
				dayRow.getChildAt(col).setBackgroundResource(circleBackground);
			}
		}
	}

	public void setBottomPadding(int padding) {
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
	}

	public interface OnDateSelectListener {
		void onDateSelected(Date date);
	}
}
