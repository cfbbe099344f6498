/*
 * Formats, parses and describes times, with the pattern yyyy-MM-dd HH:mm:ss in the device locale
 * as the default. A default formatter is created on each call, so no formatter instance is shared
 * between threads. All parsing goes through string2Date, which turns null or unparseable text into
 * null; callers then map that to -1, to the input text, or to an empty string. The relative-time
 * text uses the start-of-today value to decide whether a timestamp is today or yesterday.
 */
package com.renromex.tutuba.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间工具，默认格式 yyyy-MM-dd HH:mm:ss
 */
class TimeUtils {

    companion object {

        private fun defaultFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        @JvmStatic
        val nowDate: Date
            get() = Date()

        @JvmStatic
        fun getNowMills(): Long = System.currentTimeMillis()

        @JvmStatic
        @JvmOverloads
        fun getNowString(format: DateFormat = defaultFormat()): String = format.format(Date())

        @JvmStatic
        fun date2String(date: Date, format: DateFormat): String = format.format(date)

        @JvmStatic
        @JvmOverloads
        fun millis2String(millis: Long, format: DateFormat = defaultFormat()): String = format.format(Date(millis))

        /**
         * 解析失败返回null
         */
        @JvmStatic
        fun string2Date(time: String?, format: DateFormat): Date? = try {
            // DateFormat.parse throws ParseException when the start of the text cannot be parsed;
            // extra text after a valid prefix is accepted.
            if (time == null) null else format.parse(time)
        } catch (e: ParseException) {
            null
        }

        /**
         * 解析失败返回-1
         */
        @JvmStatic
        @JvmOverloads
        fun string2Millis(time: String?, format: DateFormat = defaultFormat()): Long = string2Date(time, format)?.time ?: -1

        /**
         * 默认格式的时间转为另一格式，无法解析时原样返回
         */
        @JvmStatic
        fun string2String(time: String?, format: DateFormat): String {
            // The input is always parsed with the default pattern, so the caller chooses only the
            // output format; null input becomes an empty string.
            val date = string2Date(time, defaultFormat()) ?: return time ?: ""
            return format.format(date)
        }

        /**
         * 今天0点的毫秒值
         */
        @JvmStatic
        fun getWeeOfToday(): Long {
            val cal = Calendar.getInstance()
            // Clearing hour, minute, second and millisecond in the default time zone gives local
            // midnight, e.g. 14:35:20.123 today becomes 00:00:00.000 today.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }

        /**
         * 时长转为 x天x小时x分钟x秒，为0的单位省略
         */
        @JvmStatic
        fun millis2FitTimeSpan(millis: Long): String {
            // Zero or negative lengths give an empty string. A positive length under one second
            // does too, because no unit reaches 1.
            if (millis <= 0) return ""
            // Units run largest first, so each unit takes what it can before the remainder moves
            // down.
            val units = longArrayOf(86400000, 3600000, 60000, 1000)
            val names = arrayOf("天", "小时", "分钟", "秒")
            var rest = millis
            val sb = StringBuilder()
            for (i in units.indices) {
                val n = rest / units[i]
                // Example: 90061000 ms gives 1 day, leaving 3661000; then 1 hour, leaving 61000;
                // then 1 minute and 1 second, so the result is 1天1小时1分钟1秒.
                rest -= n * units[i]
                if (n > 0) sb.append(n).append(names[i])
            }
            return sb.toString()
        }

        /**
         * 友好显示：刚刚、x秒前、x分钟前、今天 HH:mm、昨天 HH:mm，更早或将来为 yyyy-MM-dd
         */
        @JvmStatic
        fun getFriendlyTimeSpanByNow(millis: Long): String {
            val now = System.currentTimeMillis()
            val span = now - millis
            val hm = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
            val wee = getWeeOfToday()
            return when {
                // A timestamp later than now is shown as a plain date.
                span < 0 -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
                span < 1000 -> "刚刚"
                // Integer division truncates, e.g. a span of 59999 ms shows as 59秒前.
                span < 60000 -> "${span / 1000}秒前"
                // From one minute to just under an hour, e.g. 3599999 ms gives 59分钟前.
                span < 3600000 -> "${span / 60000}分钟前"
                // Beyond an hour the calendar day decides, so anything since local midnight is
                // today even if it was 23 hours ago.
                millis >= wee -> "今天 $hm"
                // wee minus 86400000 is taken as the start of the previous day.
                millis >= wee - 86400000 -> "昨天 $hm"
                else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
            }
        }

        @JvmStatic
        fun getFriendlyTimeSpanByNow(date: Date): String = getFriendlyTimeSpanByNow(date.time)

        /**
         * 无法解析时原样返回
         */
        @JvmStatic
        @JvmOverloads
        fun getFriendlyTimeSpanByNow(time: String?, format: DateFormat = defaultFormat()): String {
            // Null or unparseable text is returned as it is, with null as an empty string, instead
            // of being described.
            val date = string2Date(time, format) ?: return time ?: ""
            return getFriendlyTimeSpanByNow(date.time)
        }
    }
}
