/*
 * Tells device vendor families apart by comparing each given name, ignoring case, with both the
 * manufacturer and brand values from Build.
 */
package com.renromex.tutuba.utils;

import android.os.Build;

/**
 * 按厂商判断系统
 */
public class RomUtils {

    private static boolean is(String... names) {
        for (String name : names) {
            // Either field matching is enough, so a brand of honor counts as Huawei whatever the
            // manufacturer says.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) return true;
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
