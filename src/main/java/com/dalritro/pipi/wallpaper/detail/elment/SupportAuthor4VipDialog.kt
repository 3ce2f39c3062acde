/*
 * A bottom popup that publishes itself through WallPaperModuleHelper.popupRef while it exists. It
 * loads an author photo into a round image and offers a close button and a grant button. Close
 * logs an event and dismisses. Grant logs an event and hands eventHelper to ActionLauncher without
 * closing the popup. Showing it logs an event that carries the bean's execId, and dismissal clears
 * popupRef again.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.ActionLauncher
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

/**
 * 赞助作者弹窗
 *
 * @property mContext Context
 * @property eventHelper EventHelper
 */
@SuppressLint("CheckResult")
class SupportAuthor4VipDialog(
    var mContext: Context,
    var eventHelper: EventHelper
) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.dialog_support_author_for_vip

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // A WeakReference lets other code reach this open popup without keeping it from being
        // garbage collected. A later instance overwrites the reference.
        WallPaperModuleHelper.popupRef = WeakReference(this)
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            dismiss()
        }

        // If bean, execAuthorPhoto or headUrl is null, nothing is loaded and the image keeps its
        // layout content. Otherwise the placeholder shows until Glide delivers the photo.
        eventHelper.bean?.execAuthorPhoto?.headUrl?.let { url ->
            Glide.with(context).load(url).placeholder(R.mipmap.img_dialog_author)
                .into(popupImplView.findViewById<CircleImageView>(R.id.imgAuthorPhoto))
        }

        popupImplView.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            // The popup remains shown after launching, since this handler does not dismiss it.
            ActionLauncher.launch(mContext, eventHelper)
        }

    }

    override fun onShow() {
        super.onShow()
        // The last property is the execId, or an empty string when bean or execId is null.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper.bean?.execId ?: "",
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // This clears whatever popupRef holds at dismissal time, even if another popup assigned it
        // after this one was created.
        WallPaperModuleHelper.popupRef = null
    }
}
