/*
 * Null-tolerant string helpers for display and input checks, plus a plain-text copy through the
 * system ClipboardManager.
 */
package com.renromex.tutuba.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

class StringUtils {

    companion object {

        @JvmStatic
        fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

        @JvmStatic
        fun equals(a: CharSequence?, b: CharSequence?): Boolean = TextUtils.equals(a, b)

        /**
         * 最后一个小数点后的字符数，没有小数点为0
         */
        @JvmStatic
        fun strDecimalDigits(s: String?): Int {
            if (s == null || !s.contains(".")) return 0
            // Counts the characters after the last dot, e.g. "3.145" gives 5 - 1 - 1 = 3, while
            // "12." gives 0.
            return s.length - s.lastIndexOf('.') - 1
        }

        /**
         * 手机号中间4位显示为*，如 13812345678 -> 138****5678
         */
        @JvmStatic
        fun phoneEncrypt(phone: String?): String {
            // Null becomes an empty string and shorter inputs come back unmasked; longer inputs
            // keep everything from index 7 on, so only characters 4 to 7 are hidden.
            if (phone == null || phone.length < 11) return phone ?: ""
            return phone.substring(0, 3) + "****" + phone.substring(7)
        }

        /**
         * 复制到剪贴板
         */
        @JvmStatic
        fun copyString(context: Context, text: String) {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is fixed as "text", and the new clip replaces whatever the clipboard
            // held.
            manager.setPrimaryClip(ClipData.newPlainText("text", text))
        }
    }
}
