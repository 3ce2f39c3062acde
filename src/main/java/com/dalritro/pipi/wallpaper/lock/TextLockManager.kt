/*
 * Holds the text lock-screen state in one process-wide object: persisted flags, the chosen
 * wallpaper as JSON, and selected package names in SPUtils; cached texts in AppPreferences; and
 * the binder, app selection, throttle time and pending permission callback in memory. setTextLock
 * runs checkPermission, then ensureWallpaperDownloaded, then openTextLockFunction.
 * openTextLockFunction turns the flag on, stores the bean, binds TextLockService and saves the
 * selected packages. Later, handleForegroundApp shows or hides the overlay through the binder,
 * depending on whether the foreground package was saved. The binder exists only after
 * onServiceConnected and is held weakly, so show or hide calls made before that do nothing.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AppPreferences
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.DownloadCallback
import unnamed.PageTagHelper
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * 文字锁屏管理器
 * 负责管理文字锁屏功能的各种操作
 */
object TextLockManager {
    /**
     * Flag read by isTextLockEnabled; it gates handleForegroundApp and bindIfEnabled.
     */
    private val textLockEnabledKey = StringDecryptor.decrypt("")
    
    /**
     * Wallpaper JSON written by openTextLockFunction and read lazily by getCurrentBean when
     * currentBean is null.
     */
    private val beanJsonKey = StringDecryptor.decrypt("")

    private val placeholderKey = StringDecryptor.decrypt("")

    // SharedPreferences keys
    private val guideShownKey = StringDecryptor.decrypt("")
    /**
     * Both cached-text keys go into AppPreferences, a different store from the SPUtils keys here.
     */
    private val cachedTextKey = StringDecryptor.decrypt("")
    private val cachedAltTextKey = StringDecryptor.decrypt("")
    private val lastInputKey = StringDecryptor.decrypt("")

    /**
     * Holds a JSON array of package names, written by saveSelectedApps and parsed by
     * getSavedPackages.
     */
    private val packageListKey = StringDecryptor.decrypt("")
    /**
     * Set only at the end of openTextLockFunction, not when the system grants a permission.
     */
    private val permissionGrantedKey = StringDecryptor.decrypt("")
    /**
     * Written by markTextLockOn and read by isPromptShown.
     */
    private val promptShownKey = StringDecryptor.decrypt("")

    /**
     * In-memory copy of the bean; null until openTextLockFunction sets it or getCurrentBean
     * restores it from JSON.
     */
    private var currentBean: WallPaperBean? = null
    /**
     * Weak, so get() can return null once the binder is collected; show and hide are then skipped.
     */
    private var binderReference: WeakReference<TextLockService.TextLockBinder>? = null
    
    /**
     * Kept only in memory; it is persisted as package names only when openTextLockFunction runs
     * saveCurrentSelection.
     */
    private var selectedApps: ArrayList<AppInfoBean>? = null

    /**
     * Starts at 0, so the first refresh passes the throttle at once; only recordCheckTime updates
     * it.
     */
    private var lastCheckTime: Long = 0L
    /**
     * Minimum of 1000 ms, enforced by setCheckInterval.
     */
    private var checkInterval = 1000L
    /**
     * Single slot: a new request overwrites an earlier unanswered callback.
     */
    private var pendingCallback: PermissionCallback? = null

    /**
     * One shared connection object is reused by every bindTextLockService call.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logTag("")
            // The cast requires the service to return a TextLockBinder; any other binder type
            // throws ClassCastException.
            binderReference = WeakReference(service as TextLockService.TextLockBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logTag("")
        }
    }

    /**
     * 检查悬浮窗权限
     */
    fun canDrawOverlays(): Boolean {
        // Below API 23, overlay permission needs no runtime grant, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.isGrantedDrawOverlays()
        } else true
    }

    /**
     * 启用文字锁屏功能
     */
    fun enableTextLock() {
        SPUtils.getInstance().put(textLockEnabledKey, true)
    }

    /**
     * Returns what saveLastInput stored, or the decrypted default when nothing is saved.
     */
    fun getLastInput(): String = SPUtils.getInstance().getString(lastInputKey, StringDecryptor.decrypt(""))

    /**
     * 禁用文字锁屏功能
     */
    fun disableTextLock() {
        SPUtils.getInstance().put(textLockEnabledKey, false)
    }

    /**
     * 检查文字锁屏功能是否启用
     */
    fun isTextLockEnabled(): Boolean = SPUtils.getInstance().getBoolean(textLockEnabledKey, false)

    fun saveLastInput(input: String) {
        SPUtils.getInstance().put(lastInputKey, input)
    }

    /**
     * 设置文字锁屏
     */
    fun setTextLock(
        context: Activity?,
        bean: WallPaperBean?,
        setSuccessfulCallBack: Function0<Unit> = object : Function0<Unit> {
            override fun invoke(): Unit = Unit
        }
    ) {
        // A null activity or null bean ends the call silently, and setSuccessfulCallBack never
        // runs.
        context?.apply {
            bean ?: return

            // resultCode is not inspected, because checkPermission only ever passes 200.
            checkPermission(this, object : Function1<Int, Unit> {
                override fun invoke(resultCode: Int): Unit {
                    Tag.logTag("")
                    // This callback fires only when the wallpaper file exists; a failed download
                    // or destroyed activity stops the chain without notice.
                    ensureWallpaperDownloaded(this@apply, bean, object : Function1<Int, Unit> {
                        override fun invoke(resultCode: Int): Unit {
                            Tag.logTag("")
                            openTextLockFunction(this@apply, bean, setSuccessfulCallBack)
                            return Unit
                        }
                    })
                    return Unit
                }
            })
        }
    }

    /**
     * 设置成功后的处理操作
     */
    fun openTextLockFunction(
        activity: Activity,
        bean: WallPaperBean,
        onSuccess: Function0<Unit> = object : Function0<Unit> {
            override fun invoke(): Unit = Unit
        }
    ) {
        // Flag and bean are set before binding, so isTextLockEnabled and getCurrentBean already
        // report the new state once the connection arrives.
        enableTextLock()
        currentBean = bean

        // Persisted so getCurrentBean can rebuild the bean after the in-memory copy is lost.
        val jsonString = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanJsonKey, jsonString)
        // Binding is asynchronous; binderReference is filled only later, in onServiceConnected.
        bindTextLockService(activity)

        WallPaperModuleHelper.handleSetSuccess(
            activity,
            SetSuccessScene.TEXT_LOCK,
            bean,
            PageTagHelper.getPageTag(activity)
        )

        // Saves selectedApps as it is now; if it is null, an empty list is stored and
        // handleForegroundApp then hides for every package.
        saveCurrentSelection()
        markPermissionGranted()
        onSuccess.invoke()
    }

    /**
     * 权限相关方法 - 供Activity调用
     */
    fun requestOverlayPermissionForResult(context: Context, callback: ResultCallback2<Int>) {
        // Maps the result to 1 when granted and 0 when refused.
        pendingCallback = object : PermissionCallback {
            override fun onGranted() {
                callback.call(1) // 允许
            }
            
            override fun onFailed() {
                callback.call(0) // 拒绝
            }
        }
        
        // The callback fires only when notifyPermissionGranted or notifyPermissionFailed is called
        // later.
        val intent = Intent(context, PermissionForDecorateViewActivity::class.java)
        context.startActivity(intent)
    }
    
    fun notifyPermissionGranted() {
        pendingCallback?.onGranted()
        // Clearing the slot makes each callback fire at most once; a second notify call does
        // nothing.
        pendingCallback = null
    }
    
    fun notifyPermissionFailed() {
        pendingCallback?.onFailed()
        pendingCallback = null
    }

    fun isPermissionGranted(): Boolean {
        return SPUtils.getInstance().getBoolean(permissionGrantedKey, false)
    }

    fun isGuideShown(): Boolean {
        return SPUtils.getInstance().getBoolean(guideShownKey, false)
    }

    fun markGuideShown() {
        SPUtils.getInstance().put(guideShownKey, true)
    }

    fun isPromptShown(): Boolean {
        return SPUtils.getInstance().getBoolean(promptShownKey, false)
    }

    fun markTextLockOn() {
        SPUtils.getInstance().put(promptShownKey, true)
    }

    /**
     * 处理前台应用变化，决定是否显示文字锁屏
     */
    fun handleForegroundApp(packageName: String) {
        // When disabled, nothing happens: the overlay is neither shown nor hidden.
        if (isTextLockEnabled()) {
            // Exact string match: with saved ["a.b"], "a.b" shows the overlay and "a.c" hides it.
            if (getSavedPackages().contains(packageName)) {
                refreshTextLock()
            } else {
                stopTextLockService()
            }
        }
    }
    
    fun refreshTextLock() {
        // Returns without showing when no bean exists in memory or in storage.
        val bean = getCurrentBean() ?: return
        
        // With interval 1000 and lastCheckTime 5000, a call at 5800 skips and one at 6001 shows;
        // refreshTextLock does not update lastCheckTime itself.
        if (isCheckIntervalElapsed()) {
            val textLockBinder = getBinder()
            textLockBinder?.show()
        }
    }
    
    fun stopTextLockService() {
        getBinder()?.hide()
    }
    
    fun recordCheckTime() {
        lastCheckTime = System.currentTimeMillis()
    }
    
    private fun isCheckIntervalElapsed(): Boolean {
        // Strictly greater: an elapsed time exactly equal to the interval returns false.
        return System.currentTimeMillis() - lastCheckTime > checkInterval
    }

    fun setCheckInterval(interval: Long) {
        // Clamps short values: 500 becomes 1000, while 3000 is kept.
        checkInterval = if (interval < 1000L) 1000L else interval
    }

    fun getCurrentBean(): WallPaperBean? {
        // Loads once; after a successful parse, later calls return the cached object without
        // reading storage.
        if (currentBean == null) {
            val jsonString = SPUtils.getInstance().getString(beanJsonKey)
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    val bean: WallPaperBean? = GsonUtils.fromJson(jsonString, WallPaperBean::class.java)
                    currentBean = bean
                } catch (e: Exception) {
                    // A parse failure returns null without caching, so each later call parses
                    // again.
                    return null
                }
            }
        }
        return currentBean
    }

    /**
     * Replaces whatever onServiceConnected stored; passing null disables show and hide.
     */
    fun setBinderReference(reference: WeakReference<TextLockService.TextLockBinder>?) {
        binderReference = reference
    }

    fun getBinderReference(): WeakReference<TextLockService.TextLockBinder>? {
        return binderReference
    }

    private fun getBinder(): TextLockService.TextLockBinder? {
        return binderReference?.get()
    }

    fun bindIfEnabled(context: Context) {
        // Binds only when the persisted flag is already true; otherwise does nothing.
        if (isTextLockEnabled()) {
            enableTextLock()
            bindTextLockService(context)
        }
    }

    private fun bindTextLockService(context: Context) {
        // BIND_AUTO_CREATE starts the service if it is not running.
        context.bindService(
            Intent(context, TextLockService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    fun resetGuideShown() {
        SPUtils.getInstance().put(guideShownKey, false)
    }

    fun getCachedText(): String {
        // Returns an empty string when nothing is cached.
        return AppPreferences.preferences.getString(cachedTextKey, "")
    }

    fun getCachedAltText(): String {
        return AppPreferences.preferences.getString(cachedAltTextKey, "")
    }

    fun saveCache(text: String, altText: String) {
        saveCachedText(text)
        saveCachedAltText(altText)
    }

    private fun saveCachedText(text: String) {
        AppPreferences.preferences.put(cachedTextKey, text)
    }

    private fun saveCachedAltText(altText: String) {
        AppPreferences.preferences.put(cachedAltTextKey, altText)
    }

    fun getSelectedApps(): ArrayList<AppInfoBean>? {
        return selectedApps
    }

    fun setSelectedApps(apps: ArrayList<AppInfoBean>?) {
        selectedApps = apps
    }

    private fun saveCurrentSelection() {
        saveSelectedApps(this.selectedApps)
    }

    fun getSavedPackages(): List<String> {
        // Parses the array written by saveSelectedApps; the default comes from the decrypted
        // string.
        val jsonString: String? = SPUtils.getInstance().getString(packageListKey, StringDecryptor.decrypt(""))
        val packages: List<String> = GsonUtils.fromJson(
            jsonString, GsonUtils.getListType(String::class.java)
        )
        return packages
    }

    fun getPageLabel(pageTag: String?): String {
        // Compares against the info of two PageTag constants; any other tag, including null, takes
        // the else label.
        return when (pageTag) {
            PageTag.TEXT_LOCK_LIST_VIEW.info -> StringDecryptor.decrypt("")
            PageTag.VIDEO_COMMUNITY.info -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    fun saveSelectedApps(apps: ArrayList<AppInfoBean>?) {
        val packageNames = ArrayList<String>()
        // A null list leaves packageNames empty, so "[]" is stored; apps with packages a and b
        // store ["a","b"].
        apps?.forEach { appInfo ->
            packageNames.add(appInfo.packageName)
        }
        val jsonString = GsonUtils.toJson(packageNames)
        SPUtils.getInstance().put(packageListKey, jsonString)
    }

    /**
     * 权限设置相关方法 - 供Activity调用
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Built as "package/canonical class name" and compared case-insensitively with each entry
        // of the enabled-services setting.
        val expectedComponentName = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName
        // Stays 0 when the setting is missing, which leads to false.
        var enabled = 0
        try {
            enabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                StringDecryptor.decrypt("")
            )
        } catch (e: Settings.SettingNotFoundException) {
        }

        // The setting lists component names separated by ':'.
        val splitter = TextUtils.SimpleStringSplitter(':')
        if (enabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                StringDecryptor.decrypt("")
            )
            if (settingValue != null) {
                splitter.setString(settingValue)
                while (splitter.hasNext()) {
                    val componentNameString: String = splitter.next()
                    if (componentNameString.equals(expectedComponentName, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun openAccessibilitySettings(context: Context) {
        // The settings action comes from the decrypted string.
        val intent = Intent(StringDecryptor.decrypt(""))
        context.startActivity(intent)
    }

    /**
     * 请求悬浮窗权限的回调接口
     */
    interface PermissionCallback {
        fun onGranted()
        fun onFailed()
    }

    private fun checkPermission(activity: Activity, call: Function1<Int, Unit>) {
        // The dialog is shown if either overlay or accessibility permission is missing; otherwise
        // the chain continues at once.
        if (!canDrawOverlays() || !isAccessibilityServiceEnabled(activity)) {
            XPopup.Builder(activity).asCustom(
                Permission4TextLockDialog(
                    activity, object : Function1<Int, Unit> {
                        override fun invoke(resultCode: Int): Unit {
                            // 仅在权限弹窗返回 200 时继续
                            if (resultCode == 200) {
                                call.invoke(200);
                            }
                            return Unit;
                        }
                    }
                )
            ).show()
        } else {
            call.invoke(200);
        }
    }

    /**
     * 标记权限已授予
     */
    private fun markPermissionGranted() {
        SPUtils.getInstance().put(permissionGrantedKey, true)
    }

    private fun ensureWallpaperDownloaded(
        activity: Activity,
        bean: WallPaperBean,
        callback: Function1<Int, Unit>
    ) {
        // If the file already exists at the bean's path, the download is skipped.
        val path = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        if (File(path).exists()) {
            // 壁纸已存在，继续执行后续逻辑
            callback.invoke(200)
            return
        }

        // The progress indicator is dismissed on both success and failure.
        AppStateManager.showProgress(message = StringDecryptor.decrypt(""), activity = activity)
        DownloadHelper.download(activity, bean, object : DownloadCallback<WallPaperBean> {
            override fun onSuccess(result: WallPaperBean) {
                AppStateManager.dismissProgress(activity)
                // A destroyed activity ends the chain after the download, without calling
                // callback.
                if (activity.isDestroyed) {
                    return
                }
                // Checks the file again, so a reported success with no file on disk does not
                // continue.
                if (File(
                        WallPaperModuleHelper.getWallpaperFilePath(
                            activity, bean
                        )
                    ).exists()
                ) {
                    callback.invoke(200)
                }
            }

            // On failure only the progress is dismissed; callback is not invoked.
            override fun onFailed() {
                AppStateManager.dismissProgress(activity)
            }

            override fun onProgress(progress: Int, totalBytes: Int) {

            }
        })
    }
}
