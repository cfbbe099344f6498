/*
 * Masks phone and ID numbers for display, keeping only a few leading and trailing characters.
 */
package com.renromex.tutuba.utils;

/**
 * 号码打码显示
 */
public class EncryptUtils {

    /**
     * 13812345678 -> 138****5678
     */
    public static String encryptMobile(String mobile) {
        // Null gives an empty string and shorter input comes back unmasked; text past position 7
        // is kept whole.
        if (mobile == null || mobile.length() < 11) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 只显示前3位和后4位，如 110101199001011234 -> 110***********1234
     */
    public static String encryptIdCard(String idCard) {
        if (idCard == null || idCard.length() < 8) return idCard == null ? "" : idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
        // One asterisk per hidden character, so an 18-character number gets 11.
        for (int i = 3; i < idCard.length() - 4; i++) sb.append('*');
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
