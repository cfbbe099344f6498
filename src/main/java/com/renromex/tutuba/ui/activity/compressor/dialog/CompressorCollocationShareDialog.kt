/*
 * Builds a share poster on a background thread: it draws a QR code made from the constructor
 * string onto a background image fetched through Glide, then posts the result into the bg
 * ImageView on the UI thread. The send and save buttons both read the bitmap back out of that
 * ImageView, so they depend on the background thread having set it first. Sending hands the bitmap
 * to WXUtils, and saving writes it as share.jpg.
 */
package com.renromex.tutuba.ui.activity.compressor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.renromex.tutuba.R
import com.renromex.tutuba.wxapi.WXUtils
import com.util.FileUtils
import com.util.constant.FileConstants
import com.util.image.ImageUtil
import com.renromex.tutuba.utils.ToastUtils
import com.zxing.util.QrUtils
import java.io.File

class CompressorCollocationShareDialog(context: Context, private val qRCardStr: String) :
        Dialog(context, R.style.dialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_compressor_collocation_share)

        // compositePicture blocks on future.get(), so it has to run off the main thread. Any
        // exception there is only printed, and the ImageView then never receives the poster.
        object : Thread() {
            override fun run() {
                try {
                    compositePicture(qRCardStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()

        findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.send_tv).setOnClickListener {
            val bitmap = (findViewById<ImageView>(R.id.bg).drawable as BitmapDrawable).bitmap
            if(null != bitmap){
                WXUtils.shareImageToSession(context, bitmap)
            }
        }
        findViewById<TextView>(R.id.save_tv).setOnClickListener {
            val bitmap = (findViewById<ImageView>(R.id.bg).drawable as BitmapDrawable).bitmap
            if(null != bitmap){
                var file: File? = null
                // Above Android 10 the file goes into the app's own external Pictures directory on
                // the first storage volume. Otherwise it goes into CAPTURE_PATH, which is created
                // if it does not already exist.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val externalFile = ContextCompat.getExternalFilesDirs(
                            context,
                            Environment.DIRECTORY_PICTURES
                    )
                    file = File(externalFile[0], "share.jpg")
                } else {
                    if (FileUtils.createOrExistsDir(FileConstants.CAPTURE_PATH)) {
                        file = File(FileConstants.CAPTURE_PATH + "share.jpg")
                    }
                }
                // The name is fixed, so each save replaces the previous share.jpg at the same
                // location.
                ImageUtil.saveBitmapToFile(bitmap, file!!)
                ToastUtils.show(context.getString(R.string.image_save_succeed, file.absolutePath))
            }
        }
    }

    private fun compositePicture(qRCardStr: String) {
        val qrBitmap = QrUtils.createCode(qRCardStr)
        // submit(662, 1177) asks Glide for a bitmap of that size, and get() waits until Glide has
        // decoded it.
        val future = Glide.with(context)
                .asBitmap()
                .load(R.drawable.icon_compressor_collocation_share_bg)
                .submit(662, 1177)

        val posterBitmap = future.get()
        val resultBitmap = Bitmap.createBitmap(posterBitmap.width, posterBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(posterBitmap, 0f, 0f, null)
        // The QR code's top-left corner is placed at (61, 700) in the poster's pixels, so this
        // position is tied to the 662x1177 size requested above.
        canvas.drawBitmap(qrBitmap!!, 61f, 700f, null)

        // View changes must happen on the UI thread, so the finished bitmap is handed over through
        // post.
        findViewById<ImageView>(R.id.bg).post {
            findViewById<ImageView>(R.id.bg).setImageBitmap(resultBitmap)
        }
    }
}
