/*
 * Opens external app links chosen by LinkType, using keys held in a MediaLinkInfo. handleLinkClick
 * is the entry point: it uses pendingLinkInfo when set, otherwise fetches the info through
 * ReportSender behind a progress dialog and caches it on success. Jump then picks the key field
 * for the type and passes it to an opener. The opener checks that the target package is installed,
 * appends the key to a URI prefix and calls launchUri, or shows a toast when the package is
 * missing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.bean.MediaLinkInfo
import org.json.JSONObject

/**
 * 链接跳转工具
 *
 */
object LinkOpener {

    /**
     * 缓存的跳转信息
     */
    var pendingLinkInfo: MediaLinkInfo? = null

    /**
     * 通过链接类型，打开相关链接
     */
    private fun Jump(context: Context, type: LinkType, info: MediaLinkInfo) {
        // A null key field for the chosen type makes the click do nothing, with no toast; types
        // not listed here are ignored as well.
        when (type) {
            LinkType.DOU_YIN ->{
                info.douYinUserId?.let {
                    openDouYin(context, it)
                }
            }
            LinkType.KUAI_SHOU -> {
                info.kuaiShouUserId?.let {
                    openKuaiShou(context, it)
                }
            }
            LinkType.QQ_GROUP -> {
                info.qqGroupKey?.let {
                    openQqGroup(context, it)
                }
            }
            // Customer-service links reuse the QQ group opener and differ only in reading
            // customerKey.
            LinkType.QQ_CUSTOMER_SERVICES -> {
                info.customerKey?.let {
                    openQqGroup(context, it)
                }
            }

            else -> {}
        }
    }

    /**
     * 打开抖音
     */

    private fun openDouYin(context: Context, key: String) {
        // Any exception from the install check or the launch is swallowed, so a failed open is
        // silent.
        try {
            if (AppUtils.isAppInstalled(StringDecryptor.decrypt(""))) {
                val uri = StringDecryptor.decrypt("") + key
                launchUri(context, uri)
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 打开快手
     */

    private fun openKuaiShou(context: Context, key: String) {
        try {
            if (AppUtils.isAppInstalled(StringDecryptor.decrypt(""))) {
                val uri = StringDecryptor.decrypt("") + key
                launchUri(context, uri)
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 打开QQ群或QQ客服
     */

    private fun openQqGroup(context: Context, key: String) {
        try {
            if (AppUtils.isAppInstalled(StringDecryptor.decrypt(""))) {
                val uri = StringDecryptor.decrypt("") + key
                launchUri(context, uri)
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 启动Uri链接
     */
    private fun launchUri(context: Context, uri: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(uri)
            // NEW_TASK lets the start succeed even when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This is called before startActivity, so it runs even when the launch then throws.
            ActivityAdLifecycle.markAdShowing()
            context.startActivity(intent)
        } catch (e: Exception) {
            Tag.logTag(StringDecryptor.decrypt(""))
        }
    }

    /**
     * 处理链接跳转，没有缓存信息时先请求链接信息
     */
    fun handleLinkClick(activity: Activity, type: LinkType) {
        // The cache is read once into a local, so the null check and the Jump use the same value.
        val linkInfo = pendingLinkInfo
        if (linkInfo != null) {
            Jump(activity, type, linkInfo)
        } else {
            AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = activity)
            ReportSender().send(object : HttpCallbacks.DefaultResponseCallback {
                override fun onSuccess(response: JSONObject?) {
                    AppStateManager.dismissProgress(activity)
                    // A null response, or a body that Gson maps to null, dismisses the progress
                    // without caching, jumping or showing any toast.
                    val info = response?.let {
                        GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), MediaLinkInfo::class.java)
                    }
                    if (info != null) {
                        pendingLinkInfo = info
                        Jump(activity, type, info)
                    }
                }

                // On failure nothing is cached, so the next click requests the info again.
                override fun onFailure(errorResponse: JSONObject?) {
                    AppStateManager.dismissProgress(activity)
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
        }
    }

}
