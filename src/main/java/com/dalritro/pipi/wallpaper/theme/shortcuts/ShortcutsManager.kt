/*
 * Builds home-screen pinned shortcuts that launch installed apps under a theme's label and icon,
 * and lists the apps that can get one. A caller registers the pin receiver with a context, then
 * fills the queue with enqueueBean or enqueueAll. Each call to processNextBean takes the head of
 * the queue and sends one pin request, whose callback broadcasts pinAction. The receiver answers
 * that broadcast by sending the next request, and when the queue is empty it shows a toast and
 * posts ShortcutsFinishedEvent. A delayed handler message shows a toast if no broadcast arrives in
 * time.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus

import unnamed.ShortcutsFinishedEvent
import unnamed.StringDecryptor

// Requests pinned shortcuts one app at a time; the next request is sent once the pin broadcast arrives
object ShortcutsManager {
    /**
     * Action of the broadcast that the pin-request callback PendingIntent sends and the receiver's
     * filter listens for, so both sides must use this same value.
     */
    private val pinAction       : String    = StringDecryptor.decrypt("")
    /**
     * Set by registerPinReceiver and cleared by unregisterPinReceiver; while it is null or its
     * context is gone, processNextBean returns false and no request is sent.
     */
    private var contextRef  : WeakReference<Context>?   = null
    /**
     * Synchronized because the enqueue methods fill it and the broadcast receiver drains it; index
     * 0 is always the next app to pin.
     */
    private val pendingBeans: MutableList<AppInfoBean>  = Collections.synchronizedList(mutableListOf())
    /**
     * Main-looper handler used only for the timeout toast: any message it receives, such as the
     * 4096 sent by scheduleNext, calls showPinToast.
     */
    private val handler     : Handler       = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showPinToast()
        }
    }
    private val intentFilterLazy    : Lazy<IntentFilter>    = lazy { IntentFilter().apply { addAction(pinAction) } }
    private val receiverLazy        : Lazy<BroadcastReceiver>   = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A callback arrived, so the pending timeout toast for the previous request is
                // cancelled; unlike scheduleNext, no new timeout is armed for the request sent
                // here.
                handler.removeCallbacksAndMessages(null)
                if (!processNextBean()) {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    EventBus.getDefault().post(ShortcutsFinishedEvent())
                }
            }
        }
    }
    /**
     * Permission name that loadInstalledApps matches against requested permissions on versions
     * before O.
     */
    var storedValue : String        = StringDecryptor.decrypt("")

    private fun showPinToast() {
        val ctx = contextRef?.get() ?: return
        ToastUtils.showShort(StringDecryptor.decrypt(""))
    }

    private fun getFilter()     : IntentFilter  = intentFilterLazy.value

    private fun getReceiver()   : BroadcastReceiver = receiverLazy.value

    /**
     * Sends the first queued request. If nothing was sent, it finishes at once with a toast and
     * ShortcutsFinishedEvent; otherwise it arms a 1.5 s timeout that shows showPinToast unless the
     * receiver cancels it first.
     */
    private fun scheduleNext() {
        if (!processNextBean()) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            EventBus.getDefault().post(ShortcutsFinishedEvent())
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(4096, 1500L)
        }
    }

    /**
     * Returns the class name of an activity in packageName that matches the intent built below, or
     * an empty string when none matches or the query throws.
     */
    @SuppressLint("WrongConstant")
    fun findLauncherActivity(context: Context, packageName: String): String {
        var launcherClass = ""
        try {
            val intent = Intent()
            intent.setAction(StringDecryptor.decrypt(""))
            intent.addCategory(StringDecryptor.decrypt(""))
            val iterator = context.getPackageManager().queryIntentActivities(intent, 1).iterator()
            // the last matching activity wins
            while (iterator.hasNext()) {
                val resolveInfo = iterator.next()
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, packageName)) {
                    launcherClass = resolveInfo.activityInfo.name
                }
            }
        } catch (exception: Exception) {
        }
        return launcherClass
    }

    /**
     * Must run before enqueueing, since processNextBean needs contextRef; the lazy receiver and
     * filter are the same instances on every call, so unregisterPinReceiver removes exactly this
     * registration.
     */
    fun registerPinReceiver(context: Context) {
        contextRef = WeakReference(context)
        context.registerReceiver(getReceiver(), getFilter())
    }

    /**
     * Drops anything still queued, keeps only this app, and sends its request right away.
     */
    fun enqueueBean(bean: AppInfoBean) {
        pendingBeans.clear()
        pendingBeans.add(bean)
        scheduleNext()
    }

    /**
     * Replaces anything still queued with list; an empty list finishes immediately through
     * scheduleNext.
     */
    fun enqueueAll(list: List<AppInfoBean>) {
        pendingBeans.clear()
        pendingBeans.addAll(list)
        scheduleNext()
    }

    /**
     * Removes and requests the head of the queue. True means a request was sent; false means the
     * queue was empty or no context is available, and callers treat false as finished.
     */
    fun processNextBean(): Boolean {
        val context = contextRef?.get() ?: return false
        var gotNext = false
        if (pendingBeans.size > 0) {
            val next = pendingBeans[0]
            pendingBeans.removeAt(0)
            requestPinShortcut(context, next)
            gotNext = true
        }
        return gotNext
    }

    fun unregisterPinReceiver(context: Context) {
        context.unregisterReceiver(getReceiver())
        contextRef = null
    }

    /**
     * Below O the manager is null, because on O and above getSystemService is asserted non-null.
     * The compat path then aims the intent straight at the app's launcher class, while on O and
     * above it targets ShortcutsTransitAct with the package and class as extras. Both use the id
     * themeId followed by packageName, so theme 7 and com.example give 7com.example, and pinning
     * the same pair again reuses that id.
     */
    private fun requestPinShortcut(context: Context, bean: AppInfoBean) {
        var paste = findLauncherActivity(context, bean.packageName)
        val manager = Build.VERSION_CODES.O.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(ShortcutManager::class.java)!!
            } else {
                null
            }
        }
        // When pinning is unsupported on either path, nothing is requested and no callback
        // broadcast follows.
        if (manager == null) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                val infoIntent = Intent()
                infoIntent.setAction(StringDecryptor.decrypt(""))
                infoIntent.setClassName(bean.packageName, paste)
                infoIntent.addCategory(StringDecryptor.decrypt(""))
                infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                infoIntent.putExtra(StringDecryptor.decrypt(""), false)
                val newInfo = ShortcutInfoCompat.Builder(context, "${bean.themeId}${bean.packageName}")
                    .setShortLabel(" " + bean.label + " ")
                    .setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                    .setIcon(IconCompat.createWithBitmap(ConvertUtils.drawable2Bitmap(bean.icon)))
                    .setIntent(infoIntent)
                    .build()

                // Request code 1000 with FLAG_UPDATE_CURRENT gives every request the same
                // PendingIntent, whose broadcast moves the receiver on to the next app.
                val successCallback = PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT).intentSender
                // An exception here is swallowed, so no callback arrives; only a pending timeout
                // toast, if one is armed, follows.
                try {
                    ShortcutManagerCompat.requestPinShortcut(context, newInfo, successCallback)
                } catch (exception: Exception) {
                }
            }
        } else if (manager.isRequestPinShortcutSupported) {
            // the shortcut opens the transit activity, which then launches the target app
            val infoIntent = Intent(context, ShortcutsTransitAct::class.java)
            infoIntent.action = StringDecryptor.decrypt("")
            infoIntent.addCategory(StringDecryptor.decrypt(""))
            infoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            infoIntent.putExtra(StringDecryptor.decrypt(""), bean.packageName)
            infoIntent.putExtra(StringDecryptor.decrypt(""), paste)
            val callback   = PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT).intentSender
            manager.requestPinShortcut(
                ShortcutInfo.Builder(context, "${bean.themeId}${bean.packageName}")
                    .setShortLabel("${bean.label}")
                    .let {
                        if (RomUtils.isVivo()) {
                            it
                        } else {
                            // on vivo the shortcut is created without a target activity
                            it.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                        }
                    }
                    .setIcon(Icon.createWithBitmap(ConvertUtils.drawable2Bitmap(bean.icon)))
                    .setIntent(infoIntent)
                    .build(), callback)
        }
    }

    /**
     * Builds an AppInfoBean with label, package and icon for each kept app. Non-system apps always
     * pass the first check. On O and above every app that passes is kept, while below O an app is
     * kept only if it requests the permission in storedValue.
     */
    fun loadInstalledApps(context: Context): List<AppInfoBean> {
        val packageManager = context.packageManager
        val applicationList = mutableListOf<AppInfoBean>()
        val packageInfoList: List<PackageInfo> = packageManager.getInstalledPackages(0)
        for (packageInfo in packageInfoList) {
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 &&
                packageManager.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) == null) {
                // 是系统应用并且没提供启动的Activity不处理
                continue
            }
            // Fetched again with GET_PERMISSIONS because the list above was loaded with flags 0
            // and carries no requested permissions.
            val targetPackageInfo = packageManager.getPackageInfo(
                packageInfo.applicationInfo.packageName,
                PackageManager.GET_PERMISSIONS
            )
            // The null-safe any compared with true makes an app that requests no permissions count
            // as not matching.
            val needPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || targetPackageInfo.requestedPermissions?.any {
                    it == ShortcutsManager.storedValue
            } == true
            if (needPermission) {
                applicationList.add(
                    AppInfoBean(
                        packageManager.getApplicationLabel(packageInfo.applicationInfo).toString(),
                        packageInfo.applicationInfo.packageName,
                        icon = packageInfo.applicationInfo.loadIcon(packageManager)
                    )
                )
            }
        }
        return applicationList
    }
}
