/*
 * Builds a shop poster carrying a QR code and the shop's mobile ID, and lets the user share it to
 * WeChat. initViewModel starts the fetch. When shopQRCard emits, initData runs compositePicture on
 * a new thread. That method renders the QR bitmap, loads the poster through Glide, draws both onto
 * a fresh bitmap and hands it to the UI thread. The share button opens a bottom sheet, and its
 * WeChat callbacks read back whatever bitmap iv_qr_code is showing.
 */
package com.renromex.tutuba.ui.activity.spread

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.ShopQRCard
import com.renromex.tutuba.utils.StringUtils
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment
import com.renromex.tutuba.wxapi.WXUtils
import java.util.Hashtable

/**
 * 店铺二维码海报分享
 */
class ShareShopFragment : BaseFragment(), WXShareBottomSheetDialogFragment.OnShareItemClickListener {
    private lateinit var viewModel: ShareShopViewModel

    override fun layoutId(): Int = R.layout.fragment_share_shop

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ShareShopViewModel::class.java)
        // The request starts here, and the result is observed in initData.
        viewModel.getShareShop()
    }

    override fun initData() {
        viewModel.shopQRCard.observe(viewLifecycleOwner, Observer<ShopQRCard> {
            // Each emission gets its own thread because compositePicture blocks on Glide's
            // FutureTarget.get until the poster is decoded.
            Thread(Runnable { compositePicture(it) }).start()
        })
    }

    override fun initLis() {
        requireView().findViewById<LinearLayout>(R.id.qr_code_share).setOnClickListener {
            share()
        }
    }

    fun compositePicture(shopQRCard: ShopQRCard) {
        // Returns early without touching the UI if the QR content is empty or encoding fails.
        val bitmap = buildQRCode(shopQRCard.qrCodeContent) ?: return
        val posterBitmap = try {
            // The poster is requested at 491 by 876. The canvas below takes its size from the
            // bitmap actually returned, and any load failure abandons the composite.
            val  futureTarget: FutureTarget<Bitmap> = Glide.with(this)
                    .asBitmap()
                    .load(shopQRCard.posterModel)
                    .submit(491, 876);
            futureTarget.get()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val newPosterBitmap: Bitmap = Bitmap.createBitmap(posterBitmap.width, posterBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newPosterBitmap)
        //把原图画到新图上
        canvas.drawBitmap(posterBitmap, 0f, 0f, null)
        //把二维码画到新图上
        canvas.drawBitmap(bitmap, 138f, 436f, null)
        //把id写到海报上
        val paint = Paint()
        paint.color = Color.parseColor("#c35300")
        paint.textSize = 18f
        val id = "ID:${shopQRCard.mobile}"
        val textRect = Rect()
        paint.getTextBounds(id, 0, id.length, textRect)
        // Text is centred on x = 250 with its baseline at y = 160. For text bounds 100 px wide,
        // drawing starts at 250 − 50 = 200. Half the width is taken with integer division before
        // the subtraction.
        canvas.drawText(id, 250f - (textRect.width() / 2), 160f, paint)
        activity?.runOnUiThread {
            // By the time this runs on the UI thread the view may already be destroyed, so nothing
            // is updated then.
            if (view == null) return@runOnUiThread
            requireView().findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(newPosterBitmap)
            // The share bar is resized to the poster's on-screen width, measured after the new
            // bitmap has been set.
            requireView().findViewById<LinearLayout>(R.id.qr_code_share).layoutParams = LinearLayout.LayoutParams(getRealSize(requireView().findViewById(R.id.iv_qr_code)), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Multiplies the drawable's bounds width by the horizontal scale in iv_qr_code's image matrix.
     * Bounds 491 wide at scale 2.0 give 982. With no drawable it returns 0.
     */
    fun getRealSize(imageView: ImageView): Int {
        val drawable = imageView.drawable
        var dw = 0
        var dh = 0
        if (drawable != null) {
            dw = drawable.bounds.width()
            dh = drawable.bounds.height()
            val matrix = requireView().findViewById<ImageView>(R.id.iv_qr_code).imageMatrix
            //取图片矩阵的缩放值
            val matrixValues = FloatArray(10)
            matrix.getValues(matrixValues)
            // Index 0 of Matrix.getValues is the X scale and index 4 the Y scale.
            val scaleX = matrixValues[0]
            val scaleY = matrixValues[4]
            //确定最终显示的宽度
            val finalWidth = (dw * scaleX).toInt()
            return finalWidth
        }
        return 0
    }

    /**
     * 生成二维码图片，内容为空时返回 null
     */
    fun buildQRCode(content: String?): Bitmap? {
        if (StringUtils.isEmpty(content)) {
            return null
        }
        try {
            //配置参数
            val hintType=Hashtable<EncodeHintType,String>()
            hintType[EncodeHintType.CHARACTER_SET] = "UTF-8"
            hintType[EncodeHintType.ERROR_CORRECTION] = "H"//容错级别 这里选择最高H级别
            hintType[EncodeHintType.MARGIN] = "0" //外边距

            val writer= QRCodeWriter()
            // Error correction level H and zero margin mean the code's modules are scaled to fill
            // the whole 226 by 226 matrix.
            val matrix: BitMatrix = writer.encode(content,BarcodeFormat.QR_CODE, 226, 226,hintType)
            val pixels = IntArray(226 * 226)
            for (y in 0 until 226) {
                for (x in 0 until 226) {
                    var color = Color.WHITE
                    if (matrix[x, y]) {
                        color = Color.BLACK
                    }
                    // Pixels are stored row by row, so x = 5, y = 2 lands at index 2 × 226 + 5 =
                    // 457.
                    pixels[y * 226 + x] = color
                }
            }
            val bitmap = Bitmap.createBitmap(226, 226, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, 226, 0, 0, 226, 226)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 分享
     */
    fun share() {
        // This fragment receives the bottom sheet's item clicks.
        val shareBottomSheetDialogFragment = WXShareBottomSheetDialogFragment()
        shareBottomSheetDialogFragment.setOnShareItemClickListener(this)
        shareBottomSheetDialogFragment.show(requireActivity().supportFragmentManager, "share")
    }

    override fun onQQClick() {}

    override fun onWxSessionClick() {
        val imageView = requireView().findViewById<ImageView>(R.id.iv_qr_code)
        // Nothing is shared until compositePicture has set a bitmap, because before that the image
        // view holds no BitmapDrawable.
        val bitmapDrawable = imageView.drawable as? BitmapDrawable ?: return
        val bitmap = bitmapDrawable.bitmap
        if (bitmap != null) {
            WXUtils.shareImageToSession(requireContext(), bitmap)
        }
    }

    override fun onWxTimeLineCLick() {
        val imageView = requireView().findViewById<ImageView>(R.id.iv_qr_code)
        val bitmapDrawable = imageView.drawable as? BitmapDrawable ?: return
        val bitmap = bitmapDrawable.bitmap
        if (bitmap != null) {
            // Same lookup as the session share, sent to the timeline instead.
            WXUtils.shareImageToCircle(requireContext(), bitmap)
        }
    }
}
