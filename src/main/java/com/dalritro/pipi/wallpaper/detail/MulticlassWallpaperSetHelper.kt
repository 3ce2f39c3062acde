/*
 * Keeps a rotating set of wallpapers. It downloads every item in the set, checks that each file is
 * on disk, saves the set as JSON through SPUtils and then starts the video wallpaper service in
 * its multi mode. These steps run as nested callbacks, so each step runs only when the one before
 * it succeeds. The auto-change switch and the auto-change mode are stored next to the set as plain
 * preferences. addWallpaper reads the saved set, appends one item and runs the whole chain again.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.ActivityAdLifecycle
import unnamed.MultiWallpaperBean
import unnamed.MultiWallpaperDownloader
import unnamed.StringDecryptor

/**
 * 自更改（轮播）
 * */
object MulticlassWallpaperSetHelper {

    // 轮播配置的存储键：壁纸集json、自动更换开关、自动更换模式
    private val wallpaperSetJsonKey: String = StringDecryptor.decrypt("")
    private val autoSetEnabledKey: String = StringDecryptor.decrypt("")
    private val autoModeKey: String = StringDecryptor.decrypt("")

    /**
     * 下载>保存>跳转动态壁纸的设置界面>应用壁纸
     * */
    fun setMulticlassWallpaper(activity: Activity, multiWallpaperBean: MultiWallpaperBean) {
        // An empty set returns before any logging, download or save.
        if (multiWallpaperBean.wallpapers.size == 0) return
        Tag.logTag(StringDecryptor.decrypt(""))
        // The save runs only after the downloader reports success, and the apply step runs only if
        // the save finds every file.
        execDownload(activity, multiWallpaperBean) {
            Tag.logTag(StringDecryptor.decrypt(""))
            saveAndNotify(multiWallpaperBean) {
                Tag.logTag(StringDecryptor.decrypt(""))
                applyVideoWallpaper(activity)
            }
        }
    }

    /**
     * 已保存的壁纸集
     * */
    fun getSavedWallpaperSet(): MultiWallpaperBean? {
        val json = SPUtils.getInstance().getString(wallpaperSetJsonKey)
        // A missing or empty stored value means no saved set.
        if (TextUtils.isEmpty(json)) return null
        // Malformed JSON is swallowed and treated the same as having no saved set.
        return try {
            GsonUtils.fromJson(json, MultiWallpaperBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setAutoSetEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(autoSetEnabledKey, enabled)
    }

    fun isAutoSetEnabled(): Boolean {
        // When the flag has never been written, the default of true means auto-change counts as
        // on.
        return SPUtils.getInstance().getBoolean(autoSetEnabledKey, true)
    }

    fun setAutoMode(mode: AutoMode) {
        // The mode is stored as an index, so this table must mirror getAutoMode. For example,
        // SIX_HOUR is written as 2 and read back as SIX_HOUR.
        val index = when (mode) {
            AutoMode.DOUBLE_CLICK -> 0
            AutoMode.ONE_HOUR -> 1
            AutoMode.SIX_HOUR -> 2
            AutoMode.TEN_HOUR -> 3
        }
        SPUtils.getInstance().put(autoModeKey, index)
    }

    fun getAutoMode(): AutoMode {
        // A missing or unknown index falls back to DOUBLE_CLICK.
        return when (SPUtils.getInstance().getInt(autoModeKey, 0)) {
            1 -> AutoMode.ONE_HOUR
            2 -> AutoMode.SIX_HOUR
            3 -> AutoMode.TEN_HOUR
            else -> AutoMode.DOUBLE_CLICK
        }
    }

    fun addWallpaper(activity: Activity, bean: WallPaperBean) {
        val savedSet = getSavedWallpaperSet()
        val currentList = savedSet?.wallpapers ?: arrayListOf()
        // With 10 saved items, the bean goes to MulticlassWallpaperAct instead of being added.
        // With 3 saved items, it is appended as the fourth and currentIndex becomes 3, so the new
        // item is current.
        if (currentList.size >= 10) {
            MulticlassWallpaperAct.launchWithBean(activity, bean)
        } else {
            currentList.add(bean)
            val multiWallpaperBean = MultiWallpaperBean()
            multiWallpaperBean.currentIndex = currentList.size - 1
            multiWallpaperBean.wallpapers = currentList
            setMulticlassWallpaper(activity, multiWallpaperBean)
        }
    }

    /** 开始视频壁纸服务 */
    private fun applyVideoWallpaper(activity: Activity) {
        // The multi mode is enabled before either branch, so the service sees it whether it is
        // already active or chosen next.
        VideoWallpaperService.enableMulticlassMode()
        // When the service is already active, apply updates it without opening the system screen.
        if (WallPaperModuleHelper.isVideoWallpaperActive(activity)) {
            VideoWallpaperService.apply(activity)
        } else {
            // 跳转系统的动态壁纸设置界面
            val intent = Intent(StringDecryptor.decrypt(""))
            intent.putExtra(
                    StringDecryptor.decrypt(""),
                    ComponentName(activity, VideoWallpaperService::class.java))
            try {
                // If the screen cannot be started, the exception is logged and the activity's
                // result is set.
                ActivityAdLifecycle.markAdShowing()
                activity.startActivityForResult(intent, 50005)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.setResult(-1)
            }
        }
    }

    /**
     * 下载已选的全部壁纸，成功后回调，失败时提示
     * */
    private fun execDownload(activity: Activity, multiWallpaperBean: MultiWallpaperBean, callBack: () -> Unit) {
        // The downloader reports a status code. 200 continues the chain, 500 shows a toast, and
        // any other code does nothing.
        MultiWallpaperDownloader(activity, multiWallpaperBean.wallpapers) {
            when (it) {
                200 -> {
                    callBack.invoke()
                }
                500 -> {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            }
        }.start()
    }

    private fun saveAndNotify(multiWallpaperBean: MultiWallpaperBean, callBack: () -> Unit) {
        // If any file is missing, nothing is saved, the callback is skipped and no message is
        // shown.
        if (saveIfAllDownloaded(multiWallpaperBean)) {
            Tag.logTag(StringDecryptor.decrypt(""))
            callBack.invoke()
        }
    }

    private fun saveIfAllDownloaded(multiWallpaperBean: MultiWallpaperBean): Boolean {
        var isAllOk = true
        // Every item is checked, even after one is missing. Items whose file exists get their path
        // set even when the method then returns false.
        multiWallpaperBean.wallpapers.forEach {
            val localPathBean = LocalPathBean(
                    WallPaperModuleHelper.getWallpaperFilePath(MainApplication.getCurrentInstance(), it))
            val file = File(localPathBean.path)
            if (file.exists()) {
                it.localPathBean = localPathBean
            } else {
                isAllOk = false
            }
        }
        if (!isAllOk) return false
        // The JSON includes the paths set above, so getSavedWallpaperSet returns items that carry
        // their local files.
        val json = GsonUtils.toJson(multiWallpaperBean)
        SPUtils.getInstance().put(wallpaperSetJsonKey, json)
        return true
    }
}
