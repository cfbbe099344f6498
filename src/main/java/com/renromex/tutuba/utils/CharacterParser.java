/*
 * Builds a string of pinyin initials. ASCII characters pass through; other characters are encoded
 * as GB2312 and their two-byte code is looked up in a range table, and anything outside it stays
 * unchanged. One shared instance serves all callers.
 */
package com.renromex.tutuba.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（GB2312一级汉字），其他字符原样保留
 */
public class CharacterParser {
    /** 可作为分组的首字母 */
    public static final String chats = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Consecutive bounds form half-open ranges: a code in [BOUNDS[i], BOUNDS[i+1]) gives
     * LETTERS.charAt(i), so there is one more bound than letters.
     */
    private static final int[] BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 如"张三" -> "zs"，null 返回空
     */
    public String getSpelling(String chs) {
        if (chs == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            sb.append(initial(c));
        }
        return sb.toString();
    }

    private char initial(char c) {
        if (c < 0x80) return c;
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A character that does not encode to exactly two bytes is kept as it is.
        if (bytes.length != 2) return c;
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) return LETTERS.charAt(i);
        }
        return c;
    }
}
