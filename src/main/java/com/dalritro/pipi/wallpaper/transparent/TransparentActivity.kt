/*
 * Shows a page for setting a transparent wallpaper and walks the user through setting it. Tapping
 * the setup button stores a preference, logs an event and checks membership. Users without any of
 * the three VIP levels get a toast and are sent to ActionLauncher, and the others go on to a
 * permission request. Once permission is granted, success is reported if the wallpaper is already
 * active; otherwise the system picker is opened for TransparentWallpaperService2 and the outcome
 * is checked in onActivityResult. EventBus stays registered from initBeforeLayout until onDestroy.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionLauncher
import unnamed.ActivityAdLifecycle
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.ExchangeHelper
import unnamed.PageChangeEvent
import unnamed.PageTagHelper
import unnamed.StringDecryptor
import unnamed.VipDateEvent

/**
 * 透明壁纸界面
 */
class TransparentActivity : BaseActivity() {

    companion object {
        /**
         * Stores the given tag in the intent through PageTagHelper; UNKNOWN is used when the
         * caller passes none.
         */
        fun start(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            PageTagHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent
    }

    override fun initViews() {
        super.initViews()
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            SPUtils.getInstance().put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            startSetup()
        }
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        // Registering before the layout is built lets events posted during setup reach this page.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                pageTag.info,
            )
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VipDateEvent) {
        // Goes straight to the permission request, without repeating the membership check that
        // startSetup makes.
        requestPermission()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(js: PageChangeEvent) {
        if (js.pageDes == PageTag.TRANSPARENT.info) {
            // Reacts only to page-change events that name this page, and launches ExchangeHelper
            // only when it is enabled and the user lacks basic VIP.
            if (ExchangeHelper.isEnabled() && !AppStateManager.hasBasicVip()) {
                ExchangeHelper.launch(this)
            }
        }
    }

    private fun startSetup() {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), pageTag.info))
        // Holding any one of the basic, standard or premium levels is enough to continue to the
        // permission step.
        if (!AppStateManager.hasBasicVip() && !AppStateManager.hasStandardVip() && !AppStateManager.hasPremiumVip()) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            ActionLauncher.launch(this, EventHelper().apply { fromPage = com.dalritro.pipi.wallpaper.base.bean.PageTag.TRANSPARENT.info })
        } else {
            requestPermission()
        }
    }

    private fun applyWallpaper() {
        // If this app's transparent service is already the active wallpaper, no picker is shown
        // and success is handled at once.
        if (isWallpaperActive()) {
            WallPaperModuleHelper.handleSetSuccess(this, com.dalritro.pipi.wallpaper.base.SetSuccessScene.TRANSPARENT_WALLPAPER, tag = pageTag)
        } else {
            val intent = Intent(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), ComponentName(this.applicationContext, TransparentWallpaperService2::class.java))
            ActivityAdLifecycle.markAdShowing()
            // Request code 100 is matched in onActivityResult to recognise the return from this
            // picker.
            startActivityForResult(intent, 100)
        }
    }

    private fun requestPermission() {
        PermissionUtils.permission(StringDecryptor.decrypt(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    applyWallpaper()
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
            .request()
    }

    private fun isWallpaperActive(): Boolean {
        var wallpaperManager = WallpaperManager.getInstance(applicationContext);
        var wallpaperInfo = wallpaperManager?.getWallpaperInfo();
        // When no live wallpaper is set, getWallpaperInfo returns null and the method returns
        // false.
        if (wallpaperInfo != null && applicationContext != null) {
            // Both checks ignore case, and each tests whether this app's value starts with the
            // value the system reports, such as the service class name against the current
            // wallpaper's service name.
            return TransparentWallpaperService2::class.java.name.startsWith(wallpaperInfo.serviceName, true) && applicationContext.packageName.startsWith(wallpaperInfo.packageName, true);
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // resultCode is not consulted; success depends only on whether the service is now the
            // active wallpaper.
            if (isWallpaperActive()) {
                WallPaperModuleHelper.handleSetSuccess(this, com.dalritro.pipi.wallpaper.base.SetSuccessScene.TRANSPARENT_WALLPAPER, tag = pageTag)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initBeforeLayout, so a destroyed page stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }

}
