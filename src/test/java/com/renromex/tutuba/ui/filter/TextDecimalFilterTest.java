/*
 * Drives a real EditText under Robolectric whose only filter is a TextDecimalFilter set to two
 * digits. Text is appended piece by piece, so each edit passes through the filter.
 */
package com.renromex.tutuba.ui.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money inputs keep at most two decimals and one point. */
@RunWith(RobolectricTestRunner.class)
public class TextDecimalFilterTest {

    private EditText moneyInput() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
        return input;
    }

    @Test
    public void refusesAThirdDecimalAndASecondPoint() {
        EditText input = moneyInput();
        input.append("12.3");
        input.append("4");
        // With "12.34" in place this "5" would be a third decimal, so the filter drops it.
        input.append("5");
        assertEquals("12.34", input.getText().toString());
        input.setText("7.5");
        // "7.5" already holds a point, so this second point is dropped.
        input.append(".");
        assertEquals("7.5", input.getText().toString());
    }

    @Test
    public void aLeadingPointBecomesZeroPoint() {
        EditText input = moneyInput();
        // A point typed into empty text comes out as "0.", so the "5" after it gives "0.5".
        input.append(".");
        input.append("5");
        assertEquals("0.5", input.getText().toString());
    }
}
