/*
 * matches and route both parse the message from the intent again. route reads the n_extras string,
 * turns it into a notification bean and starts the page that bean targets. It opens the main page
 * when the message, the extras or the target cannot be read.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.push.NotificationCustomBean
import org.json.JSONObject

/**
 * 厂商通道推送：点击通知打开启动页时，消息 JSON 在 intent 的 data 或 JMessageExtra 中，
 * 其中自定义字段 n_extras 指明目标页面。
 */
object CustomPushRouter {

    fun message(intent: Intent): JSONObject? {
        // dataString wins over the extra. If both are null or empty, the result is null.
        val data = intent.dataString ?: intent.extras?.getString("JMessageExtra")
        if (data.isNullOrEmpty()) return null
        return try {
            JSONObject(data)
        } catch (e: Exception) {
            null
        }
    }

    fun matches(intent: Intent): Boolean = message(intent) != null

    fun route(activity: Activity, intent: Intent) {
        val extras = message(intent)?.optString("n_extras") ?: ""
        // Extras that Gson cannot parse give a null bean, which leads to PageTag.MAIN.
        val bean = try {
            GsonUtils.fromJson(extras, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            null
        }
        val pageId = bean?.getTargetPageTag()?.id ?: com.dalritro.pipi.wallpaper.base.bean.PageTag.MAIN.id
        activity.startActivity(PageNavigator.getPageIntent(activity, pageId))
    }
}
