/*
 * Forwards the number unchanged to ActivityUtils.callPhone.
 */
package com.renromex.tutuba.utils;

public class PhoneUtils {

    /**
     * 打开拨号界面
     */
    public static void dial(String phoneNumber) {
        ActivityUtils.callPhone(phoneNumber);
    }
}
