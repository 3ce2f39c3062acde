/*
 * Reuses the whole MakeVideoActivity flow and overrides only the event name, the wallpaper id and
 * the final save step.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.lxj.xpopup.XPopup
import unnamed.StringDecryptor

/**
 * 制作充电动画：预览所选视频（intent 中的 MakeWallpaperParameters），存到本地后设为充电动画
 */
class MakeChargeoActivity : MakeVideoActivity() {

    override fun getEventName(): String = StringDecryptor.decrypt("")

    override fun getWallpaperId(): String = StringDecryptor.decrypt("")

    /**
     * Builds a user-made WallPaperBean keyed by buildFileName and passes it to ChargeManager as
     * the charging animation. It then shows the success dialog.
     */
    override fun saveWallpaper() {
        val wallpaperBean = WallPaperBean()
        wallpaperBean.userMakeWallpaper = true
        wallpaperBean.userMakeWallpaperId = buildFileName()
        ChargeManager.setWallpaper(this, wallpaperBean)
        // The back button cannot dismiss the result dialog.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getWallpaperId()))
            .show()
    }
}
