/*
 * Each public call sends one EventTracker3 event under a shared event name, differing only in the
 * action property given to report.
 */
package unnamed

/** 广告统计：广告请求与展示时各上报一次事件 */
object AdStatistics {
    private fun report(action: String) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(action))
    }

    fun trackRequest() = report(StringDecryptor.decrypt(""))

    fun trackEvent() = report(StringDecryptor.decrypt(""))

    fun trackShow() = report(StringDecryptor.decrypt(""))
}
