/*
 * Builds a month picker from CalendarDialogUtil inside a Robolectric activity, with a range from
 * January 2021 to June 2024 and a starting date of May 2022. The test walks the dialog's view tree
 * to find the wheel columns and the submit button. It picks an item in each column, submits, and
 * checks the date handed to the callback and that the dialog closed.
 */
package com.renromex.tutuba.ui.activity.compressor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.bigkoo.pickerview.view.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The compressor screens pick a month (withdrawals, earnings) with CalendarDialogUtil's pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarDialogUtilTest {

    private static void collect(View view, List<View> found) {
        // ListView is tested before ViewGroup, so a column is kept whole and its rows are not
        // collected as separate views.
        if (view instanceof ListView || view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void monthPickerReportsTheChosenYearAndMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.set(2021, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.JUNE, 30);
        Calendar current = Calendar.getInstance();
        current.set(2022, Calendar.MAY, 10);
        // A one-element array lets the lambda store the picked date, since a lambda cannot assign
        // a local variable.
        Date[] chosen = new Date[1];

        TimePickerView picker = CalendarDialogUtil.INSTANCE.createMonthPickerView(activity, (date, v) -> chosen[0] = date, start, end, current);
        picker.show();
        assertTrue(picker.getDialog().isShowing());
        List<View> views = new ArrayList<>();
        collect(picker.getDialogContainerLayout(), views);
        List<ListView> columns = new ArrayList<>();
        Button submit = null;
        for (View view : views) {
            if (view instanceof ListView) {
                columns.add((ListView) view);
            } else if ("确定".contentEquals(((Button) view).getText())) {
                submit = (Button) view;
            }
        }
        // The two columns are year and month, in that order.
        assertEquals(2, columns.size());
        // Index 2 counted from 2021 should give 2023, and index 2 in the month column should give
        // March.
        shadowOf(columns.get(0)).performItemClick(2);
        shadowOf(columns.get(1)).performItemClick(2);
        submit.performClick();

        Calendar result = Calendar.getInstance();
        result.setTime(chosen[0]);
        assertEquals(2023, result.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, result.get(Calendar.MONTH));
        // Submitting should also close the dialog.
        assertFalse(picker.getDialog().isShowing());
    }
}
