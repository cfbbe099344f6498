/*
 * OkHttp interceptor that puts the stored token on each outgoing request under x-tt8-token. It
 * then reacts to two response headers. A true x-tt8-get-token clears the stored token and starts
 * the launcher activity. A non-empty x-tt8-refresh-token overwrites the stored token and resends
 * the request once with it. Requests and responses are logged only when HttpConfig.DEBUG is set,
 * and the response body is read without being consumed.
 */
package com.http

import android.text.TextUtils
import android.util.Log
import com.renromex.tutuba.utils.ActivityUtils
import com.renromex.tutuba.utils.LogUtils
import com.util.SPUtils
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class TokenInterceptor : Interceptor {

    /**
     * Default charset for decoding logged form parameters, and for response bodies whose content
     * type names no charset.
     */
    private val UTF8 = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("x-tt8-token", getToken())//X-TT8-TOKEN
            .build()
        printRequest(request)
        var response: Response
        response = chain.proceed(request)
        Log.d("Token", "response.code=" + response.code)
        val refreshToken = response.header("x-tt8-refresh-token")//刷新令牌
        Log.d("Token", "refreshToken=" + if (refreshToken.isNullOrEmpty()) refreshToken else "***")
        val tokenExpired = response.header("x-tt8-get-token")//令牌是否过期
        Log.d("Token", "tokenExpired=$tokenExpired")
        // parseBoolean accepts only "true" in any case, so "1" or "yes" leave the token alone. The
        // response is still returned and the refresh check below still runs.
        if (!tokenExpired.isNullOrEmpty()) {
            if (java.lang.Boolean.parseBoolean(tokenExpired)) {
                SPUtils.getInstance().put("com.renromex.helmet.user.token", "")
                ActivityUtils.startActivity(ActivityUtils.getLauncherActivity())
            }
        }
        // The first response is closed because its body is discarded. The retry starts from the
        // chain's incoming request, not from the copy carrying the old token. Only one retry is
        // made, and its headers are not checked again.
        if (!TextUtils.isEmpty(refreshToken)) {//刷新令牌 需要更新本地令牌
            response.close()
            SPUtils.getInstance().put("com.renromex.helmet.user.token", refreshToken!!)
            var requestBuilder = chain.request().newBuilder()
            requestBuilder.addHeader("x-tt8-token", refreshToken)
            response = chain.proceed(requestBuilder.build())
            response = printResponse(response)
        } else {
            response = printResponse(response)
        }
        return response
    }

    /**
     * 打印请求数据
     *
     * @param request
     */
    private fun printRequest(request: Request) {
        // Logs nothing unless debug is on.
        if (HttpConfig.DEBUG) {
            val headers = request.headers
            val body = request.body
            val method = request.method

            Log.e("httpClient", "======================request start======================")
            Log.e("httpClient", "method : $method")
            // Only POST bodies are inspected, and printFromBody prints only FormBody content.
            if ("POST" == method) {
                printFromBody(body)
            }
            Log.e("httpClient", "url : " + request.url)
            // 令牌不写入日志
            Log.e("httpClient", "headers :" + headers.toMultimap().filterKeys { !it.equals("x-tt8-token", true) })
            Log.e("httpClient", "contentType : " + body?.contentType())
            Log.e("httpClient", "======================request end======================")
        }
    }

    /**
     * 打印body数据
     *
     * @param requestBody
     */
    private fun printFromBody(requestBody: RequestBody?) {
        if (requestBody != null) {
            val builder = StringBuilder()
            // 为FormBody类型时，输出内容
            if (requestBody is FormBody) {
                // Encoded pairs are joined with a trailing '&', which is then trimmed. For
                // example, a=1 and b=2 give "a=1&b=2&" and then "a=1&b=2", which is URL-decoded
                // for display.
                for (i in 0 until requestBody.size) {
                    builder.append(requestBody.encodedName(i) + "=" + requestBody.encodedValue(i) + "&")
                }
                // An empty form has no trailing '&' to remove.
                if (builder.isNotEmpty()) {
                    builder.delete(builder.length - 1, builder.length)
                }
                Log.e("httpClient", "RequestParams : " + URLDecoder.decode(builder.toString(), UTF8.name()))
            }
        }
    }

    /**
     * 打印返回数据
     *
     * @param response
     */
    private fun printResponse(response: Response): Response {
        if (HttpConfig.DEBUG) {
            Log.e("httpClient", "======================response start======================")
            val responseBody = response.body
            // request(Long.MAX_VALUE) buffers the whole body. Reading a clone of the buffer leaves
            // it intact for the caller. The body is asserted non-null here.
            val source = responseBody!!.source()
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            var charset = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    // With no charset parameter, UTF8 is returned. An unsupported charset is
                    // caught and UTF8 is kept.
                    charset = contentType.charset(UTF8)!!
                } catch (e: UnsupportedCharsetException) {
                    e.printStackTrace()
                }
            }
            val content = buffer.clone().readString(charset)
            Log.e("httpClient", "url : " + response.request.url)
            Log.e("httpClient", "contentType : $contentType")
            Log.e("httpClient", "content : $content")
            Log.e("httpClient", "======================response end======================")
        }
        return response
    }

    /**
     * 获取本地令牌
     */
    private fun getToken(): String {
        // Logs only whether a token exists, never its value.
        LogUtils.e("cdq", if (SPUtils.getInstance().getString("com.renromex.helmet.user.token").isNullOrEmpty()) "null" else "***")
        // A missing stored value becomes an empty string, so the header call always gets a
        // non-null value.
        return SPUtils.getInstance().getString("com.renromex.helmet.user.token") ?: ""
    }
}
