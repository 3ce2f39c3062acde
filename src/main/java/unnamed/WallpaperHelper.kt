/*
 * Holds two copies of a touch-wallpaper bean: an in-memory one for previewing and a JSON copy in
 * SPUtils for the wallpaper service. setWallpaper always writes the JSON copy first. If this app's
 * TouchWallpaperService is already the live wallpaper, it then reports success at once; otherwise
 * it opens the system live-wallpaper page for that service and leaves the result to the activity's
 * onActivityResult. The in-memory bean lasts only as long as the process.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService

/**
 * 触摸壁纸：预览中的一份（[cacheBean]），设置时保存的一份（壁纸服务用）。
 * 设置经系统动态壁纸页；[TouchWallpaperService] 已是当前壁纸时直接生效。
 */
object WallpaperHelper {

    private const val KEY_BEAN = "touch_wallpaper_bean"

    private var cachedBean: TouchWallpaperBean? = null

    fun cacheBean(bean: TouchWallpaperBean) {
        cachedBean = bean
    }

    fun getBean(preview: Boolean): TouchWallpaperBean? =
        if (preview) cachedBean
        else GsonUtils.fromJson(SPUtils.getInstance().getString(KEY_BEAN), TouchWallpaperBean::class.java) ?: cachedBean

    fun isGuideShown(): Boolean = SPUtils.getInstance().getBoolean(TouchWallpaperDetailAct.KEY_GUIDE_SHOWN, false)

    /** 保存 [bean] 为桌面壁纸；已是当前壁纸时回调 [onSet]，否则打开系统设置页（结果回到 onActivityResult） */
    fun setWallpaper(activity: Activity, bean: TouchWallpaperBean, onSet: (Boolean) -> Unit) {
        SPUtils.getInstance().put(KEY_BEAN, GsonUtils.toJson(bean))
        if (isWallpaperSet(activity)) {
            onSet(true)
        } else {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity, TouchWallpaperService::class.java))
            ActivityAdLifecycle.markAdShowing()
            activity.startActivityForResult(intent, TouchWallpaperDetailAct.REQUEST_CODE)
        }
    }

    fun isWallpaperSet(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        // Both the package and the service class must match, so another app's live wallpaper or a
        // different service of this app counts as not set.
        return info.packageName == context.packageName && info.serviceName == TouchWallpaperService::class.java.name
    }
}
