/*
 * Converts codes to display text: three methods turn integer codes from UseMode, TaskAmbient and
 * WagePayment into those enums' descriptions, and getRemitTime turns a Chinese period label into a
 * numeric string code. Each is a standalone static lookup with no shared state.
 */
package com.renromex.tutuba.utils;

import android.text.TextUtils;

import com.renromex.tutuba.model.TaskAmbient;
import com.renromex.tutuba.model.UseMode;
import com.renromex.tutuba.model.WagePayment;

public class ParseUtils {
    public static String getUseMode(int useMode) {
        if (useMode == UseMode.CONTRACT.getValue()) {
            return UseMode.CONTRACT.getDesc();
        } else if (useMode == UseMode.SPOT.getValue()) {
            return UseMode.SPOT.getDesc();
        } else {
            // Any value that matches neither CONTRACT nor SPOT, whatever it is, falls back to
            // ALL's description.
            return UseMode.ALL.getDesc();
        }
    }

    public static String getAmbient(int ambient) {
        if (ambient == TaskAmbient.EXTERIOR.getValue()) {
            return TaskAmbient.EXTERIOR.getDesc();
        } else if (ambient == TaskAmbient.INTERIOR.getValue()) {
            return TaskAmbient.INTERIOR.getDesc();
        } else {
            return TaskAmbient.ALL.getDesc();
        }
    }

    public static String getWagePayment(int wagePayment) {
        if (wagePayment == WagePayment.PROGRESS.getValue()) {
            return WagePayment.PROGRESS.getDesc();
        }
        // Every value other than PROGRESS's gives REALTIME's description.
        return WagePayment.REALTIME.getDesc();
    }

    /**
     * 出款方式
     *
     * @param time 0：本周，1：本月，2：本季度，3：半年，4：一年
     */
    public static String getRemitTime(String time) {
        if (TextUtils.equals(time, "本周")) {
            return "0";
        } else if (TextUtils.equals(time, "本月")) {
            return "1";
        } else if (TextUtils.equals(time, "本季度")) {
            return "2";
        } else if (TextUtils.equals(time, "半年")) {
            return "3";
        } else if (TextUtils.equals(time, "一年")) {
            return "4";
        } else {
            // An unknown label, or null (TextUtils.equals is null-tolerant), gives "2", the same
            // code as 本季度.
            return "2";
        }
    }
}
