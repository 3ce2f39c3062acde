/*
 * Wraps one ad placement. A Builder fixes the id, description, type, optional container, listener
 * and flags. loadAd runs the request through canShowAd and only then creates an AdLoadController2,
 * whose callbacks update state, toggle the container's visibility and forward events to the
 * AdListener. showAd only acts after loadAd has created the loader, so callers load first and then
 * show, or set autoShow so the loaded callback shows it. FULL and INSERT slots record shows and
 * dismissals with AdContainerHelper, which canShowAd consults again for those same types.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * <pre>
 * desc   : 对外的广告加载及控制类
 *
*</pre>
 */
class AdSlot2 private constructor(private var adId: String, private var des: String, private var adType: AdType) {
    private val tag = StringDecryptor.decrypt("")

    /**
     * 广告状态
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set
    /**
     * Set only through Builder.withExtra and never read inside this class; callers can read it
     * back from the slot passed to listener callbacks.
     */
    var extra: Any? = null
        private set
    /**
     * Null until loadAd passes the check; each loadAd call replaces it with a new controller, and
     * showAd does nothing while it is null.
     */
    private var loader: AdLoadController2? = null
    private var container: SlotState? = null
    private var listener: AdListener? = null
    /**
     * When true, onAdLoaded calls showAd with the activity given to loadAd and no container
     * argument.
     */
    private var autoShow = false
    /**
     * Bypasses the limit and block checks in canShowAd, but not the AdManager or VIP checks, which
     * run first.
     */
    private var skipLimit = false

    /**
     * Checks run in order: AdManager permission, VIP, skipLimit, then the limit and block checks
     * for FULL and INSERT only. Other types pass once the first two checks hold. Example: an
     * INSERT slot built withSkipLimit for a non-VIP user returns true even when the limit is
     * reached.
     */
    private fun canShowAd(): Boolean {
        if (!AdManager.canShowAd()) {
            return false
        }
        if (AppStateManager.hasBasicVip()) {
            return false
        }
        if (skipLimit) {
            return true
        }
        if (adType == AdType.FULL || adType == AdType.INSERT) {
            if (AdContainerHelper.isLimitReached()) {
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                return false
            }
            if (AdController2.isBlocked) {
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                return false
            }
        }
        return true
    }

    /**
     * Delegates to the loader created by loadAd; the container passed here goes to
     * showWithListener, not to the slot's own container field.
     */
    fun showAd(activity: Activity, container: SlotState? = null) {
        if (loader != null) {
            loader!!.showWithListener(activity, container)
        }
    }

    /**
     * When the check fails, the listener gets onAdFailed at once and no loader is created, so
     * state keeps its previous value.
     */
    fun loadAd(activity: Activity) {
        if (!canShowAd()) {
            if (listener != null) {
                listener!!.onAdFailed(this)
            }
            return
        }

        // Hides the container before the request so it only becomes visible in onAdLoaded.
        container?.let { slot ->
            slot.container?.visibility = View.GONE
        }
        loader = AdLoadController2(activity, AdConfig3(adId), container, object : AdListenerAdapter() {
            override fun onAdClosed() {
                state = AdStateEnum.CLOSE
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                // Closing records a dismissal for every ad type, while onAdDismissed does so only
                // for FULL.
                AdContainerHelper.markDismissed(adId)
                container?.container?.visibility = View.GONE
                listener?.onAdClosed(this@AdSlot2)
            }

            override fun onAdFailed(msg: String) {
                state = AdStateEnum.LOAD_FAILED
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                if (listener != null) {
                    listener!!.onAdFailed(this@AdSlot2)
                }
            }

            override fun onAdLoaded() {
                state = AdStateEnum.LOADED
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                container?.container?.visibility = View.VISIBLE
                listener?.onAdLoaded(this@AdSlot2)
                if (autoShow){
                    showAd(activity)
                }
            }

            override fun onAdImpression() {
                state = AdStateEnum.SHOWED
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                // Only these three types are recorded as shown, passing this slot along with the
                // id; other types are not recorded.
                if ((adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL)) {
                    AdContainerHelper.markShown(adId,this@AdSlot2)
                }
                if (listener != null) {
                    listener!!.onAdShown(this@AdSlot2)
                }
            }

            override fun onAdPlayed() {
                state = AdStateEnum.SHOW_FAILED
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                container?.container?.visibility = View.GONE
                if (listener != null) {
                    listener!!.onShowFailed(this@AdSlot2)
                }
            }

            override fun onRewardVerified(error: AdError2?) {
                state = AdStateEnum.SHOW_FAILED
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                container?.container?.visibility = View.GONE
                if (listener != null) {
                    listener!!.onShowFailed(this@AdSlot2)
                }
            }

            override fun onAdDismissed() {
                state = AdStateEnum.FINISH
                Tag.logTag(
                    des + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt(""),
                    tag
                )
                if (adType == AdType.FULL) {
                    AdContainerHelper.markDismissed(adId)
                }
                listener?.onAdDismissed(this@AdSlot2)
            }
        })
        // resetAdState runs only when the new loader reports a non-empty customPositionId.
        // TextUtils.isEmpty treats null as empty, so a null id skips it.
        if (!TextUtils.isEmpty(loader?.customPositionId)) {
            loader?.resetAdState()
        }
    }

    /**
     * Clears the container's views but leaves its visibility and the loader unchanged.
     */
    fun removeViews() {
        container?.let { slot ->
            slot.container?.removeAllViews()
        }
    }

    /**
     * Collects settings and copies them onto a new AdSlot2 in build; repeated build calls give
     * separate slots that share the same listener and container.
     */
    class Builder {
        private var adId: String
        private var des: String
        private var adType: AdType
        private var container: SlotState? = null
        private var autoShow = false
        private var skipLimit = false
        private var listener: AdListener? = null
        private var extra: Any? = null

        constructor(
            adId: String,
            des: String,
            adType: AdType
        ) {
            this.adId = adId
            this.des = des
            this.adType = adType
        }

        /**
         * Takes the id, description and type from an AdTag instead of passing them separately.
         */
        constructor(
            adTag: AdTag
        ) {
            adId = adTag.adCode
            des = adTag.adDes
            adType = adTag.adType
        }

        fun build(): AdSlot2 {
            val su = AdSlot2(adId,des,adType)
            su.extra = extra
            su.container = container
            su.listener = listener
            su.autoShow = autoShow
            su.skipLimit = skipLimit
            return su
        }

        fun withExtra(extra: Any?): Builder {
            this.extra = extra
            return this
        }

        fun withContainer(container: SlotState): Builder {
            this.container = container
            return this
        }

        /**
         * Both flag setters only turn a flag on; the Builder has no way to turn it back off.
         */
        fun withSkipLimit(): Builder {
            skipLimit = true
            return this
        }

        fun withAutoShow(): Builder {
            autoShow = true
            return this
        }

        fun withListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }
    }
}
