/*
 * Kotlin singleton filled by setConfig at startup. Until then the lateinit application is unset,
 * and isDebug, channel, flavor, versionName and signKey return false or an empty string instead of
 * throwing. Activities report focus through onWindowFocus, so currentContext can prefer a live
 * foreground activity over the application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import java.lang.ref.WeakReference

/**
 * 应用全局配置：保存 [Application] 与启动时构建的 [AppConfig2]，并提供渠道、版本等构建信息。
 */
object AppConfig {

    lateinit var application: Application
        private set

    /**
     * Null until setConfig runs; while it is null, appId and platform return empty strings.
     */
    private var config: AppConfig2? = null

    /** 当前前台窗口的 Activity（获得焦点时记录） */
    private var focusedActivity: WeakReference<Activity>? = null

    fun setConfig(app: Application, appConfig: AppConfig2) {
        application = app
        config = appConfig
    }

    /** 可调试构建（debuggable）即为调试模式 */
    fun isDebug(): Boolean =
        ::application.isInitialized && (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun isLogEnabled(): Boolean = isDebug()

    /** 产品 id */
    fun appId(): String = config?.prdId ?: ""

    fun platform(): String = config?.prefix ?: ""

    /** 渠道：取清单 meta-data 中的渠道号 */
    val channel: String
        get() = metaData(CHANNEL_KEY)

    /** 构建风味（产品形态） */
    val flavor: String
        get() = metaData(FLAVOR_KEY)

    val versionName: String
        get() = if (!::application.isInitialized) "" else
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

    /** 签名密钥：清单 meta-data 中配置 */
    val signKey: String
        get() = metaData(SIGN_KEY)

    fun onWindowFocus(activity: Activity) {
        focusedActivity = WeakReference(activity)
    }

    /**
     * A finishing or destroyed activity is skipped in favour of the application. Unlike the other
     * getters, this one needs setConfig to have run first, because reading an uninitialised
     * lateinit throws.
     */
    fun currentContext(): Context =
        focusedActivity?.get()?.takeIf { !it.isFinishing && !it.isDestroyed } ?: application

    private fun metaData(key: String): String {
        if (!::application.isInitialized) return ""
        return try {
            val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            // Numeric meta-data values come back as numbers, so toString turns a value like 1001
            // into "1001"; a missing key or bundle gives an empty string.
            info.metaData?.get(key)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private const val CHANNEL_KEY = "CHANNEL"
    private const val FLAVOR_KEY = "FLAVOR"
    private const val SIGN_KEY = "SIGN_KEY"
}
