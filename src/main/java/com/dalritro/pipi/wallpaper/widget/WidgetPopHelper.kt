/*
 * Shows the add-dynamic-widget dialog on the given activity unless AppStateManager reports that
 * the first run is done.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import com.lxj.xpopup.XPopup
import unnamed.AppStateManager

/** 首次启动时引导添加动态壁纸小组件（弹窗展示后记为已引导） */
object WidgetPopHelper {
    fun show(activity: Activity) {
        if (AppStateManager.isFirstRunDone()) return
        XPopup.Builder(activity).asCustom(AddDynamicWidgetDialog(activity)).show()
    }
}
