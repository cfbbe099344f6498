/*
 * Builds WeChat Open SDK requests that open a mini program or share a mini-program card, a video
 * or an image, and sends each one through a new IWXAPI made from the given context. Every share
 * method follows one path. It wraps the content in a media object and puts it in a WXMediaMessage
 * with a 150 by 150 thumbnail turned into bytes by ByteUtils.bmpToByteArray. It then tags the
 * request with a string from buildTransaction, picks the chat session or timeline scene, and calls
 * sendReq. The methods are independent, can be called in any order, return nothing and discard the
 * result of sendReq.
 */
package com.renromex.tutuba.wxapi

import android.content.Context
import android.graphics.Bitmap
import com.renromex.tutuba.utils.ByteUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXUtils {

    /**
     * Set as the webpageUrl of both mini-program share cards; it is the only value the object
     * keeps between calls.
     */
    private val webpageUrl = "http://www.helmet-share.example/"
    //  小程序对象
    @JvmStatic
    fun launchMiniProgram(context: Context?) {
        // Each call builds its own IWXAPI and opens the release build of one fixed mini program,
        // with no path set.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开类型，测试版，体验版和正式版
        api.sendReq(req)
    }

    //  小程序对象
    @JvmStatic
    fun launchMiniProgram(context: Context, path: String?, userName: String="") {
        // Same request as the one-argument overload, except that the caller picks the mini program
        // through userName and the page through path.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName// 填小程序原始id
        req.path = path// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开类型，测试版，体验版和正式版
        api.sendReq(req)
    }


    // 分享小程序
    @JvmStatic
    fun shareMiniProgram(
        context: Context?,
        bitmap: Bitmap?,
        title: String?,
        path: String?,
        description: String?,
        type: String?
    ) {
        // A null bitmap fails at the bitmap!! below with a NullPointerException, after the IWXAPI
        // exists but before anything is sent.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val miniProgramObj =
            WXMiniProgramObject()
        miniProgramObj.webpageUrl = webpageUrl
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE
        miniProgramObj.userName ="YOUR_SHARE_MINI_PROGRAM_ID" // 关联的小程序原始id
        miniProgramObj.path = path // 关联的小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = description
        // createScaledBitmap forces 150 by 150 with filtering, so a 300 by 150 image is squeezed
        // to half its width rather than cropped.
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true) // 小程序消息封面图片
        val req = SendMessageToWX.Req()
        // The caller's type only prefixes the transaction tag; it does not change what is shared.
        req.transaction = buildTransaction(type)
        req.message = msg
        req.scene = WXSceneSession //会话
        api.sendReq(req)
    }

    // 分享小程序
    @JvmStatic
    fun shareMiniProgramCircle(
        context: Context?,
        bitmap: Bitmap?,
        title: String?,
        path: String?,
        description: String?,
        type: String?
    ) {
        // Builds exactly the same card as shareMiniProgram; only the scene below differs, posting
        // to the timeline instead of a chat.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val miniProgramObj =
            WXMiniProgramObject()
        miniProgramObj.webpageUrl = webpageUrl
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE
        miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID"
        miniProgramObj.path = path // 关联的小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = description
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true) // 小程序消息封面图片
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(type)
        req.message = msg
        req.scene = WXSceneTimeline //朋友圈
        api.sendReq(req)
    }

    /**
     * Appends the current time in milliseconds to type: "image" at 1712 ms gives "image1712", and
     * a null type gives just "1712". Two calls with the same type in the same millisecond produce
     * equal tags.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    // 分享视频到朋友圈
    @JvmStatic
    fun shareVideoToCircle(
        context: Context?,
        bitmap: Bitmap?,
        videoUrl: String?,
        videoTitle: String?,
        videoDescription: String?
    ) {
        // Shares the video by its URL in a WXVideoObject with a fixed "video" transaction prefix.
        // The thumbnail bitmap is required, because the bitmap!! below throws on null.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")

        //初始化一个WXVideoObject，填写url
        val video = WXVideoObject()
        video.videoUrl = videoUrl

        //用 WXVideoObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(video)
        msg.title = videoTitle
        msg.description = videoDescription
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true) // 消息缩略图
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("video")
        req.message = msg
        req.scene = WXSceneTimeline // 分享到朋友圈
        api.sendReq(req)
    }

    // 分享视频到session
    @JvmStatic
    fun shareVideoToSession(
        context: Context?, bitmap: Bitmap?,
        videoUrl: String?,
        videoTitle: String?,
        videoDescription: String?
    ) {
        // Identical to shareVideoToCircle except that the request goes to a chat session.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")

        //初始化一个WXVideoObject，填写url
        val video = WXVideoObject()
        video.videoUrl = videoUrl

        //用 WXVideoObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(video)
        msg.title = videoTitle
        msg.description = videoDescription
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true) // 消息缩略图
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("video")
        req.message = msg
        req.scene = WXSceneSession // 分享到会话
        api.sendReq(req)
    }

    /**
     * The full bitmap is wrapped as the image itself, while a 150 by 150 copy becomes the
     * thumbnail. The IWXAPI is created last, after the request is complete, which changes nothing
     * in what is sent.
     */
    @JvmStatic
    fun shareImageToSession(context: Context?, bitmap: Bitmap?) {
        //初始化一个WXImageObject对象，填写分享的本地图片
        val imageObject = WXImageObject(bitmap)

        //用WXImageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        //设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("image")
        req.message = msg
        req.scene = WXSceneSession //朋友圈SendMessageToWX.Req.WXSceneTimeline，会话WXSceneSession，收藏WXSceneFavorite
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        api.sendReq(req)
    }


    /**
     * Same as shareImageToSession but posted to the timeline; no title or description is set.
     */
    @JvmStatic
    fun shareImageToCircle(context: Context?, bitmap: Bitmap?) {
        //初始化一个WXImageObject对象，填写分享的本地图片
        val imageObject = WXImageObject(bitmap)

        //用WXImageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        //设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("image")
        req.message = msg
        req.scene = WXSceneTimeline //朋友圈WXSceneTimeline，会话SendMessageToWX.Req.WXSceneSession，收藏WXSceneFavorite
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        api.sendReq(req)
    }

    /**
     * Adds title and description to the message and otherwise matches the two-argument
     * shareImageToCircle, including its failure at bitmap!! when the bitmap is null.
     */
    @JvmStatic
    fun shareImageToCircle(context: Context?, bitmap: Bitmap?, title: String?, description: String?) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        //初始化一个WXImageObject对象，填写分享的本地图片
        val imageObject = WXImageObject(bitmap)

        //用WXImageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        msg.title = title
        msg.description = description

        //设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("image")
        req.message = msg
        req.scene = WXSceneTimeline //朋友圈WXSceneTimeline，会话SendMessageToWX.Req.WXSceneSession，收藏WXSceneFavorite
        api.sendReq(req)
    }
}
