/*
 * Wraps the JPush SDK. init configures consent and location settings, starts the SDK, clears the
 * badge and reports the registration ID to the backend through postEvent while a stored preference
 * flag is false. stop revokes collection consent. The tag methods add tags through JPush, and
 * fetchTags asks the backend through ReportSender. Both network calls are asynchronous, and their
 * failure handlers do nothing.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.dalritro.pipi.wallpaper.base.constants.Tag

import org.json.JSONObject

object PushManager {

    /**
     * 获取当前设集合
     */
    fun fetchTags(context: Context, callback: (Set<String>) -> Unit) {
        // Without a registration ID nothing is requested, and the callback never runs.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
            return
        }
        ReportSender().fetchPushTags(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                //success
                //记录tag信息
                Tag.log(StringDecryptor.decrypt(""))
                val tagList: LinkedHashSet<String> = linkedSetOf()
                // The callback gets a fresh insertion-ordered set and runs only on success; the
                // response argument is not read.
                callback.invoke(tagList)
            }

            override fun onFailure(response: JSONObject?) {
                //error
            }
        })
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        //初始化JPush
        //初始化认证
        JCollectionAuth.setAuth(context, true)
        //关闭Lbs
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppConfig.isDebug())
        JPushInterface.init(context.applicationContext)


        // Read after init, the ID may still be empty, and an empty ID skips the report below.
        val registrationID = JPushInterface.getRegistrationID(context)


        val hasPostedRegisterID =
            AppPreferences.preferences
                .getBoolean(
                    StringDecryptor.decrypt(""),
                    false
                )
        Tag.log(StringDecryptor.decrypt("") + registrationID)

        // Resets the launcher badge count on every init.
        JPushInterface.setBadgeNumber(context.applicationContext, 0)

        // Only postEvent's success handler writes a true flag, so after a failed report the next
        // init tries again.
        if (!TextUtils.isEmpty(registrationID) && !hasPostedRegisterID) {
            //register
            postEvent(registrationID)
        }
    }

    /**
     * Reverses the consent granted in init and also disables automatic wakeup.
     */
    fun stop(context: Context) {
        JCollectionAuth.setAuth(context, false)
        JCollectionAuth.enableAutoWakeup(context, false)
    }

    /*
     * 添加新的标签
     */
    fun addTags(context: Context, tagList: Set<String>) {
        JPushInterface.addTags(context, 1, tagList)
    }

    /**
     * Wraps the single tag in a set and passes the same sequence argument as addTags.
     */
    fun addTag(context: Context, tag: String) {
        val tagList = mutableSetOf<String>()
        tagList.add(tag)
        JPushInterface.addTags(context, 1, tagList)
    }

    /**
     * Builds a new JSONObject on each call, holding the registration ID and aaid under keys from
     * StringDecryptor.
     */
    fun postEvent(registrationID: String, aaid: String = "") {
        val params = JSONObject()
        params.put(StringDecryptor.decrypt(""), registrationID)
        params.put(StringDecryptor.decrypt(""), aaid)
        ReportSender().reportPushRegistration(params, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                //success
                Tag.log(StringDecryptor.decrypt(""))
                // Stores true only after the backend accepts the report.
                AppPreferences.preferences
                    .put(StringDecryptor.decrypt(""), true)
            }

            override fun onFailure(response: JSONObject?) {
                //error
            }
        })
    }
}
