/*
 * A bottom popup with two share buttons and a cancel button. Both share buttons call
 * ShareManager.shareWebpage with the context, and they differ only in the integer they pass (0 or
 * 1). Cancel is the only control here that dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 分享弹窗
 *
 * @property mContext Context
 * @property belongType Int
 * @property wallPaperBean WallPaperBean?
 */
class ShareDialog(
    var mContext: Context,
    var belongType: Int = 0,
    var wallPaperBean: WallPaperBean? = null,
) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.dialog_share

    /**
     * This only delegates to the base dismissal.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // The popup stays open after a share call because no dismiss follows it.
        popupImplView.findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            ShareManager.shareWebpage(mContext, 0)
        }
        popupImplView.findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.shareWebpage(mContext, 1)
        }
        popupImplView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

    }


    /**
     * This only delegates to the base class.
     */
    override fun onDismiss() {
        super.onDismiss()
    }
}
