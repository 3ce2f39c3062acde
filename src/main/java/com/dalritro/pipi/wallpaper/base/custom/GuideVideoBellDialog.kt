/*
 * Full-screen guide popup that shows one image: tapping the image reports an event, opens
 * HotSubjectWallpaperListAct and closes the popup, while tapping anywhere else only closes it.
 * onShow reports a display event each time the popup appears. isShowAd4GuideDismiss is read in
 * onDismiss to decide whether a dismiss event is reported and the CloseCallback runs, so only a
 * close without the image tap reaches the caller.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_video_bell.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

class GuideVideoBellDialog(context: Context, var callback: CloseCallback? = null) :
    BaseFullScreenPopupView(context) {
    /**
     * Starts true and only the image tap clears it; it is never set back, so after that tap
     * onDismiss skips both its event and the callback.
     */
    var isShowAd4GuideDismiss = true
    var mContext = context
    /**
     * Lets the owner react when the guide closes without the image being tapped.
     */
    interface CloseCallback {
        fun close()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_video_bell
    }

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener {
            dismiss()
        }
        imgVideoBell.setOnClickListener {
            EventTracker3.trackEvent(
              StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                  StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                )
            )
            mContext.startActivity(Intent(mContext, HotSubjectWallpaperListAct::class.java))
            //跳到热门专题列表
            isShowAd4GuideDismiss = false
            // The flag is cleared just above, before this call, so that onDismiss reached through
            // dismiss() already sees false.
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
          StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
              StringDecryptor.decrypt(""),
               StringDecryptor.decrypt(""),
               StringDecryptor.decrypt(""),
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // True for a tap on the background or any other dismiss; false after the image tap, which
        // has already opened the next screen.
        if (isShowAd4GuideDismiss) {
            EventTracker3.trackEvent(
              StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                  StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt(""),
                 StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                )
            )
            callback?.close()
        }
    }
}
