/*
 * Converts dp to whole pixels; adding 0.5 before truncating rounds positive values.
 */
package com.renromex.tutuba.utils;

import android.content.Context;

public class DpUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
