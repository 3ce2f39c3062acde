/*
 * Sends WeChat requests through one lazily created SDK instance: a webpage share to chat or
 * timeline, and a login authorization request. Both go through getApi, so the instance is built on
 * first use with the current application. The share wraps a webpage object in a media message with
 * a title, a description and PNG thumbnail bytes. It then sends the message with a timestamped
 * transaction id.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import java.io.ByteArrayOutputStream
import unnamed.StringDecryptor

object ShareManager {

    private val shareTitle: String = StringDecryptor.decrypt("")
    private val shareDescription: String = StringDecryptor.decrypt("")


    /**
     * Encodes as PNG, which ignores the quality value. When asked, it recycles the bitmap, so the
     * caller must not touch it afterwards. A failure to close the stream is only logged.
     */
    private fun compressBitmap(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Built on the first getApi call and kept from then on, so share and auth use the same
     * instance.
     */
    private val apiDelegate = lazy {
        WXAPIFactory.createWXAPI(
            MainApplication.getCurrentInstance(), StringDecryptor.decrypt(""), false
        )
    }

    private fun getApi(): IWXAPI {
        return apiDelegate.value
    }

    /**
     * A null prefix gives just the current millis. A prefix "x" gives "x" followed by the millis,
     * keeping transaction ids distinct across sends.
     */
    private fun appendTimestamp(prefix: String?): String {
        return if (prefix == null) {
            System.currentTimeMillis().toString()
        } else {
            prefix + System.currentTimeMillis()
        }
    }

    fun shareWebpage(context: Context, targetScene: Int = 0) {
        val webpage = WXWebpageObject().apply {
            webpageUrl = ""
        }
        val message = WXMediaMessage(webpage).apply {
            title = shareTitle
            description = shareDescription
            val original = BitmapFactory.decodeResource(
                context.resources, R.mipmap.icon
            )
            // The 150x150 filtered copy is the only bitmap sent, so the decoded original is
            // recycled right after scaling.
            val thumbnail = Bitmap.createScaledBitmap(
                original, 150, 150, true
            )
            original.recycle()
            thumbData = compressBitmap(thumbnail, true)
        }
        val request = SendMessageToWX.Req().apply {
            transaction = appendTimestamp(StringDecryptor.decrypt(""))
            this.message = message
            // 1 selects the timeline; 0 and any other value fall back to a chat session.
            scene = when (targetScene) {
                0 -> SendMessageToWX.Req.WXSceneSession
                1 -> SendMessageToWX.Req.WXSceneTimeline
                else -> SendMessageToWX.Req.WXSceneSession
            }
        }
        getApi().sendReq(request)
    }

    /** 微信登录：经同一 SDK 实例请求授权；SDK 报告未安装微信或未能发出时返回 false */
    fun sendAuth(): Boolean {
        val request = SendAuth.Req().apply {
            scope = AUTH_SCOPE
        }
        // && short-circuits, so sendReq is never called when WeChat is reported missing.
        return getApi().isWXAppInstalled && getApi().sendReq(request)
    }

    private const val AUTH_SCOPE = "snsapi_userinfo"
}
