package com.http

object HttpConfig {
    /**
     * 为true时 TokenInterceptor 打印请求和返回
     */
    var DEBUG = false
}
