/*
 * Keeps the magic-screen content in two places. The pending original-image key and material number
 * are held in memory. The saved copy is kept in AppPreferences for the wallpaper service. reset()
 * copies pending to saved once the live wallpaper is active. upload() clears the saved copy when
 * it is not active.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

/**
 * 魔法屏的原图与素材：制作/预览中待设置的一份，设置成功后保存的一份（壁纸服务用）
 */
object MagicRepository {

    private const val KEY_WALLPAPER = "magic_wallpaper_key"
    private const val KEY_MATERIAL = "magic_material_no"

    /**
     * Pending values live in memory only, so they are lost when the process ends.
     */
    private var pendingKey: String? = null
    private var pendingMaterial: String? = null

    fun backgroundPath(key: String): String = WallPaperModuleHelper.getAppCacheDir() + key

    /**
     * The path is the cache directory, then the material number, then a suffix returned by
     * StringDecryptor.
     */
    fun materialPath(materialNo: String): String =
        StringBuffer(WallPaperModuleHelper.getCacheDirPathAlt()).append(materialNo).append(StringDecryptor.decrypt("")).toString()

    fun saveMaterial(key: String, materialNo: String) {
        pendingKey = key
        pendingMaterial = materialNo
    }

    fun setMaterial(materialNo: String) {
        pendingMaterial = materialNo
    }

    /**
     * Preview reads only the pending key. Otherwise an empty saved value, which upload() writes,
     * counts as unset and falls back to the pending key.
     */
    fun getKey(preview: Boolean): String? =
        if (preview) pendingKey else AppPreferences.preferences.getString(KEY_WALLPAPER).takeIf { it.isNotEmpty() } ?: pendingKey

    fun getMaterial(preview: Boolean): String? =
        if (preview) pendingMaterial else AppPreferences.preferences.getString(KEY_MATERIAL).takeIf { it.isNotEmpty() } ?: pendingMaterial

    fun checkPermission(context: Context): Boolean {
        // wallpaperInfo is null for a static wallpaper, so the check is true only when the live
        // wallpaper is this app's MagicService.
        val info = WallpaperManager.getInstance(context).wallpaperInfo
        return info != null && TextUtils.equals(context.packageName, info.packageName)
                && TextUtils.equals(info.serviceName, MagicService::class.java.name)
    }

    /** 设置成功：保存待设置的原图与素材 */
    fun reset() {
        // A null pending value is skipped, so the saved value from an earlier set stays.
        pendingKey?.let { AppPreferences.preferences.put(KEY_WALLPAPER, it) }
        pendingMaterial?.let { AppPreferences.preferences.put(KEY_MATERIAL, it) }
    }

    /** 魔法屏未生效时清掉已保存的内容 */
    fun upload(context: Context) {
        if (checkPermission(context)) return
        AppPreferences.preferences.put(KEY_WALLPAPER, "")
        AppPreferences.preferences.put(KEY_MATERIAL, "")
    }
}
