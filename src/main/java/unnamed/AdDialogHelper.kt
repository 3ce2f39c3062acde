/*
 * Loads an ad for a given tag and shows it in a popup only after it has loaded. The popup cannot
 * be closed by back presses or outside touches. The same dialog is dismissed when the ad closes or
 * fails.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.ad.AdContainerDialog
import com.dalritro.pipi.wallpaper.base.ad.AdTag

object AdDialogHelper {
    private fun buildAndShow(activity: Activity, dialog: AdContainerDialog) {
        XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
    }

    /**
     * The dialog is created before loading starts, so all three listener callbacks act on one
     * instance. If loading fails, the dismiss acts on a dialog that was never shown.
     */
    fun loadAd(activity: Activity, tag: AdTag) {
        val dialog = AdContainerDialog(activity)
        AdSlot2.Builder(tag)
                .withAutoShow()
                .withListener(object : AdListener() {
                    override fun onAdClosed(adSlot: AdSlot2) {
                        super.onAdClosed(adSlot)
                        dialog.dismiss()
                    }

                    override fun onAdFailed(adSlot: AdSlot2) {
                        super.onAdFailed(adSlot)
                        dialog.dismiss()
                    }

                    override fun onAdLoaded(adSlot: AdSlot2) {
                        super.onAdLoaded(adSlot)

                        // The loaded slot is handed to the dialog before the popup is built, so
                        // the popup appears only once an ad exists.
                        dialog.attachAdController(adSlot)
                        buildAndShow(activity, dialog)
                    }
                })
                .build()
                .loadAd(activity)
    }
}
