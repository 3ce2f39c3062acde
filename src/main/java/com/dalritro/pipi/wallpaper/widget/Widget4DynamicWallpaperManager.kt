/*
 * Keeps one live BaseRemoteViews per home-screen widget id in an in-memory map, and stores the
 * same ids in SPUtils as a JSON list of strings. One shared WidgetBean is stored as JSON under a
 * separate key and used as the template for every widget. initWidgets rebuilds the map from the
 * stored ids. addWidget and removeWidget keep the map and the stored list in step. updateWidgets
 * saves a new bean, then rebuilds and refreshes every tracked widget. addWidgetByApp asks the
 * launcher to pin a new widget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import unnamed.EventTracker3
import unnamed.RemoteViewsFactory
import unnamed.StringDecryptor
import unnamed.CourseDialogs
import java.util.Collections

object Widget4DynamicWallpaperManager {

    /**
     * SPUtils key for the shared WidgetBean JSON; saveWidgetBean writes it and loadWidgetBean
     * reads it.
     */
    @JvmField
    val widgetBeanKey: String = StringDecryptor.decrypt("")
    /**
     * SPUtils key for the JSON array of widget ids, stored as strings, for example ["12","15"].
     */
    @JvmField
    val widgetIdsKey: String = StringDecryptor.decrypt("")

    /**
     * Starts empty and is filled only by loadSavedWidgets and addWidget; loadSavedWidgets and
     * updateWidgets both check whether it is empty.
     */
    private val remoteViewsMap = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    private fun notifyWidgetUpdate(context: Context) {
        CourseDialogs.showPushWidget(context)
    }

    /**
     * Ids are stored as strings, so the duplicate check compares text. For example, stored ["7"]
     * plus id 9 becomes ["7","9"], and id 7 again leaves it unchanged. When nothing is stored, a
     * new one-element list is written.
     */
    private fun saveWidgetId(id: Int) {
        val idStr = id.toString()
        val spUtils = SPUtils.getInstance()
        val key = widgetIdsKey
        val wids = spUtils.getString(key)
        if (!TextUtils.isEmpty(wids)) {
            val arrayList = GsonUtils.fromJson<ArrayList<String>>(wids, GsonUtils.getListType(String::class.java))
            if (arrayList.contains(idStr)) {
                return
            } else {
                arrayList.add(idStr)
                val json = GsonUtils.toJson(arrayList)
                spUtils.put(key, json)
            }
        } else {
            val arrayList = arrayListOf<String>()
            arrayList.add(idStr)
            val json = GsonUtils.toJson(arrayList)
            spUtils.put(key, json)
        }
    }

    private fun loadSavedWidgets(context: Context) {
        // A second call is a no-op once any widget is tracked, so the stored list is read at most
        // while the map is empty.
        if (remoteViewsMap.isNotEmpty()) return

        val spUtils = SPUtils.getInstance()
        val key = widgetIdsKey
        val wids = spUtils.getString(key)
        Tag.logTag(StringDecryptor.decrypt("") + wids)
        if (!TextUtils.isEmpty(wids)) {
            val arrayList: ArrayList<String> = GsonUtils.fromJson<ArrayList<String>>(wids, GsonUtils.getListType(String::class.java))
            arrayList.forEach { idStr ->
                val id = idStr.toInt()
                Tag.logTag(StringDecryptor.decrypt("") + id)
                // loadWidgetBean returns a new object on each call, so setting appWidgetId here
                // does not leak into the other widgets' beans.
                remoteViewsMap[id] = RemoteViewsFactory.createRemoteViews(context,
                    loadWidgetBean().apply { appWidgetId = id })
            }
        }
    }

    fun addWidgetByApp(context: Context, qr: (code: Int) -> Unit = {}) {
        // On API levels below 26 or any other ROM nothing happens and qr is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (RomUtils.isHuawei() || RomUtils.isOppo()
                    || StringDecryptor.decrypt("") == RomUtils.getRomInfo().name)
        ) {
            requestPinWidget(context, qr)
        }
    }

    /**
     * The PUSH request code is used both as the PendingIntent request code and as an extra. qr is
     * not called when the launcher cannot pin widgets.
     */
    private fun requestPinWidget(context: Context, qr: (code: Int) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val componentName = ComponentName(context, AppWidgetDynamicWallpaper::class.java)

            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val code = AddWidgetRequestCode.PUSH
                val requestCode = code.code
                val intent = Intent()
                intent.setPackage(context.packageName);
                //创建新的action
                intent.action = StringDecryptor.decrypt("")
                intent.putExtra(StringDecryptor.decrypt(""), code.code)
                // With FLAG_UPDATE_CURRENT, a repeat request with the same request code reuses the
                // PendingIntent and replaces its extras.
                val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
                appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)

                val ep = EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    code.des.toString()
                )
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), ep)
                // Reports 200 as soon as the pin request is submitted, before the user accepts or
                // declines it.
                qr(200)
            }
        }
    }

    fun initWidgets(context: Context) {
        loadSavedWidgets(context)
    }

    fun getWidgetName(id: Int): String {
        val baseRemoteViews = remoteViewsMap[id]
        // Returns "" when the id is not tracked or its bean has no name.
        return baseRemoteViews?.getWidgetBean()?.name.orEmpty()
    }

    /**
     * The id leaves memory first. Storage is rewritten only if the stored list contains it, so an
     * unknown id leaves SPUtils untouched.
     */
    fun removeWidget(id: Int) {
        remoteViewsMap.remove(id)

        val spUtils = SPUtils.getInstance()
        val key = widgetIdsKey
        val wids = spUtils.getString(key)
        if (!TextUtils.isEmpty(wids)) {
            val arrayList = GsonUtils.fromJson<ArrayList<String>>(wids, GsonUtils.getListType(String::class.java))
            val idStr = id.toString()
            if (arrayList.contains(idStr)) {
                arrayList.remove(idStr)
                val json = GsonUtils.toJson(arrayList)
                spUtils.put(key, json)
            }
        }
    }

    fun updateWidgets(context: Context, widgetBean: WidgetBean) {
        Tag.logTag(StringDecryptor.decrypt(""))
        // The bean is saved before the empty check, so later addWidget and loadSavedWidgets calls
        // use it even when no widget is tracked yet.
        saveWidgetBean(widgetBean)
        if (remoteViewsMap.isEmpty()) return
        remoteViewsMap.keys.forEach { key ->
            Tag.logTag(StringDecryptor.decrypt("") + key)
            // Skips a key whose entry was removed while iterating.
            val remoteViews = remoteViewsMap[key] ?: return@forEach
            Tag.logTag(StringDecryptor.decrypt("") + remoteViews.getWidgetBean())
            remoteViewsMap[key] =
                RemoteViewsFactory.createRemoteViews(context, remoteViews.getWidgetBean().apply {
                    appWidgetId = key
                    customBean = widgetBean.customBean
                }).apply {
                    this.refreshAll()
                }
        }
    }

    /**
     * Overwrites the single shared template; it does not touch views that already exist.
     */
    fun saveWidgetBean(widgetBean: WidgetBean) {
        val json = GsonUtils.toJson(widgetBean)
        SPUtils.getInstance().put(widgetBeanKey, json)
    }

    fun addWidget(context: Context, appWidgetId: Int) {
        // A duplicate id only refreshes the existing views and is not saved again.
        if (remoteViewsMap.containsKey(appWidgetId)) {
            remoteViewsMap[appWidgetId]?.refreshAll()
            return
        }

        val widgetBean = loadWidgetBean()
        widgetBean.appWidgetId = appWidgetId
        Tag.logTag(StringDecryptor.decrypt("") + widgetBean.appWidgetId)
        val remoteViews = RemoteViewsFactory.createRemoteViews(context, widgetBean)
        // The views are refreshed before being stored in the map and before the id is persisted.
        remoteViews.refreshAll()
        remoteViewsMap[appWidgetId] = remoteViews
        saveWidgetId(appWidgetId)
    }

    /**
     * Falls back to a default WidgetBean when nothing is stored or parsing throws, and returns a
     * new object on every call.
     */
    fun loadWidgetBean(): WidgetBean {
        var widgetBean = WidgetBean()
        val json = SPUtils.getInstance().getString(widgetBeanKey)
        if (!TextUtils.isEmpty(json)) {
            try {
                widgetBean = GsonUtils.fromJson(json, WidgetBean::class.java)
            } catch (e: Exception) {
                Tag.logTag(StringDecryptor.decrypt(""))
            }
        }

        return widgetBean
    }
}
