/*
 * Builds a JSON property object for an analytics event and sends it through the SensorsData SDK.
 * buildProperties accepts up to eleven optional strings plus one Int and one Long, and puts only
 * the values that are present. trackEvent then logs the event name and properties with Tag.logTag
 * and passes both to SensorsDataAPI.sharedInstance().track.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 事件追踪工具类
 */
object EventTracker3 {

    /**
     * Every parameter has a default that means "absent", so callers pass only the values they have
     * by name. Each present value is stored under a key returned by processScope.
     */
    fun buildProperties(
        firstValue: String? = "",
        secondValue: String? = "",
        thirdValue: String? = "",
        fourthValue: String? = "",
        fifthValue: String? = "",
        sixthValue: String? = "",
        intValue: Int = -1,
        seventhValue: String? = "",
        eighthValue: String? = "",
        ninthValue: String? = "",
        tenthValue: String? = "",
        longValue: Long = -1L,
        eleventhValue: String? = "",
    ): JSONObject {
        val properties = JSONObject()
        // Null and "" are both skipped, but a blank such as " " is still put, because
        // isNullOrEmpty does not trim.
        if (!firstValue.isNullOrEmpty()) {
            properties.put(("".processScope()), firstValue)
        }
        if (!secondValue.isNullOrEmpty()) {
            properties.put(("".processScope()), secondValue)
        }
        if (!thirdValue.isNullOrEmpty()) {
            properties.put(("".processScope()), thirdValue)
        }
        if (!fourthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), fourthValue)
        }
        if (!fifthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), fifthValue)
        }
        if (!sixthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), sixthValue)
        }
        // -1 marks the Int as absent, so intValue = 0 is recorded while -1 can never be recorded;
        // longValue follows the same rule with -1L.
        if (intValue != -1) {
            properties.put(("".processScope()), intValue)
        }
        if (!seventhValue.isNullOrEmpty()) {
            properties.put(("".processScope()), seventhValue)
        }
        if (!eighthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), eighthValue)
        }
        if (!ninthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), ninthValue)
        }
        if (!tenthValue.isNullOrEmpty()) {
            properties.put(("".processScope()), tenthValue)
        }
        if (longValue != -1L) {
            properties.put(("".processScope()), longValue)
        }
        if (!eleventhValue.isNullOrEmpty()) {
            properties.put(("".processScope()), eleventhValue)
        }
        return properties
    }

    /**
     * The event is logged before it is sent, and the properties object is passed on unchanged.
     */
    fun trackEvent(eventName: String, properties: JSONObject) {
        Tag.logTag(
            "".processScope() + eventName + ("".processScope()) + properties,
            ("".processScope())
        )
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
