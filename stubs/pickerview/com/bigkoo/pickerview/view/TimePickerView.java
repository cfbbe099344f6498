// Stand-in for Android-PickerView's TimePickerView: a column for each of year, month, day, hour,
// minute and second that the builder's type turns on, within the builder's range (default
// 1900-2100); the parts without a column keep the value of the start date (setDate, else now).
// Submit or returnData() reports the chosen date.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final List<Integer> shown = new ArrayList<>();
    private final Calendar current;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copyOr(options.startDate, 1900, Calendar.JANUARY, 1);
        end = copyOr(options.endDate, 2100, Calendar.DECEMBER, 31);
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clampToRange();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || (i < options.type.length && options.type[i])) {
                shown.add(i);
            }
        }
        setColumnCount(shown.size());
        refresh();
    }

    private static Calendar copyOr(Calendar calendar, int year, int month, int day) {
        if (calendar != null) {
            return (Calendar) calendar.clone();
        }
        Calendar fallback = Calendar.getInstance();
        fallback.clear();
        fallback.set(year, month, day);
        return fallback;
    }

    private void clampToRange() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private int min(int field) {
        return field == Calendar.YEAR ? start.get(Calendar.YEAR) : field == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int max(int field) {
        return field == Calendar.YEAR ? end.get(Calendar.YEAR) : current.getActualMaximum(field);
    }

    private void refresh() {
        for (int column = 0; column < shown.size(); column++) {
            int index = shown.get(column);
            int field = FIELDS[index];
            List<String> items = new ArrayList<>();
            for (int value = min(field); value <= max(field); value++) {
                items.add((field == Calendar.MONTH ? value + 1 : value) + options.timeLabels[index]);
            }
            setColumnItems(column, items, current.get(field) - min(field));
        }
    }

    @Override
    protected void onItemSelected(int column, int position) {
        int field = FIELDS[shown.get(column)];
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day within the new month (31 January -> February gives its last day).
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, min(field) + position);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, min(field) + position);
        }
        // The month, day, hour, minute and second columns always list their full span, even in the
        // start or end year. Android-PickerView trims those columns at the edges of the range
        // instead. Here a row outside the range is still listed; picking it moves the date to the
        // start or end instant, which refresh then shows as checked.
        clampToRange();
        refresh();
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
