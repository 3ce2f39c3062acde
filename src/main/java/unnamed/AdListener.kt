package unnamed

/**
 * Callbacks of one ad slot ([AdSlot2]); a listener overrides only the ones it needs.
 */
abstract class AdListener {
    open fun onAdLoaded(ad: AdSlot2) {}

    open fun onAdFailed(ad: AdSlot2) {}

    open fun onAdShown(ad: AdSlot2) {}

    open fun onShowFailed(ad: AdSlot2) {}

    open fun onAdClicked(ad: AdSlot2) {}

    open fun onAdClosed(ad: AdSlot2) {}

    open fun onAdDismissed(ad: AdSlot2) {}

    open fun onAdSkipped(ad: AdSlot2) {}

    open fun onAdRewarded(ad: AdSlot2) {}

    open fun onAdEvent(ad: AdSlot2) {}
}
