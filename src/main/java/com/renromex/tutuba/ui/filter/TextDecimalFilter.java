package com.renromex.tutuba.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: refuses an edit that would leave more than {@link #setDigits digits} places after
 * the decimal point, or a second point. A point typed first becomes "0.".
 */
public class TextDecimalFilter implements InputFilter {
    private int digits = 2;

    public TextDecimalFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > digits) {
            return "";
        }
        if (point == 0 && dstart == 0 && ".".contentEquals(source.subSequence(start, end))) {
            return "0.";
        }
        return null;
    }
}
