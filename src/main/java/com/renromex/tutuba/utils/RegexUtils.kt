/*
 * Whole-string pattern checks for input fields; every check returns false for null input.
 */
package com.renromex.tutuba.utils

object RegexUtils {

    @JvmStatic
    fun isMobileSimple(input: CharSequence?): Boolean = matches("^1\\d{10}$", input)

    @JvmStatic
    fun isMobileExact(input: CharSequence?): Boolean = matches("^1[3-9]\\d{9}$", input)

    @JvmStatic
    fun isEmail(input: CharSequence?): Boolean = matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", input)

    @JvmStatic
    fun isIDCard15(input: CharSequence?): Boolean =
        matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$", input)

    @JvmStatic
    fun isIDCard18(input: CharSequence?): Boolean =
        matches("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", input)

    /** 银行卡号：15到19位数字 */
    @JvmStatic
    fun isBankCard(input: CharSequence?): Boolean = matches("^\\d{15,19}$", input)

    /** 短信验证码：6位数字 */
    @JvmStatic
    fun isVerifyCode(input: CharSequence?): Boolean = matches("^\\d{6}$", input)

    /**
     * The pattern is compiled again on each call, and matches tests the entire input rather than a
     * substring.
     */
    private fun matches(regex: String, input: CharSequence?): Boolean = input != null && Regex(regex).matches(input)
}
