package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/** Shows ads on the main page and reports their states to the caller. */
object AdHelper {
    /** Loads the main page's interstitial, shows it once loaded and passes each state of the slot on to [listener]. */
    fun showInterstitial(activity: Activity, listener: AdStateListener) {
        AdSlot2.Builder(AdTag.AD_22016).withAutoShow().withContainer(SlotState())
            .withListener(object : AdListener() {
                override fun onAdLoaded(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.LOADED)
                override fun onAdFailed(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.LOAD_FAILED)
                override fun onAdShown(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.SHOWED)
                override fun onShowFailed(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.SHOW_FAILED)
                override fun onAdClosed(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.CLOSE)
                override fun onAdDismissed(ad: AdSlot2) = listener.onAdStateChanged(AdStateEnum.FINISH)
            })
            .build().loadAd(activity)
    }
}
