/*
 * Downloads a file with Retrofit and RxJava and streams the body to a local path, reporting to a
 * DownloadListener. Each download() rebuilds the OkHttpClient around a DownloadInterceptor for
 * that call's listener and then builds Retrofit on it, so initHttpClient must run first. The copy
 * runs on an io thread under a lock on the shared instance, which also stores the listener that
 * writeFile reports through.
 */
package com.http.download

import com.http.fastjson.FastJsonConverterFactory
import com.util.FileUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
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
class APKDownloadManager private constructor() {

    /**
     * Client and Retrofit are rebuilt on each download call, so the DownloadInterceptor reports to
     * the listener given on that call.
     */
    private var mHttpClient: OkHttpClient? = null
    private var mRetrofit: Retrofit? = null
    /**
     * Null until the first onNext; writeFile dereferences it, so it must be set before each write.
     */
    private var mListener: DownloadListener? = null

    fun download(url: String, filePath: String, listener: DownloadListener) {
        initHttpClient(listener)
        listener.onStartDownload()
        mRetrofit = initRetrofit()
        // The last observeOn decides the thread, so onNext and the file copy run on an io thread;
        // the body is mapped to its byte stream before that.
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
                    // The lock keeps the listener swap and the write of one download together when
                    // two downloads deliver at once.
                    synchronized(this@APKDownloadManager) {
                        mListener = listener
                        writeFile(inputStream, filePath);
                    }
                }

                override fun onError(e: Throwable) {
                    // e.message can be null and is passed on as is.
                    listener.onFail(e.message)
                }

                override fun onComplete() {

                }
            })
    }

    private fun initRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASEURL)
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
        try {
            inputStream.use {
                val fos = FileOutputStream(file)
                fos.use {
                    val temp = ByteArray(1024)
                    var i = 0
                    // read returns -1 at end of stream and a count of zero writes nothing, so each
                    // write copies only the bytes just read, at most 1024; 2500 bytes may arrive
                    // as 1024, 1024 and 452.
                    while (i != -1) {
                        i = inputStream.read(temp)
                        if (i > 0) {
                            fos.write(temp, 0, i)
                        }
                    }
                    inputStream.close()
                    fos.close()
                }
            }
            // Reached only after the whole body is copied without an exception.
            mListener!!.onFinishDownload(file)
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get its own message.
            mListener!!.onFail("FileNotFoundException")
        } catch (e: IOException) {
            mListener!!.onFail("IOException")
        }
    }

    /**
     * Its instance is created on first access through instance().
     */
    private class Holder {
        companion object {
            val sDownloadManager = APKDownloadManager()
        }
    }

    companion object {
        private const val TAG = "DownloadManager"
        /**
         * Retrofit requires a base URL, and it must end in a slash.
         */
        const val BASEURL = "https://dgateway.example/"
        fun instance(): APKDownloadManager {
            return Holder.sDownloadManager
        }
    }
}
