/*
 * All touch input goes through one GestureDetector: taps reach onTap, and horizontal flings change
 * shownYear or shownMonth. Every path that changes the month ends in showMonth, which resets
 * selected and notifies the listeners. onDraw reads only the shared state (yearMode, shownYear,
 * shownMonth, selected, today and the marks map), so each state change ends with invalidate().
 * Months are 1-12 throughout and become java.util.Calendar's 0-based months only where a date is
 * computed.
 */
package com.renromex.helmetclient.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar: a week header and six rows of days. A tap selects a day, a horizontal swipe
 * turns the month (selecting its first day, or today in the current month). Days found in the
 * marks map ({@link #setSchemeDate}) show their mark text. {@link #showYearSelectLayout} shows the
 * twelve months of a year instead; a swipe there turns the year, a tap opens that month.
 */
public class CalendarView extends View {

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Called by showMonth, so after a month swipe or after a month is tapped in the year grid,
     * with month 1-12.
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true for a tapped day and false when a month change picked the day itself.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECT_COLOR = 0xFFE74A45;

    private final Calendar today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean yearMode;
    /**
     * Never null: setSchemeDate swaps null for an empty map, so onDraw can look up without a
     * check.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // java.util.Calendar months start at 0, so one is added to keep this view's 1-12 months.
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // getting the rest of the gesture; without it no tap or fling would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with no start event, or one that moved further vertically than
                // horizontally, is not handled here.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // A finger moving left goes forward one month or year; moving right goes back one.
                int step = e2.getX() < e1.getX() ? 1 : -1;
                if (yearMode) {
                    shownYear += step;
                    invalidate();
                    if (yearChangeListener != null) {
                        yearChangeListener.onYearChange(shownYear);
                    }
                } else {
                    // Counting months from year 0 turns year borders into integer math. With month
                    // 12 and step 1 the index is year*12+12, giving year+1 and month 1. With month
                    // 1 and step -1 it is year*12-1, giving year-1 and month 12.
                    int index = shownYear * 12 + shownMonth - 1 + step;
                    showMonth(index / 12, index % 12 + 1);
                }
                return true;
            }
        });
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes == null ? new HashMap<>() : schemes;
        invalidate();
    }

    public void showYearSelectLayout(int year) {
        shownYear = year;
        yearMode = true;
        invalidate();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    private void showMonth(int year, int month) {
        yearMode = false;
        shownYear = year;
        shownMonth = month;
        boolean current = year == today.getYear() && month == today.getMonth();
        // Day 1 is chosen for any other month, so the selection lies in the month just shown.
        selected = current ? today : Calendar.of(year, month, 1);
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, false);
        }
    }

    private void onTap(float x, float y) {
        if (yearMode) {
            int column = (int) (x / (getWidth() / 3f));
            int row = (int) (y / (getHeight() / 4f));
            // The min calls put a touch on the right or bottom edge into the last cell; a tap in
            // row 2, column 1 opens month 2*3+1+1 = 8.
            showMonth(shownYear, Math.min(row, 3) * 3 + Math.min(column, 2) + 1);
            return;
        }
        float rowHeight = getHeight() / 7f;
        // The first of the seven rows is the week header, so a tap there gives row -1 and is
        // ignored below.
        int row = (int) (y / rowHeight) - 1;
        int column = (int) (x / (getWidth() / 7f));
        // If the month starts on a Wednesday (firstWeekday 3), row 0 column 3 gives day 0*7+3-3+1
        // = 1, while columns 0-2 of that row give 0 or less.
        int day = row * 7 + Math.min(column, 6) - firstWeekday() + 1;
        if (row < 0 || day < 1 || day > daysInMonth()) {
            return;
        }
        selected = Calendar.of(shownYear, shownMonth, day);
        invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, true);
        }
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The wanted height is seven rows of 48dp; resolveSize lets an exact spec, or a smaller
        // at-most limit from the parent, override it.
        int height = (int) (7 * 48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (yearMode) {
            float cellW = getWidth() / 3f;
            float cellH = getHeight() / 4f;
            paint.setTextSize(16 * density);
            for (int m = 1; m <= 12; m++) {
                paint.setColor(shownYear == selected.getYear() && m == selected.getMonth() ? SELECT_COLOR : Color.DKGRAY);
                canvas.drawText(m + "月", ((m - 1) % 3 + 0.5f) * cellW, ((m - 1) / 3 + 0.5f) * cellH, paint);
            }
            return;
        }
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellW, cellH * 0.6f, paint);
        }
        int first = firstWeekday();
        for (int day = 1; day <= daysInMonth(); day++) {
            // Cells count from the first cell of the first week row, and the +1 row skips the
            // header. With first = 6, day 2 is cell 7, which is column 0 of the second day row.
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * cellW;
            float top = (cell / 7 + 1) * cellH;
            Calendar calendar = Calendar.of(shownYear, shownMonth, day);
            boolean isSelected = calendar.equals(selected);
            if (isSelected) {
                paint.setColor(SELECT_COLOR);
                canvas.drawCircle(cx, top + cellH / 2, Math.min(cellW, cellH) / 2 - 2 * density, paint);
            }
            paint.setTextSize(15 * density);
            paint.setColor(isSelected ? Color.WHITE : calendar.equals(today) ? SELECT_COLOR : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, top + cellH * 0.5f, paint);
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null && scheme.getScheme() != null) {
                paint.setTextSize(10 * density);
                paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, top + cellH * 0.8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector does not take the event, View's own handling gets it.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
