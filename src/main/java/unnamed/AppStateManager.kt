/*
 * Holds app-wide flags and user state in a singleton, most of it backed by SharedPreferences
 * through SPUtils under keys produced by StringDecryptor.decrypt. The cached user profile is the
 * main shared state: refreshUserInfo fetches it, saveUserInfo writes it as JSON, and getUserInfo
 * plus every VIP, first-day and A/B getter read and parse it again on each call. Login checks come
 * from SessionState.isReady combined with AppConfig flavor and channel, and they feed the ad and
 * label decisions. It also builds a signed device report JSON, shows or removes a progress overlay
 * on an activity's decor view, and can restart the app at the launcher.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.nimble.ldbz.R
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.base.AppMode
import com.dalritro.pipi.wallpaper.base.AppStyle
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Kotlin object, so all fields are process-wide and lost on process death unless they are written
 * to preferences; only the first-run flag, launch count, user info and wallpaper info reach disk
 * here.
 */
object AppStateManager {
    /**
     * Fixed at true, so isReviewMode always returns false and the first term of shouldShowAds
     * reduces to isPersonalLoggedIn.
     */
    private val featureEnabled: Boolean = true
    /**
     * In memory only; it starts false on every process start and is changed only through
     * markDataReady or updateDataReady.
     */
    private var isDataReady = false
    /**
     * Filled lazily by loadCachedWallpaperInfo and never cleared in this object, so once set it
     * shadows the stored copy.
     */
    var cachedWallpaperInfo: AuthParams? = null

    var appMode: AppMode = AppMode.IAA
    private var mainBodyType: MainBodyType = MainBodyType.COMPANY
    var homeInsertTag: HomeInsertTagBean? = null
    var mainTab: MainTabBean? = null
    var ringtoneConfig = VideoRingtoneConfig()

    /**
     * Preference key for the first-run flag; because it is a var, reassigning it makes
     * isFirstRunDone read a different entry, which reports false until markFirstRunDone runs
     * again.
     */
    var cacheKey = StringDecryptor.decrypt("")

    fun getUserInfo(): DevicesUserInfo? {
        //获取用户信息
        val sp = SPUtils.getInstance()
        // SPUtils returns an empty string when the key is missing, which the isEmpty check below
        // turns into a null result.
        val string = sp.getString(StringDecryptor.decrypt(""))
        var userInfo: DevicesUserInfo? = null
        if (!TextUtils.isEmpty(string)) {
            // Parsed again on every call with no caching, so callers such as hasAnyVip pay for up
            // to three reads and parses.
            userInfo = GsonUtils.fromJson<DevicesUserInfo>(
                string,
                DevicesUserInfo::class.java
            )
        }
        return userInfo
    }

    fun isPersonalBody() = mainBodyType == MainBodyType.PERSONAL
    fun isCompanyBody() = mainBodyType == MainBodyType.COMPANY
    fun isReviewMode() = !featureEnabled

    fun shouldShowAds(): Boolean {
        // Because && binds tighter than ||, this is five alternatives: a personal login, a company
        // login, two channel matches that need any login, and one channel match that needs a
        // personal login.
        return (featureEnabled && isPersonalLoggedIn()) || isCompanyLoggedIn() ||
                AppConfig.channel == StringDecryptor.decrypt("") && isLoggedIn() ||
                AppConfig.channel == StringDecryptor.decrypt("") && isLoggedIn() ||
                AppConfig.channel == StringDecryptor.decrypt("") && isPersonalLoggedIn()
    }

    fun isIaaMode() = appMode == AppMode.IAA

    fun isIapMode() = appMode == AppMode.IAP
    fun markFirstRunDone() {
        SPUtils.getInstance().put(cacheKey, true)
    }

    /**
     * Defaults to false, so a fresh install or a changed cacheKey reads as not done.
     */
    fun isFirstRunDone() = SPUtils.getInstance().getBoolean(cacheKey, false)
    fun isDataReadyState() = isDataReady
    fun markDataReady() {
        isDataReady = true
    }

    fun updateDataReady(ready: Boolean) {
        isDataReady = ready
    }

    fun setMainBodyType(type: MainBodyType = MainBodyType.COMPANY) {
        mainBodyType = type
    }

    private fun isControlAppStyle(): Boolean {
        // No tab config counts as controlled, while a present config with a null controlAppStyle
        // counts as not controlled.
        if (mainTab == null) return true
        return mainTab?.controlAppStyle ?: false
    }

    private fun resolveAppStyle(): AppStyle {
        // Only an explicit false selects NO_NATURAL_MODE; a missing mainTab or a null
        // naturalStatus both give NATURAL_MODE.
        return if (mainTab?.naturalStatus == false) AppStyle.NO_NATURAL_MODE else AppStyle.NATURAL_MODE
    }

    fun showProgress(
        message: String = StringDecryptor.decrypt(""),
        progress: Int = 0,
        activity: Activity? = null
    ) {
        try {
            // Falls back to the top activity and returns silently when neither is available.
            val act = activity ?: ActivityUtils.getTopActivity() ?: return
            val decorView = act.window.decorView as ViewGroup
            // Removing any existing overlay first keeps at most one progress view on the decor
            // view, so repeated calls replace the message instead of stacking views.
            decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
                decorView.removeView(it)
            }
            LayoutInflater.from(act).inflate(R.layout.layout_progress_bar, null).apply {
                // The progress value is only stored as the view's tag; nothing here draws it.
                tag = progress
                findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvProgress).text = message
            }.let { decorView.addView(it) }
        } catch (e: Exception) {
            // Any failure, such as the decor view not being a ViewGroup, is printed and swallowed,
            // so callers get no signal that the overlay was not shown.
            e.printStackTrace()
        }
    }

    fun dismissProgress(activity: Activity? = null) {
        try {
            // Same activity lookup as showProgress, so the same activity must be resolved for the
            // overlay to be found and removed.
            val act = activity ?: ActivityUtils.getTopActivity() ?: return
            val decorView = act.window.decorView as ViewGroup
            decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
                decorView.removeView(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares a decrypted constant with the code AbTestManager gives for this channel;
     * matchesChannelType below does the same comparison.
     */
    fun matchesChannel(channel: Int): Boolean =
        StringDecryptor.decrypt("") == AbTestManager.getCode(channel)

    fun isVipChannelMatch(): Boolean {
        // All three conditions must hold: logged in, the exact version name, and the exact
        // channel.
        if (!isLoggedIn()) return false
        if (AppConfig.versionName != StringDecryptor.decrypt("")) return false
        return AppConfig.channel == StringDecryptor.decrypt("")
    }

    fun matchesChannelType(channelType: Int): Boolean =
        StringDecryptor.decrypt("") == AbTestManager.getCode(channelType)

    fun hasCachedWallpaperInfo(): Boolean = cachedWallpaperInfo != null

    /**
     * Returns an empty string both when nothing is cached and when the owner is null.
     */
    fun getCachedWallpaperTitle(): String =
        cachedWallpaperInfo?.owner ?: ""

    fun incrementLaunchCount() {
        val sp = SPUtils.getInstance()
        // Read, increment and write, starting from 0, so the first call stores 1; two calls
        // running at once could both store the same count.
        val count = sp.getInt(StringDecryptor.decrypt(""), 0) + 1
        Tag.print(StringDecryptor.decrypt("") + count)
        sp.put(StringDecryptor.decrypt(""), count)
    }

    fun getLaunchCount() = SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), 0)
    /**
     * True only when the count is exactly 1, so it becomes false from the second increment on and
     * is also false before any increment.
     */
    fun hasLaunchedOnce() = getLaunchCount() == 1

    fun loadCachedWallpaperInfo(): AuthParams? {
        // Serves the in-memory copy first; when the stored string is empty the field stays null
        // and later calls read preferences again.
        if (cachedWallpaperInfo != null) return cachedWallpaperInfo
        val sp = SPUtils.getInstance()
        val string = sp.getString(StringDecryptor.decrypt(""))
        if (!TextUtils.isEmpty(string)) {
            cachedWallpaperInfo = GsonUtils.fromJson<AuthParams>(
                string,
                AuthParams::class.java
            )
        }
        return cachedWallpaperInfo
    }

    /**
     * Picks a label by channel and then by flavor; when checks its branches in order and the first
     * match wins, and the else branch builds the label around AppConfig.channel.
     */
    fun buildSuffixLabel(): String {
        val flavor = AppConfig.flavor
        val channel = AppConfig.channel
        return when (channel) {
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            else -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
        }
    }

    /**
     * Same branch layout as buildSuffixLabel, with its own decrypted fragments in each branch.
     */
    fun buildPrefixLabel(): String {
        val flavor = AppConfig.flavor
        val channel = AppConfig.channel
        return when (channel) {
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            else -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
        }
    }

    /**
     * Same branch layout again; changing a branch in one of the three label builders does not
     * change the others.
     */
    fun buildTagLabel(): String {
        val flavor = AppConfig.flavor
        val channel = AppConfig.channel
        return when (channel) {
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            else -> if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else if (flavor == StringDecryptor.decrypt("")) StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("") else StringDecryptor.decrypt("") + AppConfig.channel + StringDecryptor.decrypt("")
        }
    }

    fun buildReportJson(): JSONObject {

        // One timestamp is captured and used both as a field and as the input of generateSign, so
        // the signature and the time value in the payload match.
        val currentTime = System.currentTimeMillis()

        val jsonObject = JSONObject()

        // Several values, such as the channel, sign key encoding and checksum, device model,
        // network type and flavor, are written under more than one decrypted key; put overwrites,
        // so if two keys decrypt alike only the last value stays.
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.channel)

        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.channel)

        val deviceInfo = DeviceInformation.getDeviceInfo()
        // 使用AESUtils加密deviceInfo
        val encryptedDeviceInfo = AESUtils.encrypt(deviceInfo)
        jsonObject.put(StringDecryptor.decrypt(""), encryptedDeviceInfo)
        jsonObject.put(StringDecryptor.decrypt(""), currentTime)
        jsonObject.put(
            StringDecryptor.decrypt(""),
            AESUtils.generateSign(currentTime, StringDecryptor.decrypt(""))
        )
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

        // The sign key is sent both encoded and as a checksum, and the checksum also appears as a
        // string under a second key.
        jsonObject.put(StringDecryptor.decrypt(""), KeyHelper.encode(AppConfig.signKey))
        jsonObject.put(StringDecryptor.decrypt(""), KeyHelper.checksum(AppConfig.signKey))
        jsonObject.put(
            StringDecryptor.decrypt(""),
            KeyHelper.checksum(AppConfig.signKey).toString()
        )
        jsonObject.put(StringDecryptor.decrypt(""), KeyHelper.encode(AppConfig.signKey))
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getDeviceModel())
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getDeviceModel())
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getNetworkType())
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getCarrier())
        // A fresh nonce from KeyHelper is added on each build, so two reports built in the same
        // millisecond still differ.
        jsonObject.put(StringDecryptor.decrypt(""), KeyHelper.nonce())
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.versionName)
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.flavor)
        jsonObject.put(StringDecryptor.decrypt(""), AppConfig.flavor)
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getNetworkType())

        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getLanguage())
        jsonObject.put(StringDecryptor.decrypt(""), DeviceInformation.getTimeZone())
        jsonObject.put(
            StringDecryptor.decrypt(""),
            DeviceInformation.getScreenResolution()
        )
        // The login state is read at build time, so a report built before the session is ready
        // carries false.
        jsonObject.put(StringDecryptor.decrypt(""), SessionState.isReady())
        return jsonObject
    }

    fun isLoggedIn() = SessionState.isReady()

    /**
     * Personal and company logins both need a ready session and differ only in the flavor string
     * they compare against.
     */
    fun isPersonalLoggedIn() = SessionState.isReady() && AppConfig.flavor == StringDecryptor.decrypt("")

    fun isCompanyLoggedIn() = SessionState.isReady() && AppConfig.flavor == StringDecryptor.decrypt("")

    private fun hasVipType(type: Int): Boolean {
        val user = getUserInfo()
        // Matches when any entry in the VIP list has the given type; a missing user, DTO or list
        // gives false.
        return user?.wallpaperVipDto?.wallpaperVipList?.any { it.vipType == type } == true
    }

    fun hasAnyVip() = hasBasicVip() || hasPremiumVip() || hasStandardVip()
    fun hasPremiumVip() = hasVipType(3)
    fun hasBasicVip() = hasVipType(1)
    fun hasStandardVip() = hasVipType(2)
    /**
     * Only vip equal to 1 counts; a missing user gives false.
     */
    fun isAdFree() = getUserInfo()?.vip == 1
    fun getPopupAdEnabled() = isPopAdForSlideEnabled()


    fun getMainBodyTypeValue() = mainBodyType
    fun isFirstDay() = getUserInfo()?.firstDay ?: false
    fun getFirstDayFlag() = if (isFirstDay()) 1 else 0
    /**
     * Elvis binds tighter than ==, so this is (flag ?: 0) == 1 and a missing user gives false.
     */
    private fun isPopAdForSlideEnabled() = getUserInfo()?.isPopAdForSlideHomeList ?: 0 == 1

    /**
     * The default here is 1, so with no stored user the skin feature reads as enabled.
     */
    fun isQqWxSkinEnabled() = getUserInfo()?.qqWxSkinAB ?: 1 == 1

    fun getSex(): Int = getUserInfo()?.sex ?: 0

    fun getDataReadyState(): Boolean {
        return isDataReadyState()
    }

    fun hasWallpapersDownloaded(): Boolean {
        // True once WallPaperModuleHelper reports at least one set wallpaper of any type.
        return WallPaperModuleHelper.getWallpaperSetCount(WallpaperEnumType.AllWallpaper) > 0
    }

    interface ResultCallback {
        /**
         * The callers here pass 1 for success and 0 for failure.
         */
        fun onResult(result: Int)
    }

    fun refreshUserInfo(callback: ResultCallback? = null) {

        ReportSender().sendEventWithResult(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // The user object is nested inside a JSON string field of the response, which is
                // parsed again as DeviceInfo.
                val deviceInfo = json?.let {
                    GsonUtils.fromJson<DeviceInfo>(
                        it.optString(StringDecryptor.decrypt("VVREWQ==")),
                        DeviceInfo::class.java
                    )
                }
                val userInfo = deviceInfo?.userInfo
                // When the response has no user info, nothing is saved or posted and the callback
                // is not invoked.
                if (userInfo != null) {
                    // Copies the top-level flags into the user object before saving so the later
                    // getters, which read only the saved user, can see them; the fallbacks match
                    // those getters' defaults.
                    userInfo.vipDoc = deviceInfo?.vipDoc ?: ""
                    userInfo.popVipWindows = deviceInfo?.popVipWindows ?: 0
                    userInfo.qqWxSkinAB = deviceInfo?.qqWxSkinAB ?: 1
                    userInfo.firstStartAdPositionAB = deviceInfo?.firstStartAdPositionAB ?: 0
                    userInfo.isPopAdForSlideHomeList = deviceInfo?.isPopAdForSlideHomeList ?: 0
                    TaskAbStore.setTaskAb(deviceInfo?.taskAB)
                    // The profile is saved before the event is posted, so subscribers that call
                    // getUserInfo already see the new data.
                    saveUserInfo(userInfo)
                    val eventBean = UserInfoEvent()
                    eventBean.userInfo = userInfo
                    eventBean.vipDoc = deviceInfo?.vipDoc ?: ""
                    EventBus.getDefault().post(eventBean)
                    callback?.onResult(1)
                }
            }

            override fun onFailure(json: JSONObject?) {
                callback?.onResult(0)
            }
        })
    }

    fun loadHomeInsertTag(callback: ResultCallback) {
        ReportSender().sendEvent(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null json or an unparsable field gives a null tag, and it is still assigned.
                val homeInsertTag = json?.let {
                    GsonUtils.fromJson(
                        json.optString(StringDecryptor.decrypt("VVREWQ==")),
                        HomeInsertTagBean::class.java
                    )
                }
                // Replaces the previous tag even with null, and the callback still reports 1.
                AppStateManager.homeInsertTag = homeInsertTag
                callback.onResult(1)
            }

            override fun onFailure(json: JSONObject?) {
                callback.onResult(0)
            }
        })
    }

    fun saveUserInfo(userInfo: DevicesUserInfo) {
        val gson = GsonUtils.toJson(userInfo)
        val sp = SPUtils.getInstance()
        // Stored as JSON under the key that getUserInfo reads; the two keys must stay the same for
        // reads to find the data.
        sp.put(StringDecryptor.decrypt(""), gson)
    }

    fun relaunchLauncher(activity: Activity) {
        // The restart waits for the dialog's accept callback; onStatus is left empty, so other
        // outcomes leave the current screens in place.
        AppBootstrap.showAdDialog(activity, object : NoticeListener {

            override fun onStatus(status: Int) {
            }

            override fun onAccepted() {
                // Finishes every activity and then starts the launcher from the passed activity,
                // so that activity must still be able to start activities at that point.
                ActivityUtils.finishAllActivities()
                activity.startActivity(
                    Intent(
                        activity,
                        MyLauncherActivity::class.java
                    )
                )
            }
        })

    }

}
