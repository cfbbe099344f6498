/*
 * Gives fastjson's Retrofit converter a static create(), the only way to build one.
 */
package com.http.fastjson

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory

/**
 * fastjson 的 Retrofit 转换器
 */
class FastJsonConverterFactory private constructor() : Retrofit2ConverterFactory() {

    companion object {
        @JvmStatic
        fun create(): FastJsonConverterFactory = FastJsonConverterFactory()
    }
}
