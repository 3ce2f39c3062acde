/*
 * Handles a close or back tap and ignores repeat taps that come within one second. When the event
 * bean allows it, a dialog offering a free chance is shown first instead of closing. For any tap
 * that gets through, the callback receives PAY_SUCCESSFUL if the dialog unlocks and CLOSE
 * otherwise. After markHandled is called, the dialog is skipped and every later tap closes
 * directly.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.DebouncingUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import com.lxj.xpopup.XPopup

/**
 * 处理关闭点击，过滤快速重复点击
 */
class DetainClickHandler {
    private val KEY4AVOID_QUICK_CLICK_DSH = StringDecoder.decode("")

    private var activity: Activity
    private var isHandled: Boolean = false

    constructor(activity: Activity) {
        this.activity = activity
    }

    /**
     * 标记为已处理
     */
    fun markHandled() {
        isHandled = true
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun getActivity(): Activity {
        return activity
    }

    fun handleClose(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        // A filtered tap returns without calling the callback, so callers must not wait on it.
        if (isLastClick()) {
            return
        }
        // 未点过开通、可看视频解锁的壁纸：先用看视频得免费机会挽留
        if (!isHandled && eventHelper?.bean != null && eventHelper.isDetain4DetailVip && FreeVipHelper.isSupportedPayType(eventHelper.actionType)) {
            // Touching outside does not dismiss this dialog, and its two callbacks report the
            // scene in place of the direct CLOSE below.
            XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(Detain4GetFreeChanceDialog(activity, eventHelper, object : UnlockCallback {
                override fun onUnlockSuccess() = callback(Detain4ClickBackScene.PAY_SUCCESSFUL)

                override fun onDismissed() = callback(Detain4ClickBackScene.CLOSE)
            })).show()
            return
        }

        callback(Detain4ClickBackScene.CLOSE)
    }

    /**
     * 是否是重复点击场景，过滤重复点击产生的异常影响
     */
    private fun isLastClick(): Boolean {
        return !DebouncingUtils.isValid(KEY4AVOID_QUICK_CLICK_DSH, 1000L)
    }
}
