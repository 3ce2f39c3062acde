package unnamed

import android.content.Intent

/** 桌面小组件：识别由小组件点击打开的启动 intent（带有目标页面） */
object WidgetRefresher {

    fun isWidgetIntent(intent: Intent): Boolean =
        intent.extras?.containsKey(StringDecryptor.decrypt("")) == true
}
