/*
 * Sets up the analytics SDK once per process and wires its callbacks. initialize chooses a debug
 * or release server, starts the SDK, identifies the user by app id plus device id, and writes a
 * one-time user profile and the shared event properties. It then installs an event listener and a
 * track callback, and both of them schedule a delayed flush on the main thread. The track callback
 * also sends, at most once per day of the year, an HTTP GET report built in sendReport. The state
 * they share is the initialized flag plus two preference entries: the one-time-profile flag and
 * the last report day.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.AppUtils

import com.pipi.wallpaper.base.DeviceInformation

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener

import java.io.IOException
import java.util.Calendar

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

object AnalyticsInitializer {

    /**
     * Both server URLs are decrypted when the object is first touched; initialize picks one by
     * AppConfig.isDebug.
     */
    private val releaseServerUrl = StringDecryptor.decrypt(
        ""
    )
    private val debugServerUrl = StringDecryptor.decrypt(
        ""
    )

    /**
     * Set before the SDK starts, so a second initialize call returns early even if the first one
     * throws later.
     */
    private var initialized = false
    /**
     * Preference key whose absence means the one-time profile has not been written yet.
     */
    private val flagKey = StringDecryptor.decrypt("")

    private fun trackFragmentScreen() {
        // A failure here is only printed, so the installation event after it in initialize still
        // runs.
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendReport() {
        // The URL is assembled from a debug or release base, fixed segments, the AES-encrypted
        // device id and finally the app id.
        val stringBuffer = StringBuffer()
        val isDebug = AppConfig.isDebug()
        if (isDebug) {
            stringBuffer.append(StringDecryptor.decrypt(""))
        } else {
            stringBuffer.append(StringDecryptor.decrypt(""))
        }
        stringBuffer.append(StringDecryptor.decrypt(""))
        stringBuffer.append(StringDecryptor.decrypt(""))
        stringBuffer.append(AESUtils.encrypt(DeviceInformation.deviceId()))
        stringBuffer.append(StringDecryptor.decrypt(""))
        val bundleId = AppConfig.appId()
        stringBuffer.append(bundleId)

        // A plain GET with no body; the tag holds the send time in milliseconds.
        val requestBody = Request.Builder().url(stringBuffer.toString())
            .tag(System.currentTimeMillis().toString()).build()
        // A fresh client is built per report, so nothing is shared with other HTTP calls.
        val okHttpClient = OkHttpClient.Builder().build()
        // enqueue runs the request off the calling thread; both outcomes are only logged and
        // nothing is retried.
        okHttpClient.newCall(requestBody).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.log(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val message = response.message
                AppLogger.log(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + code +
                        StringDecryptor.decrypt("") + message + "}"
                )
            }
        })
    }

    private fun setUserProfileOnce() {
        // Defaults to true, so on a fresh install the profile is written; afterwards the stored
        // false skips it.
        val hasRunInit = AppPreferences.preferences.getBoolean(flagKey, true)
        if (hasRunInit) {
            // The flag is cleared before the profile is built, so a failure below is not retried
            // on a later start.
            AppPreferences.preferences.put(flagKey, false)

            val jsonObject = JSONObject()
            jsonObject.put(StringDecryptor.decrypt(""), AppConfig.appId())
            jsonObject.put(StringDecryptor.decrypt(""), AppConfig.channel)
            jsonObject.put(StringDecryptor.decrypt(""), AppUtils.getAppName())
            jsonObject.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode().toString())
            jsonObject.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode())
            jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        }
    }

    private fun buildDistinctId(): String {
        val stringBuffer = StringBuffer()

        val channel = AppConfig.appId()
        // A non-empty processed id is used directly as the prefix; otherwise the raw app id is
        // joined to the device id with a decrypted separator.
        val b = !TextUtils.isEmpty(AppBootstrap.processString(channel))

        if (b) {
            stringBuffer.append(AppBootstrap.processString(channel))
            stringBuffer.append(DeviceInformation.deviceId())
        } else {
            stringBuffer.append(channel)
            stringBuffer.append(StringDecryptor.decrypt(""))
            stringBuffer.append(DeviceInformation.deviceId())
        }

        return stringBuffer.toString()
    }

    /**
     * The SDK attaches super properties to every later event, so this runs before the listener,
     * the callback and install tracking are set up.
     */
    private fun buildSuperProperties() {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.appId())
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.channel)
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.platform())
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.channel)
        jsonObject.put(StringDecryptor.decrypt(""), false)
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.appId())
        jsonObject.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode().toString())
        jsonObject.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode())
        jsonObject.put(StringDecryptor.decrypt(""), 163)
        registerSuperProperties2(jsonObject)
    }

    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject?) {
                if (jsonObject != null) {
                    val eventType = jsonObject.optString(StringDecryptor.decrypt(""))
                    // Case-sensitive prefix match on one event field; each matching event
                    // schedules a flush one second later on the main thread.
                    val bool = eventType.startsWith(StringDecryptor.decrypt(""), false)
                    if (bool) {
                        Handler(Looper.getMainLooper()).postDelayed({
                        flushEvents()
                        }, 1000L)
                    }
                }
            }

            private fun flushEvents() {
                SensorsDataAPI.sharedInstance().flush()
            }

            override fun login() {}

            override fun identify() {}

            override fun logout() {}

            override fun resetAnonymousId() {}
        })
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    private fun registerTrackCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            // Sends the daily report for two event names. The stored day defaults to 0, which
            // never equals DAY_OF_YEAR (1 to 366), so the first such event always reports. For
            // example, if the stored day is 45 and today is 45, the method returns early; if today
            // is 46, it stores 46 and reports.
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                if (eventName != null) {
                    if (eventName == StringDecryptor.decrypt("") || eventName == StringDecryptor.decrypt("")) {
                        val lastRefreshDay = AppPreferences.preferences.getInt(StringDecryptor.decrypt(""), 0)
                        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

                        if(currentDay == lastRefreshDay){
                            return true
                        }

                        // The day is stored before sending, so a failed request still counts as
                        // today's report.
                        AppPreferences.preferences.put(StringDecryptor.decrypt(""), currentDay)

                        sendReport()

                        // The flush runs 300 ms later on the main thread, after this callback has
                        // returned.
                        Handler(Looper.getMainLooper()).postDelayed({
                            flushEvents()
                        }, 300L)
                    }
                }

                // Every path returns true, including the already-reported early return.
                return true
            }

            private fun flushEvents() {
                SensorsDataAPI.sharedInstance().flush()
            }
        })
    }

    /**
     * Public pass-through so callers can add super properties after initialize.
     */
    fun registerSuperProperties2(jsonObject: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
    }

    fun initialize(context: Context) {
        // Returns silently until InitGate reports ready; a later call can then complete the setup.
        if (!InitGate.isReady() || initialized) {
            return
        }

        initialized = true
        val clientConfig = AppConfig
        val serverUrl = if (clientConfig.isDebug()) debugServerUrl else releaseServerUrl

        val sAConfigOptions = SAConfigOptions(serverUrl)
            .enableHeatMap(true)
            // APP_START | APP_END | APP_VIEW_SCREEN
            .setAutoTrackEventType(11)

        sAConfigOptions.enableLog(clientConfig.isDebug())

        // Must precede every sharedInstance call below, which act on the instance this creates.
        SensorsDataAPI.startWithConfigOptions(context, sAConfigOptions)
        // Identify runs before the profile write so the one-time profile is tied to the built
        // distinct id.
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(clientConfig.isDebug())
        setUserProfileOnce()
        buildSuperProperties()
        registerEventListener()
        // Both hooks are in place before the installation event is tracked, so that event passes
        // through them.
        registerTrackCallback()
        trackFragmentScreen()

        SensorsDataAPI.sharedInstance().trackInstallation(
            StringDecryptor.decrypt("")
        )
    }
}
