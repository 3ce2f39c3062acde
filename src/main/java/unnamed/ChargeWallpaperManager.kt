/*
 * Applies a wallpaper as the charging animation through ChargeManager, then pops a setting-success
 * dialog for the charge scene over the given activity.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.lxj.xpopup.XPopup

/** 随机壁纸里的充电壁纸：设为充电动画并弹出设置成功 */
class ChargeWallpaperManager(private val activity: Activity) {

    fun show(wallpaper: WallPaperBean?) {
        // A null wallpaper does nothing: nothing is set and no dialog opens.
        if (wallpaper == null) return
        ChargeManager.setWallpaper(activity, wallpaper)
        XPopup.Builder(activity)
            .asCustom(SettingSuccessfulDialog(activity, SetSuccessScene.CHARGE_ANIM, null, wallpaper))
            .show()
    }
}
