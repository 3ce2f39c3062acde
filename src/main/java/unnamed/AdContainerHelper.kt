package unnamed

import android.view.ViewGroup

/**
 * Wraps list and page views as ad containers, and keeps the full-screen and interstitial ads that are
 * on screen, so that a second one does not open over the first.
 */
object AdContainerHelper {
    private val shownAds = LinkedHashMap<String, AdSlot2>()

    fun createContainer(container: ViewGroup?): SlotState {
        val state = SlotState()
        state.container = container
        return state
    }

    fun isLimitReached(): Boolean = shownAds.isNotEmpty()

    fun markShown(adId: String, slot: AdSlot2) {
        shownAds[adId] = slot
    }

    fun markDismissed(adId: String) {
        shownAds.remove(adId)
    }

    fun reset() {
        shownAds.clear()
    }
}
