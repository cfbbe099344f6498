package com.http

import com.data.HttpResult

/**
 * Retrofit 请求回调：收到HTTP 200的返回走 succeed（是否成功再看 result.code），否则走 failed
 */
abstract class HttpCallback<T> {

    abstract fun succeed(result: HttpResult<T>)

    abstract fun failed(code: Int, msg: String?, e: Throwable?)
}
