/*
 * Builds an AmountView in Robolectric with minimum 2 and stock 3, then clicks its minus and plus
 * views, found by id, to check the clamping and which changes reach the listener.
 */
package com.renromex.tutuba.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.renromex.tutuba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The quantity stepper stays between its minimum and the stock, and reports each change. */
@RunWith(RobolectricTestRunner.class)
public class AmountViewTest {

    @Test
    public void staysBetweenMinimumAndStock() {
        AmountView view = new AmountView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        view.setOnAmountChangeListener((v, amount) -> reported.add(amount));
        view.setMinValue(2);
        view.setGoods_storage(3);
        View minus = view.findViewById(R.id.ui_amount_decrease);
        View plus = view.findViewById(R.id.ui_amount_increase);

        // Minus at the minimum leaves the amount at 2 and reports nothing.
        minus.performClick();
        assertEquals(2, view.getAmount());
        plus.performClick();
        // This second plus would pass the stock of 3, so it is refused and not reported.
        plus.performClick();
        assertEquals(3, view.getAmount());
        minus.performClick();
        assertEquals(2, view.getAmount());
        // Only accepted clicks report: 3 from the first plus and 2 from the last minus.
        assertEquals(List.of(3, 2), reported);
    }
}
