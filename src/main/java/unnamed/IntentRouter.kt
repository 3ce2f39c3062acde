/*
 * When the launch intent carries a message from CustomPushRouter, this tells JPush that the
 * notification was opened.
 */
package unnamed

import android.content.Intent
import cn.jpush.android.api.JPushInterface

/** 由厂商通道推送打开启动页时，向推送 SDK 上报通知被打开 */
object IntentRouter {
    fun handle(intent: Intent) {
        // Intents that carry no message return here without reporting.
        val message = CustomPushRouter.message(intent) ?: return
        JPushInterface.reportNotificationOpened(
            AppConfig.application,
            message.optString("msg_id"),
            message.optInt("rom_type").toByte()
        )
    }
}
