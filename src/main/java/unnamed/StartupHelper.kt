/*
 * Sets the ad-showing flag in ActivityAdLifecycle before the app leaves for the system page.
 */
package unnamed

import android.app.Activity

/** 页面跳转系统壁纸设置页前的准备：从系统页返回不算回到前台，不弹开屏广告 */
object StartupHelper {
    fun prepareLaunch(activity: Activity) {
        ActivityAdLifecycle.markAdShowing()
    }
}
