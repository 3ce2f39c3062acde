/*
 * Shows a centered XPopup dialog that previews an avatar and offers a debounced download button.
 * Tapping the button records a tracking event and reports true to the caller's ResultCallback2. In
 * onCreate, the corner radius, button icon and button background are set from the style flag, the
 * avatar bean and login state, and onShow records an exposure event. The companion keeps a weak
 * reference to the last dialog it showed, so show() first dismisses an earlier one and this path
 * keeps at most one on screen.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * Avatar下载对话框
 */
@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val avatarBean: AvatarBean,
    private val eventHelper: EventHelper,
    private val style: Int,
    private val callback: ResultCallback2<Boolean>
) : BaseCenterPopupView(context) {
    
    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download
    
    override fun onCreate() {
        super.onCreate()
        
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        // Taps within 800 ms of the last accepted one are ignored. Each accepted tap logs an event
        // with the object id, the bean's execId (or an empty string when the bean is null) and a
        // value chosen by whether the bean has execVipFeatures == 1, and then calls back true.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.btnDownload), 800) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    eventHelper.objectId,
                    eventHelper.bean?.execId ?: "",
                    seventhValue = StringDecryptor.decrypt(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
                )
            )
            callback.call(true)
        }

        // A null preview image is passed to Glide as an empty string rather than null.
        Glide.with(context).load(avatarBean.previewImage ?: "").into(findViewById<ImageView>(R.id.ivAvatar))
        // Style 0 uses the 12 dp dimension for the card corner radius, and any other style value
        // uses the 178 dp dimension.
        findViewById<CardView>(R.id.cdAvatar).radius = context.resDimenPixelSize(
            if (style == 0) R.dimen.pipi_dp_12 else R.dimen.pipi_dp_178
        ).toFloat()
        // An execVipFeatures value of 1 shows the VIP tag icon, and any other value, including
        // null, shows the ad tag icon.
        findViewById<AddWidgetButton>(R.id.btnDownload).setIcon(
            if (avatarBean.execVipFeatures == 1) R.mipmap.ic_avatar_vip_tag else R.mipmap.ic_avatar_ad_tag
        )
        // Logged-in users get the download image when the build flavor matches the decrypted name,
        // or the nature button otherwise. Logged-out users get the plain c35 button.
        findViewById<AddWidgetButton>(R.id.btnDownload).setBackgroundResource(
            if (AppStateManager.isLoggedIn())
                if (AppConfig.flavor == StringDecryptor.decrypt(""))
                    R.mipmap.bg_dialog_avatar_fragment_btn_download
                else R.drawable.bg_common_button_c35_nature
            else R.drawable.bg_common_button_c35
        )
    }
    
    /**
     * Runs each time the dialog appears and logs the object id, the execId fallback and the
     * VIP-dependent value, with one fewer fixed property than the download tap.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper.objectId,
                eventHelper.bean?.execId ?: "",
                StringDecryptor.decrypt(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
            )
        )
    }
    
    companion object {
        /**
         * A weak reference, so the companion does not hold a dialog and its Context alive, and
         * get() can return null once the dialog is collected.
         */
        private var instance: WeakReference<AvatarDownloadDialog>? = null
        
        fun show(
            context: Context,
            avatarBean: AvatarBean,
            eventHelper: EventHelper,
            style: Int,
            callback: ResultCallback2<Boolean>
        ) {
            // Any tracked dialog is dismissed before a new one is built, so repeated calls replace
            // dialogs instead of stacking them.
            if (instance != null)
                dismissCurrent()
            AvatarDownloadDialog(context, avatarBean, eventHelper, style, callback).run {
                // The back key cannot close this dialog, so it closes through the close icon or an
                // explicit dismiss.
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .asCustom(this)
                    .show()
                // The reference is stored after show() so that dismissCurrent can reach this
                // dialog later.
                instance = WeakReference(this)
            }
        }
        
        /**
         * If nothing is tracked or the dialog has been collected, nothing is dismissed, and the
         * reference is cleared either way.
         */
        fun dismissCurrent() {
            instance?.get()?.dismiss()
            instance = null
        }
    }
}
