/*
 * Base for view models that run suspend work on the main dispatcher, in a scope each instance owns
 * and cancels in onCleared. launchMain starts any block in that scope. executeLaunch runs a
 * Retrofit call there and turns its Response, or the exception it threw, into a succeed or failed
 * call on the given HttpCallback. isSucceed and showToast are small helpers over HttpResult and
 * ToastUtils.
 */
package com.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * ViewModel 基类：请求在主线程协程中执行，ViewModel 清除时取消
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = scope.launch { block() }

    /**
     * HTTP 200 且有返回体时回调 succeed，否则或出现异常时回调 failed
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> executeLaunch(block: suspend () -> Response<out HttpResult<out T?>>, callback: HttpCallback<T>) {
        scope.launch {
            val response = try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled request, for example after onCleared, ends quietly
                // instead of reaching failed.
                throw e
            } catch (e: IOException) {
                // An IOException from the call gets code -1, a fixed user message and the
                // exception itself.
                callback.failed(-1, "网络异常，请检查您的网络。", e)
                return@launch
            } catch (e: Exception) {
                callback.failed(-1, e.message, e)
                return@launch
            }
            val body = response.body()
            // Only a successful status with a non-null body counts. Any other reply reports its
            // HTTP code and status message, with no exception.
            if (response.isSuccessful && body != null) {
                callback.succeed(body as HttpResult<T>)
            } else {
                callback.failed(response.code(), response.message(), null)
            }
        }
    }

    fun isSucceed(result: HttpResult<*>?): Boolean = result != null && result.isSucceed

    fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
