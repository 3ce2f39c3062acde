/*
 * Sends a tracking event to the URL built from the event name, passing the caller's parameters and
 * response callback on to the base tracker's send.
 */
package unnamed

import org.json.JSONObject

internal class EventTracker : BaseEventTracker() {

    /**
     * Read once from StringDecryptor when the tracker is built.
     */
    private val eventName: String = StringDecryptor.decrypt("")

    fun trackEvent(params: JSONObject, callback: EventRequest.DefaultResponseCallback) {
        sendEvent(eventName, params, callback)
    }

    override fun getEventName(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * A null params becomes an empty JSONObject. needCommonParams is passed on to send and is true
     * by default.
     */
    private fun sendEvent(event: String, params: JSONObject?, callback: EventRequest.DefaultResponseCallback, needCommonParams: Boolean = true) {
        val eventBuilder = EventRequest.EventBuilder()
        eventBuilder.setUrl(getRequestUrl(event))
                .setParams(params ?: JSONObject())
        eventBuilder.setCallback(callback)
        send(eventBuilder, needCommonParams)
    }
}
