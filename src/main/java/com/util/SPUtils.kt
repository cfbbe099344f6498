/*
 * A lazily created singleton around the private preference file spUtils; each read or write
 * fetches the file through the current Application from Utils. Writes use apply, so memory updates
 * at once and the disk write happens asynchronously.
 */
package com.util

import android.content.Context
import android.content.SharedPreferences
import com.util.constant.SpKeys

/**
 * SharedPreferences 存储
 */
class SPUtils private constructor() {

    private val sp: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE)

    /**
     * 服务器地址（不以"/"结尾），AppConst在首次使用时读取；未设置时为空
     */
    var serverUrl: String
        get() = getString(SpKeys.SERVER_URL)
        set(value) = put(SpKeys.SERVER_URL, value)

    fun put(key: String, value: String?) {
        // A null value removes the key, as putString with null does.
        sp.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key and a stored null both read as an empty string.
     */
    fun getString(key: String): String = sp.getString(key, "") ?: ""

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    companion object {
        private var sInstance: SPUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SPUtils = sInstance ?: SPUtils().also { sInstance = it }

        /**
         * Gives Java callers an instance() getter that returns the same object as getInstance.
         */
        @get:JvmName("instance")
        val instance: SPUtils
            get() = getInstance()
    }
}
