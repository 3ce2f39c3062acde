/*
 * Keeps the decorate and wallpaper switches, the chosen wallpaper and an overlay alpha in SPUtils
 * preferences, and drives DecorateService through its binder. saveWallPaper and ensureDecorate set
 * the service-enabled flag and bind the service. The connection then stores a weak binder
 * reference, which updateDecoration, startDecorate and handleKeyChange use to show or hide. Before
 * the connection arrives, those calls do nothing. A single pending permission callback links
 * requestPermission to a later grant or fail call.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.DecorateService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.lang.ref.WeakReference

object DecorateManager {
    /**
     * Preference keys for the wallpaper JSON, the service-enabled flag and the decorate switch,
     * all kept in the default SPUtils instance.
     */
    private val wallpaperKey = StringDecryptor.decrypt("")
    private val serviceEnabledKey = StringDecryptor.decrypt("")
    private val decorateOnKey = StringDecryptor.decrypt("")

    var progress: Int
        get() = progressInternal
        set(value) {
            progressInternal = value
        }

    /**
     * Filled only in onServiceConnected. It is weak, so getBinder can yield null, and show or hide
     * calls then do nothing.
     */
    var binderRef: WeakReference<DecorateService.DecorateBinder>? = null
        set(value) {
            field = value
        }

    /**
     * Holds at most one pending request. A second requestPermission replaces the first, whose
     * callback is then never called.
     */
    private var permissionCallback: ErrorCallback? = null

    private var wallPaper: WallPaperBean? = null

    /**
     * Returns 0.5 until progress is first assigned, because the initializer of progressInternal
     * does not run its setter.
     */
    fun getAlpha(): Float {
        return SPUtils.getInstance().getFloat(alphaKey, 0.5f)
    }

    private var progressInternal: Int = 50
        set(value) {
            field = value
            // Maps 0..100 linearly onto 0.1..0.7 with no clamping. For example, 50 gives 0.1 + 0.6
            // * 0.5 = 0.4.
            val alpha = 0.1f + 0.6f * (value.toFloat() / 100)
            SPUtils.getInstance().put(alphaKey, alpha)
        }

    private val wallPaperOnKey = StringDecryptor.decrypt("")
    private val alphaKey = StringDecryptor.decrypt("")

    interface ErrorCallback {
        fun onGranted()
        fun onFailed()
    }

    fun isDecorateOn(): Boolean {
        return SPUtils.getInstance().getBoolean(decorateOnKey, false)
    }

    fun isWallPaperOn(): Boolean {
        return SPUtils.getInstance().getBoolean(wallPaperOnKey, false)
    }

    fun setDecorateOn(open: Boolean) {
        SPUtils.getInstance().put(decorateOnKey, open)
    }

    fun setWallPaperOn(open: Boolean) {
        SPUtils.getInstance().put(wallPaperOnKey, open)
    }

    fun isServiceEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(serviceEnabledKey, false)
    }

    private fun markServiceEnabled() {
        SPUtils.getInstance().put(serviceEnabledKey, true)
    }

    private fun markServiceDisabled() {
        SPUtils.getInstance().put(serviceEnabledKey, false)
    }

    /**
     * Both result methods clear the callback after invoking it, so only the first of them after a
     * request has an effect.
     */
    fun failPermissionRequest() {
        permissionCallback?.onFailed()
        permissionCallback = null
    }

    fun grantPermissionRequest() {
        permissionCallback?.onGranted()
        permissionCallback = null
    }

    fun isAccessibilityEnabled(context: Context): Boolean {
        // Package and canonical class name joined by a slash, the form each colon-separated entry
        // below is compared against.
        val service =
            context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName // pkg/cls
        // Stays 0 if the integer setting is missing, which makes the method return false.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                StringDecryptor.decrypt("")
            )
        } catch (_: Settings.SettingNotFoundException) {
        }
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                StringDecryptor.decrypt("")
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    // The comparison ignores case. A null string setting or no match falls through
                    // to false.
                    if (accessibilityService.equals(service, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun openSystemSettings(context: Context) {
        val action =
            StringDecryptor.decrypt("")
        val intent = Intent(action)
        context.startActivity(intent)
    }

    fun requestPermission(
        context: Context,
        hp: ResultCallback2<Int>
    ) {
        // Turns the two outcomes into codes for the caller: 1 when granted, 0 when failed.
        permissionCallback = object : ErrorCallback {
            override fun onFailed() {
                hp.call(0)
            }

            override fun onGranted() {
                hp.call(1)
            }
        }

        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    fun saveWallPaper(context: Context, wallPaperBean: WallPaperBean) {
        markServiceEnabled()
        wallPaper = wallPaperBean
        val json = GsonUtils.toJson(wallPaperBean)
        SPUtils.getInstance().put(wallpaperKey, json)
        // Binding comes last, after the wallpaper is both cached and persisted.
        bindDecorateService(context)
    }

    fun getWallPaper(): WallPaperBean? {
        // The preference is read only while the cache is empty. A missing or empty string returns
        // null.
        if (wallPaper == null) {
            val wallPaperJson = SPUtils.getInstance().getString(wallpaperKey)
            if (wallPaperJson.isNullOrEmpty()) {
                return null
            }
            // 检查json字符串是否正确
            try {
                wallPaper = GsonUtils.fromJson(wallPaperJson, WallPaperBean::class.java)
            } catch (exc: Exception) {
                return null
            }
        }
        return wallPaper
    }

    fun updateDecoration() {
        val wallPaper = getWallPaper()
        // Show is requested only when a wallpaper can be loaded.
        if (wallPaper != null) {
            getBinder()?.show()
        }
    }

    fun startDecorate() {
        getBinder()?.hide()
    }

    private val firstPermissionKey = StringDecryptor.decrypt("")
    private val secondPermissionKey = StringDecryptor.decrypt("")

    /**
     * Ignored until the service is marked enabled. Each of the two known keys triggers a show only
     * when its own switch is on. Any other key leads to a hide.
     */
    fun handleKeyChange(key: String) {
        if (!isServiceEnabled()) {
            return
        }
        if (key == firstPermissionKey) {
            if (isDecorateOn()) {
                restartDecorate()
            }
            return
        } else if (key == secondPermissionKey) {
            if (isWallPaperOn()) {
                restartDecorate()
            }
            return
        }
        refreshDecorate()
    }

    private fun restartDecorate() {
        updateDecoration()
    }

    private fun refreshDecorate() {
        startDecorate()
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Tag.log(StringDecryptor.decrypt(""))
            // Assumes the service returns its own DecorateBinder. Any other binder type throws
            // ClassCastException here.
            val decorateBinder = binder as DecorateService.DecorateBinder
            binderRef = WeakReference(decorateBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(StringDecryptor.decrypt(""))
        }

    }

    /**
     * 建立服务连接
     */
    private fun bindDecorateService(context: Context) {
        // BIND_AUTO_CREATE starts the service if needed. Every call binds again with the same
        // shared connection.
        context.bindService(
            Intent(context, DecorateService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }
    
    /**
     * 确保服务运行中
     */
    fun ensureDecorate(context: Context) {
        // Binds only when at least one switch is on, and also sets the flag that handleKeyChange
        // checks.
        if (isWallPaperOn() || isDecorateOn()) {
            markServiceEnabled()
            bindDecorateService(context)
        }
    }

    private fun getBinder(): DecorateService.DecorateBinder? {
        return binderRef?.get()
    }
}
