/*
 * Full-screen popup that hosts an ad: a controller set beforehand receives the activity and a
 * SlotState wrapping the flAdRoot view when the popup is created.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.AdSlot2
import unnamed.SlotState

class AdContainerDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {
    private var adController: AdSlot2? = null

    fun getAdController(): AdSlot2? {
        return adController
    }

    fun setAdController(adController: AdSlot2?) {
        this.adController = adController
    }

    override fun onCreate() {
        super.onCreate()
        val container = SlotState()
        container.setContainer(findViewById(R.id.flAdRoot))
        // Without a controller set before onCreate, nothing is shown, and one set afterwards is
        // not used by this popup's onCreate.
        adController?.run {
            showAd(mActivity,container)
        }
    }

    fun attachAdController(adController: AdSlot2) {
        this.adController = adController
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_open_screen_ad_container
}
