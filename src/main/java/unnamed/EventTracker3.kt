package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 事件追踪工具类
 */
object EventTracker3 {

    fun buildProperties(
        firstValue: String = "",
        secondValue: String = "",
        thirdValue: String = "",
        fourthValue: String = "",
        fifthValue: String = "",
        sixthValue: String = "",
        intValue: Int = -1,
        seventhValue: String = "",
        eighthValue: String = "",
        ninthValue: String = "",
        tenthValue: String = "",
        longValue: Long = -1L,
        eleventhValue: String = "",
    ): JSONObject {
        val properties = JSONObject()
        if (firstValue.isNotEmpty()) {
            properties.put(("".processScope()), firstValue)
        }
        if (secondValue.isNotEmpty()) {
            properties.put(("".processScope()), secondValue)
        }
        if (thirdValue.isNotEmpty()) {
            properties.put(("".processScope()), thirdValue)
        }
        if (fourthValue.isNotEmpty()) {
            properties.put(("".processScope()), fourthValue)
        }
        if (fifthValue.isNotEmpty()) {
            properties.put(("".processScope()), fifthValue)
        }
        if (sixthValue.isNotEmpty()) {
            properties.put(("".processScope()), sixthValue)
        }
        if (intValue != -1) {
            properties.put(("".processScope()), intValue)
        }
        if (seventhValue.isNotEmpty()) {
            properties.put(("".processScope()), seventhValue)
        }
        if (eighthValue.isNotEmpty()) {
            properties.put(("".processScope()), eighthValue)
        }
        if (ninthValue.isNotEmpty()) {
            properties.put(("".processScope()), ninthValue)
        }
        if (tenthValue.isNotEmpty()) {
            properties.put(("".processScope()), tenthValue)
        }
        if (longValue != -1L) {
            properties.put(("".processScope()), longValue)
        }
        if (eleventhValue.isNotEmpty()) {
            properties.put(("".processScope()), eleventhValue)
        }
        return properties
    }

    fun trackEvent(eventName: String, properties: JSONObject) {
        Tag.logTag(
            "".processScope() + eventName + ("".processScope()) + properties,
            ("".processScope())
        )
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
