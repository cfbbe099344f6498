/*
 * Builds every storage path from one root folder on external storage; hasRootPath creates that
 * folder when it is missing.
 */
package com.util.constant

import android.os.Environment

import java.io.File

/**
 * 存储文件路径
 */
object FileConstants {


    /**外置存储卡的根目录   */
    val ROOT_PATH: String = Environment.getExternalStorageDirectory().path + "/tutuba"

    /**Records  */
    val RECORDS_PATH: String = "$ROOT_PATH/Records/"

    /**拍照  */
    val CAPTURE_PATH: String = "$ROOT_PATH/Picture/"

    /**临时   */
    val TEMP_PATH: String = "$ROOT_PATH/.Temp/"

    /**文件下载路径   */
    val DOWNLOAD: String = "$ROOT_PATH/download/"

    /**保存二维码路径   */
    val SAVE_QR_PATH: String = "$ROOT_PATH/wx_qr.png"
    /**用户头像存放路径   */
    val USER_HEADER_PATH: String = "$ROOT_PATH/userhead.jpg"
    /**拍照缓存路径  */
    val CAMERA_TEMP_PATH: String = "$ROOT_PATH/camera_"

    /**身份证正面  */
    val CARD_PROS_PATH: String = "$ROOT_PATH/card_f.png"

    /**身份证反面  */
    val CARD_CONS_PATH: String = "$ROOT_PATH/card_b.png"

    /**手持身份证  */
    val CARD_HAND_PATH: String = "$ROOT_PATH/card_h.png"
    /**营业执照  */
    val LICENSE_PATH: String = "$ROOT_PATH/license.png"

    /**比特币路径   */
    val BTC: String = ROOT_PATH + "/btcWallet"

    /**
     * 判断根目录是否存在，不存在则创建
     *
     * @return true 存在
     */
    fun hasRootPath(): Boolean {
        val file = File(ROOT_PATH)
        if (!file.exists()) {
            // mkdirs also creates missing parent folders, and its result is ignored, so the line
            // below judges success.
            file.mkdirs()
            // Returns false when creation failed, since isDirectory is only true once the folder
            // exists.
            return file.isDirectory
        } else {
            // Also returns true when the path exists but is a file rather than a folder.
            return true
        }
    }
}
