/*
 * Handles custom messages from the push service and checks for push-launch intents.
 * handleCustomMessage parses the message extra as JSON and reads an integer type and a content
 * string. It logs an event, then shows a custom notification for type 1 or passes the content to
 * PushContentHandler for type 2. Other types are ignored.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CustomMessage
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import org.json.JSONException
import org.json.JSONObject

object PushMessageHandler {

    var marker: String = StringDecoder.decode("")

    /** 解析自定义消息的 extra，按类型交给对应的处理方。 */
    @Throws(JSONException::class)
    fun handleCustomMessage(context: Context, message: CustomMessage) {
        // Both null and empty extras return here, before any JSON parsing.
        val extra = message.extra ?: ""
        if (TextUtils.isEmpty(extra)) {
            return
        }
        Tag.logTag(StringDecoder.decode("") + message)
        // An extra that is not valid JSON throws JSONException out to the caller, as declared
        // above.
        val json = JSONObject(extra)
        // A missing type reads as 0, which matches no branch below, so nothing is shown or
        // tracked.
        val type = json.optInt(StringDecoder.decode(""), 0)
        val content = json.optString(StringDecoder.decode(""))
        Tag.logTag(StringDecoder.decode("") + content)
        if (TextUtils.isEmpty(content)) {
            return
        }
        val text = content.toString()
        when (type) {
            1 -> {
                EventTracker3.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                PushNotificationCustomManager.showCustomNotification(context, text)
            }
            2 -> {
                EventTracker3.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                PushContentHandler.handle(context, text)
            }
        }
    }

    /** 通知所有已打开的主界面刷新。 */
    fun notifyMainActivities() {
        // Calls postInitialTab on every open MainActivity found in ActivityUtils' list, so several
        // main screens all update.
        val activityList: List<Activity> = ActivityUtils.getActivityList()
        for (activity in activityList) {
            if (activity is MainActivity) {
                activity.postInitialTab()
            }
        }
    }

    /** 任一标记为 true 即视为推送跳转。 */
    fun isPushIntent(intent: Intent): Boolean {
        // Two keys are checked, so an intent carrying either flag counts; absent extras default to
        // false.
        return intent.getBooleanExtra(StringDecoder.decode(""), false)
                || intent.getBooleanExtra(StringDecoder.decode(""), false)
    }
}
