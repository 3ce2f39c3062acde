package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.PageBackEvent
import unnamed.StringDecryptor
import unnamed.VipContract
import unnamed.VipDateEvent
import unnamed.VipStatusManager

abstract class BaseVipActivity : BaseActivity(), VipContract {

    override fun onBackPressed() {
        if (currentEventHelper?.fromPage == PageTag.TRANSPARENT.des) {
            EventBus.getDefault().post(PageBackEvent(PageTag.TRANSPARENT.des))
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentEventHelper = null
    }

    override fun onVipExit(vipActionCode: Int) {
        VipStatusManager.notifyVipChanged()
        WallPaperModuleHelper.getPopupRef()?.get()?.dismiss()
        if (currentEventHelper?.fromPage == StringDecryptor.decrypt("")) {
            EventBus.getDefault().post(VipDateEvent())
        }
        finish()
    }

    companion object {
        var currentEventHelper: EventHelper? = null
    }
}
