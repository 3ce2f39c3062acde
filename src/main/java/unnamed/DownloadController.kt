/*
 * Keeps one WallpaperNotificationHelper and forwards app calls to it. prepare() creates it only
 * when it is missing, while startDownload() always replaces it. setActive, start and
 * refreshThrottled only log through Tag when it is missing, and the null-safe calls then do
 * nothing. refreshThrottled ignores calls within 1500 ms of the last accepted one. restartApp
 * finishes every activity that ActivityUtils lists and relaunches MyLauncherActivity through a
 * one-shot PendingIntent.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import unnamed.StringDecryptor.decrypt

object DownloadController {

    /**
     * Starts at 0, so the first refreshThrottled call always passes the cooldown check.
     */
    private var lastRefreshTime: Long = 0
    private var downloader: WallpaperNotificationHelper? = null

    fun restartApp() {
        // Close all currently open activities (including non-main ones)
        for (activity in ActivityUtils.getActivityList()) {
            activity.finish()
        }
        // Get a context reference
        val context = AppConfig.currentContext().applicationContext
        // Common restart/relaunch logic
        val startIntent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setClass(context, MyLauncherActivity::class.java)
            addCategory(decrypt(""))
            putExtra(decrypt(""), true)
        }
        // send() fires at once; FLAG_ONE_SHOT lets this PendingIntent be used a single time.
        PendingIntent.getActivity(
            context,
            999,
            startIntent,
            PendingIntent.FLAG_ONE_SHOT
        ).send()
    }

    fun setActive(active: Boolean) {
        if (downloader == null) {
            Tag.logTag(decrypt(""))
        }
        downloader?.updateSoundIcon(active, true)
    }

    fun start() {
        if (downloader == null) {
            Tag.logTag(decrypt(""))
        }
        downloader?.scheduleAlarm()
        // scheduleAlarm has already run by this point; previews refresh only when a helper exists
        // and reports wallpapers.
        if (downloader?.isWallpapersEmpty() == true || downloader == null) return
        downloader?.refreshPreviews(true)
    }

    fun prepare() {
        if (downloader == null) {
            // 获取全局的 Application 上下文
            val context = AppConfig.currentContext().applicationContext
            downloader = WallpaperNotificationHelper(context)
        }
        downloader?.showNotification()
    }

    fun startDownload(
        wallpapers: ArrayList<ImageSource2>,
        categoryName: String,
        categoryTitle: String
    ) {
        // 获取全局的 Application 上下文
        val context = AppConfig.currentContext().applicationContext
        // Any earlier helper is dropped, so the new wallpapers never mix with an older instance's
        // state.
        downloader = WallpaperNotificationHelper(context)
        downloader?.setWallpapers(
            wallpapers,
            categoryName,
            categoryTitle
        )
        downloader?.refreshPreviews(true)
    }

    // 刷新
    fun refreshThrottled() {
        // 获取当前时间
        val currentTime = System.currentTimeMillis()

        // 检查最后一次刷新时间和当前时间的差值
        if (currentTime - lastRefreshTime < 1500) {
            return
        }

        // 如果没有在冷却期内，执行刷新逻辑
        if (downloader == null) {
            Tag.logTag(decrypt(""))
        }
        // The time is stored even when downloader is null, so a missing helper still starts a
        // cooldown.
        lastRefreshTime = System.currentTimeMillis()
        downloader?.refreshPreviews(true)
    }
}
