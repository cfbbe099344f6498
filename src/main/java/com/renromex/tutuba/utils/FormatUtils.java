/*
 * Formats a double as text using a DecimalFormat pattern.
 */
package com.renromex.tutuba.utils;

import java.text.DecimalFormat;

public class FormatUtils {

    public static String format(double number, String fmt) {
        DecimalFormat formater = new DecimalFormat(fmt);
        return formater.format(number);
    }

    public static String format(double number) {
        // Two fixed decimals, so 3.14159 gives "3.14" and 2 gives "2.00".
        return format(number, "0.00");
    }
}
