/*
 * Hosts the wallpaper detail screen: builds a DetailPresenter from its own intent, attaches a
 * DetailView, and forwards start, resume, stop, destroy and new-intent events to that view. It
 * also turns the return from request code 1 into a SetWallpaperEvent.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import org.greenrobot.eventbus.EventBus
import unnamed.SetWallpaperEvent

/** 壁纸详情页：竖向翻页浏览 [DetailPresenter.openDetail] 传入的壁纸，由 [DetailView] 负责展示 */
class DetailActivity : BaseActivity() {

    companion object {
        /** 是否有详情页存在 */
        var isActivityActive = false
    }

    private val detailView = DetailView()

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun initViews() {
        // Raised here and lowered in onDestroy, so the flag is true from view setup until
        // destruction.
        isActivityActive = true
        // The presenter reads the intent as soon as it is constructed, so it is created here, once
        // the activity has its intent.
        detailView.setPresenter(DetailPresenter(this))
        detailView.attach(this)
    }

    /** 打开时附带的整型参数（openDetail 的 lockScreen） */
    fun getIntExtras(): IntArray? = intent.getIntArrayExtra(DetailPresenter.EXTRA_LOCK_SCREEN)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The stored intent is replaced before refreshing, so getIntExtras and
        // DetailPresenter.reset read the new extras rather than those of the first launch.
        setIntent(intent)
        detailView.refreshData()
    }

    /** 系统动态壁纸设置页返回（requestCode 1）：本应用的视频壁纸生效即为设置成功 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            EventBus.getDefault().post(SetWallpaperEvent(WallPaperModuleHelper.isVideoWallpaperActive(this)))
        }
    }

    override fun onStart() {
        super.onStart()
        detailView.onStart()
    }

    override fun onResume() {
        super.onResume()
        detailView.onResume()
    }

    override fun onStop() {
        super.onStop()
        detailView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        isActivityActive = false
        detailView.onDestroy()
    }

    override fun isLightStatusBar(): Boolean = false
}
