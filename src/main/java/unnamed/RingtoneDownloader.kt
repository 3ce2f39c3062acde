/*
 * Enabled only when the ringtone config's natureEnable equals 1; start opens the web view page and
 * does not check that flag itself.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.web.WebViewActivity

/** 视频铃声：功能开关取自启动时拉取的铃声配置，开启时打开视频铃声页 */
object RingtoneDownloader {

    interface OnFinishListener {
        fun onFinish()
    }

    fun isEnabled(): Boolean = AppStateManager.ringtoneConfig.natureEnable == 1

    fun start(activity: Activity) {
        WebViewActivity.start(activity)
    }

    /** 当前没有进行中的铃声下载，立即回调完成 */
    fun setFinishListener(listener: OnFinishListener) {
        listener.onFinish()
    }
}
