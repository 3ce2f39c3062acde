package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.AdContainer
import unnamed.AdController

class AdContainerDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {
    private var adController: AdController? = null

    fun getAdController(): AdController? {
        return adController
    }

    fun setAdController(adController: AdController?) {
        this.adController = adController
    }

    override fun onCreate() {
        super.onCreate()
        val container = AdContainer()
        container.setContainer(findViewById(R.id.flAdRoot))
        adController?.run {
            showAd(mActivity,container)
        }
    }

    fun attachAdController(adController: AdController) {
        this.adController = adController
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_open_screen_ad_container
}
