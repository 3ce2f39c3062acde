/*
 * Settings screen with about, cache cleaning, logout, privacy report and a confirm-on-uncheck
 * checkbox. initBeforeLayout resolves the cache directory, starts the size calculation and shows
 * or hides the logout row from the cached state. Size calculation and cache deletion run on the
 * cached pool and post their view updates back with runOnUiThread. After a successful clean the
 * size is recalculated, and logout is announced to subscribers through a LoginEvent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedPool
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.layout_settings_activity.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.LoginEvent
import unnamed.ReportHelper
import unnamed.StringDecryptor

class SettingsActivity : BaseActivity() {
    /**
     * Empty until initBeforeLayout fills it; cleaning and size calculation both read it.
     */
    var cacheDir: String = ""

    override fun initViews() {
        super.initViews()
        tvTitle.text = StringDecryptor.decrypt("")
    }

    override fun bindBackClick() {
        super.bindBackClick()
        rlSettingAbout.setOnClickListener {
            //关于
            startActivity(Intent(this@SettingsActivity, AboutAct::class.java))
        }
        rlSettingClean.setOnClickListener {
            //缓存清理
            XPopup.Builder(this)
                .asCustom(GeneralDialog(this)
                    .setTitle(StringDecryptor.decrypt(""))
                    .setContent(StringDecryptor.decrypt(""))
                    .setCallback(object : GeneralDialog.OnDialogClickListener() {
                        override fun rightClick() {
                            runOnCachedPool {
                                // True only if every entry in the directory was deleted; the
                                // result picks the toast below.
                                val ret = FileUtils.deleteAllInDir(cacheDir)
                                DownloadHelper.clearCache()
                                // Toasts and view updates have to run on the main thread, not on
                                // the pool thread.
                                runOnUiThread {
                                    if (ret) {
                                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                                        // The size is refreshed only on success; after a failure
                                        // the old size stays shown.
                                        setCacheFileSize()
                                    } else {
                                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                                    }
                                }
                            }
                        }

                        override fun leftClick() {

                        }
                    })).show()
        }
        tvSettingQuit.setOnClickListener {
            //登出
            XPopup.Builder(this)
                .asCustom(GeneralDialog(this)
                    .setTitle(StringDecryptor.decrypt(""))
                    .setContent(StringDecryptor.decrypt(""))
                    .setCallback(object : GeneralDialog.OnDialogClickListener() {
                        override fun rightClick() {
                            // The row is hidden right away, before any subscriber handles the
                            // logout event.
                            tvSettingQuit.visibility = View.GONE
                            EventBus.getDefault().post(LoginEvent(isLogin = false))
                        }

                        override fun leftClick() {

                        }
                    })).show()
        }
        rlSettingPolicy.setOnClickListener {
            //隐私政策
            ReportHelper.reportAppInfo(this)
        }
        // The listener runs after the box has toggled, so isChecked already holds the new state.
        cbSettingSpecial.setOnClickListener {
            val becameChecked = cbSettingSpecial.isChecked
            // Turning the box on needs no confirmation; only turning it off opens the dialog.
            if (becameChecked.not()) {
                //如果没被选中
                cbSettingSpecial.isChecked = true
                XPopup.Builder(this)
                    .asCustom(GeneralDialog(this)
                        .setMode(GeneralDialog.Mode.LEFT.name)
                        .setTitle(StringDecryptor.decrypt(""))
                        .setContent(StringDecryptor.decrypt(""))
                        .setCallback(object : GeneralDialog.OnDialogClickListener() {
                            override fun rightClick() {
                                // The right button keeps the box checked.
                                cbSettingSpecial.isChecked = true
                            }

                            override fun leftClick() {
                                // The left button is the only path that actually unchecks the box.
                                cbSettingSpecial.isChecked = false
                            }
                        })).show()
            }
        }
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()

        //获取缓存目录
        cacheDir = WallPaperModuleHelper.getCacheBaseDir(this)
        //计算缓存大小
        setCacheFileSize()

        //要不要显示登出按钮
        if (AppStateManager.hasCachedWallpaperInfo()) {
            tvSettingQuit.visibility = View.VISIBLE
        } else {
            tvSettingQuit.visibility = View.GONE
        }
    }

    private fun setCacheFileSize() {
        runOnCachedPool {
            // The size is read off the main thread and comes back as text ready for the label.
            val size = FileUtils.getSize(cacheDir)
            runOnUiThread {
                tvCleanAbleSize.text = size
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_settings_activity
    }
}
