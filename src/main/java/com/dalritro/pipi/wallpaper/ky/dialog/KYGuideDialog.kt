/*
 * A full-screen guide overlay that closes when its content is tapped anywhere. Its video image
 * opens WebViewActivity with the stored context before closing.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity

class KYGuideDialog(mContext: Context) : BaseFullScreenPopupView(mContext) {

    var mContext: Context = mContext


    /**
     * Defaults to true and is only stored and exposed by the accessors below; nothing in this
     * class reads it.
     */
    private var showAd4GuideDismiss: Boolean = true


    fun isShowAd4GuideDismiss(): Boolean {
        return showAd4GuideDismiss
    }

    fun setShowAd4GuideDismiss(showAd4GuideDismiss: Boolean) {
        this.showAd4GuideDismiss = showAd4GuideDismiss
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_ku_yin
    }


    override fun onCreate() {
        super.onCreate()
        // Makes the whole content view a close target.
        contentView.setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.imgVideo).setOnClickListener {
            WebViewActivity.start(mContext)
            dismiss()
        }
    }

    interface OnCloseListener {
        fun close()
    }


}
