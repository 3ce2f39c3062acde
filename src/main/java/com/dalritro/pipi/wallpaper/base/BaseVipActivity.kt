/*
 * Base screen for VIP flows that reads a static, shared eventHelper to learn which page opened it.
 * On back or on VIP exit it posts EventBus events so that page can react.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.PageChangeEvent
import unnamed.StringDecryptor
import unnamed.VipContract
import unnamed.VipDateEvent
import unnamed.VipStatusManager

abstract class BaseVipActivity : BaseActivity(), VipContract {

    override fun onBackPressed() {
        if (eventHelper?.fromPage == PageTag.TRANSPARENT.info) {
            EventBus.getDefault().post(PageChangeEvent(PageTag.TRANSPARENT.info))
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // eventHelper lives in the companion and is shared by every instance, so destroying any
        // one of these activities clears it for all of them.
        eventHelper = null
    }

    override fun onVipExit(vipActionCode: Int) {
        VipStatusManager.notifyVipChanged()
        WallPaperModuleHelper.popupRef?.get()?.dismiss()
        // VipDateEvent is posted only for this source page, while the screen finishes in every
        // case.
        if (eventHelper?.fromPage == StringDecryptor.decrypt("")) {
            EventBus.getDefault().post(VipDateEvent())
        }
        finish()
    }

    companion object {
        var eventHelper: EventHelper? = null
    }
}
