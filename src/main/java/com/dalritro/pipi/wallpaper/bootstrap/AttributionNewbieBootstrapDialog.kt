/*
 * Shows a full-screen newbie guide popup with two steps: a wallpaper prompt first, then a skin
 * prompt. The companion's show() builds the dialog and hands it to XPopup. onCreate logs a
 * tracking event, skips straight to the skin step when showType is 1, and wires three click
 * handlers. Those handlers live in the companion and get the dialog passed in. The skinSelected
 * flag also lives in the companion, so once either path to the skin step runs, every later show()
 * call returns without showing anything.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 新手引导弹窗：先引导设置壁纸，点击空白处后切换为引导设置皮肤。
 *
 * showType 为 1 时直接展示皮肤引导。
 */
class AttributionNewbieBootstrapDialog(
    context: Context,
    val wallpaperId: Int,
    val listener: DialogListener?,
    var showType: Int = 0
) : BaseFullScreenPopupView(context) {
    /**
     * Callbacks fired after the popup is dismissed by a tap on the matching prompt; a tap on the
     * blank area fires neither.
     */
    interface DialogListener {
        fun onWallpaperChosen()
        fun onSkinChosen()
    }

    override fun onCreate() {
        // A showType of 0 logs the first event and any other value logs the second, so a value
        // like 2 logs the skin-entry event yet still shows the wallpaper step.
        if (showType == 0) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    null,
                    wallpaperId.toString()
                )
            )
        } else {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    null,
                    wallpaperId.toString()
                )
            )
        }
        // Starting at the skin step hides the wallpaper prompt and its hint, shows the skin pair,
        // and sets the shared flag so this guide is never offered again.
        if (showType == 1) {
            skinSelected = true
            findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
            findViewById<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
            findViewById<TextView>(R.id.setSkin).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
        }
        // The handlers pass the dialog itself because they are companion functions and hold no
        // instance of their own.
        findViewById<LinearLayout>(R.id.blank).setOnClickListener {
            onBlankClicked(
                this
            )
        }
        findViewById<TextView>(R.id.setWallpaper).setOnClickListener {
            onWallpaperClicked(
                this
            )
        }
        findViewById<TextView>(R.id.setSkin).setOnClickListener {
            onSkinClicked(
                this
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_attribution_newbie_bootstrap
    }

    companion object ErrorCallback {
        /**
         * Shared by every instance in the process rather than stored per dialog; nothing shown
         * here persists it, so it starts false again in a new process.
         */
        private var skinSelected = false

        fun setSkinSelected(isSkinSelected: Boolean) {
            this.skinSelected = isSkinSelected
        }

        fun isSkinSelected(): Boolean {
            return skinSelected
        }

        fun show(
            activity: Activity,
            wallpaperId: Int,
            listener: DialogListener,
            showType: Int = 0,
        ) {
            // Once the skin step has been reached, the whole guide is suppressed, whatever the
            // showType or wallpaperId.
            if (isSkinSelected()) {
                return
            }
            val dialog = AttributionNewbieBootstrapDialog(
                activity, wallpaperId, listener, showType
            )
            // Outside touches are disabled, so the blank-area listener decides what a tap off the
            // prompts does.
            XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog).show()
        }

        private fun onBlankClicked(dialog: AttributionNewbieBootstrapDialog) {
            // The wallpaper prompt's visibility marks the current step. Visible means the first
            // blank tap advances to the skin step, and any later blank tap closes the popup.
            if (dialog.findViewById<TextView>(R.id.setWallpaper).visibility == View.VISIBLE) {
                dialog.findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
                dialog.findViewById<ImageView>(R.id.setWallpaperHint).visibility =
                    View.GONE

                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        null,
                        dialog.wallpaperId.toString()
                    )
                )

                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        null,
                        dialog.wallpaperId.toString()
                    )
                )

                dialog.findViewById<TextView>(
                    R.id.setSkin
                ).visibility = View.VISIBLE
                dialog.findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
                // Setting the flag here means a user who only tapped through the blank area still
                // never sees the guide again.
                skinSelected = true
            } else {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        null,
                        dialog.wallpaperId.toString()
                    )
                )
                dialog.dismiss()
            }
        }

        private fun onWallpaperClicked(dialog: AttributionNewbieBootstrapDialog) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    null,
                    dialog.wallpaperId.toString()
                )
            )
            // The popup is dismissed first and the listener is notified afterwards, so the
            // listener's work begins with the guide already closing. A null listener just closes
            // it.
            dialog.dismiss()
            dialog.listener?.onWallpaperChosen()
        }

        /**
         * Mirrors onWallpaperClicked: it logs one event, dismisses, and then reports the skin
         * choice.
         */
        private fun onSkinClicked(dialog: AttributionNewbieBootstrapDialog) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    null,
                    dialog.wallpaperId.toString()
                )
            )
            dialog.dismiss()
            dialog.listener?.onSkinChosen()
        }
    }
}
