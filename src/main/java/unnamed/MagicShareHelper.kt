/*
 * Applies a magic screen from an Activity. When MagicService is already the live wallpaper, the
 * pending content is saved at once and a success dialog is shown. Otherwise the system
 * live-wallpaper picker is opened with MagicService preselected.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.lxj.xpopup.XPopup

/** 设置魔法屏：已生效则保存并提示成功，否则打开系统动态壁纸设置页（结果回到 requestCode 300） */
object MagicShareHelper {

    fun share(activity: Activity, bean: MagicBean) {
        if (MagicRepository.checkPermission(activity.applicationContext)) {
            // The pending content is saved before the dialog appears, so the running wallpaper
            // service can read it from preferences.
            MagicRepository.reset()
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, bean.id.toString()))
                .show()
        } else {
            // On this path nothing is written to preferences, and the pending content stays in
            // memory only.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(activity.application, MagicService::class.java)
            )
            activity.startActivityForResult(intent, 300)
        }
    }
}
