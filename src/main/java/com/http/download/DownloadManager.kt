/*
 * Downloads a file with Retrofit and RxJava into a local path, reporting start, failure and finish
 * to a DownloadListener. download() stores the listener, rebuilds the OkHttpClient around a
 * DownloadInterceptor for it, then builds Retrofit on that client, so the order of these calls
 * matters. The body is copied on an io thread under a lock on the shared instance, and streams are
 * closed by hand, with closeQuietly on the failure paths.
 */
package com.http.download

import com.http.fastjson.FastJsonConverterFactory
import com.util.FileUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * desc  : 文件下载管理类, RxJava3以及Retrofit2
 */
class DownloadManager private constructor() {

    /**
     * Built again on each download, so the interceptor reports to the listener given on that call.
     */
    private var mHttpClient: OkHttpClient? = null
    private var mRetrofit: Retrofit? = null
    private var mListener: DownloadListener? = null

    fun download(url: String, filePath: String, listener: DownloadListener) {
        // Stored before the request starts; onNext sets it again under the lock just before
        // writing.
        mListener = listener
        initHttpClient(listener)
        listener.onStartDownload()
        mRetrofit = initRetrofit()
        // onNext runs on an io thread, since the last observeOn wins.
        mRetrofit!!.create(DownloadService::class.java)
            .download(url)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map { responseBody -> responseBody.byteStream() }
            .observeOn(Schedulers.computation())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<InputStream> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(inputStream: InputStream) {
                    // Serializes the writes of overlapping downloads together with the listener
                    // each one reports to.
                    synchronized(this@DownloadManager) {
                        mListener = listener
                        writeFile(inputStream, filePath);
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onFail(e.message)
                }

                override fun onComplete() {

                }
            })
    }

    private fun initRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://dgateway.example/")
            .client(mHttpClient!!)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
    }

    private fun initHttpClient(listener: DownloadListener) {
        val interceptor = DownloadInterceptor(listener)
        mHttpClient = OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
    }

    private fun writeFile(inputStream: InputStream, filePath: String) {
        val file = File(filePath)
        FileUtils.createOrExistsFile(file)
        // Nullable so the catch blocks can tell whether the output stream was ever opened.
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            val temp = ByteArray(1024)
            var i = 0
            // Stops when read returns -1; a read of 0 writes nothing, and each write copies only
            // the bytes just read, at most 1024.
            while (i != -1) {
                i = inputStream.read(temp)
                if (i > 0) {
                    fos.write(temp, 0, i)
                }
            }
            inputStream.close()
            fos.close()
            // Called only when the copy and both closes finished without error.
            mListener!!.onFinishDownload(file)
        } catch (e: FileNotFoundException) {
            // Here the FileOutputStream constructor failed, so fos is still null and only the
            // input needs closing.
            closeQuietly(inputStream)
            mListener!!.onFail("FileNotFoundException")
        } catch (e: IOException) {
            closeQuietly(inputStream)
            // fos may be null or already closed; closeQuietly handles both and drops any
            // IOException from close.
            closeQuietly(fos)
            mListener!!.onFail("IOException")
        }
    }

    /**
     * Closes c if it is not null and ignores an IOException, so cleanup in a catch block cannot
     * replace the first error.
     */
    private fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Its instance is created when instance() first reads it.
     */
    private object Holder {
        val sDownloadManager = DownloadManager()
    }

    companion object {
        private const val TAG = "DownloadManager"
        fun instance(): DownloadManager {
            return Holder.sDownloadManager
        }
    }
}
