/*
 * Keeps home-screen widgets in step with the widget database. Each placed appWidgetId gets a
 * cached presenter that renders it and a LiveData observer that re-renders it when its database
 * record changes. initialize reconciles the ids the launcher reports for the six provider classes
 * with the stored records, deletes records whose widget is gone, then observes and refreshes each
 * remaining record and renders untracked ids once with a default layout. Later events arrive
 * through handleWidgetUpdate, onReceive, removeWidgets and the refresh methods, which share the
 * handlers and observers maps keyed by appWidgetId.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.AppLogger
import unnamed.WidgetLayoutProvider
import unnamed.DefaultWidgetAdapter
import unnamed.StringDecryptor
import unnamed.StorageConfig
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter

object NewAppWidgetManager {

    private val logTag = StringDecryptor.decrypt("")
    // 持有各个组件的请求控制对象
    private val handlers = ArrayMap<Int, WidgetPresenter>()

    // LiveData观察器映射表，键为appWidgetId，值为包含LiveData和Observer的持有者
    private val observers = androidx.collection.ArrayMap<Int, WidgetObserverHolder>()

    // 是否已初始化
    private var initialized = false

    // 延迟初始化设备状态监控器
    private val deviceStatusMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DeviceStatusMonitor()
    }

    /**
     * 启动服务
     * @param context 上下文
     */
    private fun startServices(context: Context) {
        // 启动组件服务
        try {
            context.startService(Intent(context, WidgetService::class.java))
            // 启动计步服务
            startStepService(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 启动计步服务
     * @param context 上下文
     */
    private fun startStepService(context: Context) {
        try {
            context.startService(Intent(context, StepService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止服务
     * @param context 上下文
     */
    fun stopServices(context: Context) {
        // Unlike the start path, these stop calls are not wrapped in a try.
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))
    }

    /**
     * 刷新设备状态监测
     */
    @JvmStatic
    fun refreshDeviceStatus() {
        deviceStatusMonitor.refresh()
    }

    /**
     * 刷新组件
     *
     * @param context Context
     * @param appWidgetManager AppWidgetManager
     * @param appWidgetId Int
     */
    private fun doRefreshWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Rendering needs both the placement record and the config it points to via myWidgetId; if
        // either is missing, nothing is drawn and no presenter is created.
        val widget = AppWidgetDatabase.getInstance().widgetDao().queryWidget(appWidgetId) ?: return
        val config = AppWidgetDatabase.getInstance().configDao().findById(widget.myWidgetId) ?: return

        val handlers = handlers
        // A presenter is built and attached only on the first refresh of an id; later refreshes
        // reuse it and pass the freshly read widget and config through onUpdate.
        var handler = handlers[appWidgetId]
        if (handler == null) {
            handler = WidgetPresenter.WidgetAdapterFactory.createAdapter(context, widget, config)
            handler.attach()
            handlers[appWidgetId] = handler
        }
        Tag.logTag(StringDecryptor.decrypt("") + handler, logTag)
        handler.onUpdate(context, appWidgetManager, widget, config)
    }

    /**
     * 监听桌面的appWidget数据库变化，变化时刷新对应组件
     * @param context Context
     * @param appWidgetManager AppWidgetManager
     * @param appWidgetId Int
     */
    private fun listenDesktopAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Removing the previous holder first keeps repeated calls for the same id from stacking
        // observers that would each trigger a refresh.
        val observers = observers

        // 如果已存在旧的观察器，先停止观察
        var holder = observers[appWidgetId]
        holder?.stopObserving()
        observers.remove(appWidgetId)

        // 创建新的LiveData和Observer
        val liveData = AppWidgetDatabase.getInstance().widgetDao().observeWidget(appWidgetId)
        // 在观察前应用去重逻辑
        val distinctLiveData = distinctUntilChanged(liveData)
        // Emissions carry the record, but the refresh reads widget and config again from the
        // database. A null emission, such as for a deleted record, only logs and leaves any cached
        // presenter in place.
        val observer = Observer<WidgetOptions?> { widget ->
            if (widget == null) {
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                AppLogger.log(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + appWidgetId + StringDecryptor.decrypt("") + holder
                )
                return@Observer
            }

            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            AppLogger.log(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + widget.appWidgetId + StringDecryptor.decrypt("") + appWidgetId +
                        StringDecryptor.decrypt("") + holder.toString()
            )

            // Guards against an emission for a different id; only a matching id triggers a
            // re-render.
            if (widget.appWidgetId == appWidgetId) {
                doRefreshWidget(context, appWidgetManager, appWidgetId)
            }
        }
        // 保存新的观察器
        holder = WidgetObserverHolder(distinctLiveData, observer)
        AppLogger.log(logTag, StringDecryptor.decrypt(""))
        AppLogger.log(logTag, StringDecryptor.decrypt("") + appWidgetId + StringDecryptor.decrypt("") + holder)
        // observeForever is bound to no lifecycle, so the observer stays until stopObserving is
        // called here on the next listen or in removeWidgets.
        holder.startObserving()
        observers[appWidgetId] = holder
    }

    /**
     * WidgetObserverHolder数据类，用于封装LiveData和Observer
     */
    data class WidgetObserverHolder(
        val liveData: LiveData<WidgetOptions?>,
        val observer: Observer<WidgetOptions?>
    ) {
        /**
         * Both methods act on the same liveData and observer pair, so stop undoes exactly what
         * start added.
         */
        fun stopObserving() {
            liveData.removeObserver(observer)
        }

        fun startObserving() {
            liveData.observeForever(observer)
        }
    }

    /**
     * 重启组件
     * @param context Context
     */
    fun restartWidget(context: Context) {
    }

    /**
     * 刷新桌面上存在但数据库中没有记录的某类型组件（使用默认适配器刷新一次）
     *
     * @param context Context
     * @param componentCode String
     * @param widgets List<WidgetOptions>
     * @param appWidgetIds IntArray
     */
    private fun refreshDefaultAppWidget(
        context: Context,
        componentCode: String,
        widgets: List<WidgetOptions>,
        appWidgetIds: IntArray
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // Records indexed by appWidgetId so each launcher id can be looked up in constant time.
        val dbWidgetMap = hashMapOf<Int, WidgetOptions>()
        widgets.forEach {
            dbWidgetMap[it.appWidgetId] = it
        }

        // 找出桌面上显示但数据库中没有记录的组件
        val diffWidgets = appWidgetIds.filter { appWidgetId ->
            dbWidgetMap[appWidgetId] == null
        }

        AppLogger.log(
            logTag,
            StringDecryptor.decrypt("") + componentCode + StringDecryptor.decrypt("") +
                    diffWidgets.asSequence().map { it }.joinToString(StringDecryptor.decrypt(""))
        )


        // Placeholder config with id 0 and the given component code; no record is inserted, so the
        // WidgetOptions built from it exists only for this render.
        val config = WidgetConfig(0, "", "", componentCode, "", 0, 0)
        val curTime = System.currentTimeMillis()
        diffWidgets.forEach { appWidgetId ->
            val widget = WidgetOptions(appWidgetId, config.id, curTime)
            // Watching the id means that if a real record is later inserted for it, the observer
            // renders it through the normal cached-presenter path.
            listenDesktopAppWidget(context, appWidgetManager, widget.appWidgetId)

            // One-shot presenter: attached, updated and stopped at once, and never stored in
            // handlers, so onReceive ignores these ids.
            val handler: WidgetPresenter = WidgetLayoutProvider(appWidgetId, config)
            handler.attach()
            handler.onUpdate(context, appWidgetManager, widget, config)
            handler.stop()
        }
    }

    fun startWidgetServices(context: Context) {
        startServices(context)
    }

    /**
     * 添加一条组件记录到数据库
     *
     * @param context Context
     * @param widget WidgetConfig
     * @param appWidgetId Int
     */
    fun addWidget(context: Context, widget: WidgetConfig, appWidgetId: Int): Boolean {

        // The result is true even when addWidgetRecord returns early because the config id is
        // unknown.
        addWidgetRecord(widget.id, appWidgetId)

        return true
    }

    fun initialize(context: Context) {
        // 如果已经初始化过，直接返回
        if (initialized) {
            return
        }

        // Receivers are registered before any reconciliation, so device status is tracked even if
        // later steps throw.
        deviceStatusMonitor.registerReceivers(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // 查询数据库中的所有widget列表
        val widgets = AppWidgetDatabase.getInstance().widgetDao().queryAllWidgets()
        AppLogger.log(logTag, StringDecryptor.decrypt(""))
        AppLogger.log(
            logTag,
            StringDecryptor.decrypt("") +
                    widgets.asSequence().map { it.appWidgetId }.joinToString(StringDecryptor.decrypt(""))
        )

        // Despite its name, this collects every appWidgetId the launcher reports across all six
        // providers.
        val diffWidgetIds = mutableListOf<Int>()
        // 获取桌面上已添加的各尺寸widget
        val allWidgetIds = mapOf(
            AppWidget12Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget12Provider::class.java)),
            AppWidget21Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget21Provider::class.java)),
            AppWidget22Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget22Provider::class.java)),
            AppWidget42Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget42Provider::class.java)),
            AppWidget44Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget44Provider::class.java)),
            AppWidget46Provider::class.java to appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget46Provider::class.java)),
        )
        allWidgetIds.keys.forEach { provider ->
            val ids = allWidgetIds[provider] ?: return@forEach
            diffWidgetIds.addAll(ids.toList())
        }
        AppLogger.log(logTag, StringDecryptor.decrypt(""))
        AppLogger.log(logTag, StringDecryptor.decrypt("") + diffWidgetIds.joinToString(StringDecryptor.decrypt("")))

        // 找出数据库中存在但实际未安装的组件
        val width = widgets.filter { widget ->
            !diffWidgetIds.contains(widget.appWidgetId)
        }
        width.forEach {
            AppWidgetDatabase.getInstance().widgetDao().deleteWidget(it)
        }
        AppLogger.log(
            logTag,
            StringDecryptor.decrypt("") +
                    width.asSequence().map { it.appWidgetId }.joinToString(StringDecryptor.decrypt(""))
        )
        // 重新查询数据库中的所有widget列表
        val new_widgets = AppWidgetDatabase.getInstance().widgetDao().queryAllWidgets()
        // 遍历数据库中的widget列表
        new_widgets.forEach { widget ->
            // 为每个widget创建并注册LiveData观察器
            listenDesktopAppWidget(context, appWidgetManager, widget.appWidgetId)
            // 刷新widget视图
            doRefreshWidget(context, appWidgetManager, widget.appWidgetId)
        }

        allWidgetIds.forEach {
            // 获取必要参数并根据包类分发刷新请求
            val ids = it.value ?: return@forEach
            val provider = it.key
            // AppWidget46Provider has no branch and gets an empty code, so the check below skips
            // its ids.
            val componentCode = when (provider) {
                AppWidget12Provider::class.java -> StringDecryptor.decrypt("")
                AppWidget21Provider::class.java -> StringDecryptor.decrypt("")
                AppWidget22Provider::class.java -> StringDecryptor.decrypt("")
                AppWidget42Provider::class.java -> StringDecryptor.decrypt("")
                AppWidget44Provider::class.java -> StringDecryptor.decrypt("")
                else -> ""
            }
            if (componentCode.isEmpty()) return@forEach

            // Passing the re-read list means only ids without a surviving record get the default
            // one-shot render.
            refreshDefaultAppWidget(context, componentCode, new_widgets, ids)
        }

        // 初始化airpods
        AirpodsManager.getInstance().restoreIfConfigured()


        // 启动计步服务
        startStepService(context)


        // 标记为已初始化
        initialized = true
    }

    /**
     * 获取设备状态监控器的当前状态
     */
    fun getWidgetRegistry(): StorageConfig {
        // Delegates to the lazily created monitor, creating it on first call.
        return deviceStatusMonitor.snapshotState()
    }

    fun isEnabled(): Boolean {
        // Returns true unconditionally.
        return true
    }

    /**
     * 分发事件
     */
    fun onReceive(context: Context, intent: Intent) {
        //拿到id
        val appWidgetId = intent.getIntExtra(StringDecryptor.decrypt(""), AppWidgetManager.INVALID_APPWIDGET_ID)

        //根据id拿到controller
        val handler = handlers[appWidgetId] ?: return
        // Event handling is delegated to the presenter cached for that id; ids with no presenter
        // are ignored.
        handler.onReceive(context, intent)
    }

    /**
     * 添加一条记录
     * @param configId Int
     * @param appWidgetId Int
     */
    fun addWidgetRecord(configId: Int, appWidgetId: Int) {
        // The config must exist; otherwise nothing is inserted and the caller gets no signal.
        AppWidgetDatabase.getInstance().configDao().findById(configId) ?: return
        val curTime = System.currentTimeMillis()

        // The current time is stored with the pairing of placement id and config id.
        val widget = WidgetOptions(appWidgetId, configId, curTime)
        AppWidgetDatabase.getInstance().widgetDao().insert(widget)
    }

    /**
     * 移除组件(删除后，如果数据库里面还有其他组件在，那么也不会执行stopServices这个操作)
     *
     * @param context Context
     * @param appWidgetIds IntArray
     */
    fun removeWidgets(context: Context, appWidgetIds: IntArray) {
        // Ids with no stored record are skipped entirely, so any observer or presenter they have
        // is left as is.
        appWidgetIds.forEach { appWidgetId ->
            //根据键拿到widgetInfo
            val widget = AppWidgetDatabase.getInstance().widgetDao().queryWidget(appWidgetId) ?: return@forEach
            //移除数据库收藏的widget
            AppWidgetDatabase.getInstance().widgetDao().deleteWidget(widget)
            //停止监听
            val observers = observers
            val holder = observers[appWidgetId]
            holder?.stopObserving()
            observers.remove(appWidgetId)
            //停止动画
            val handlers = handlers
            // Removing the presenter before stopping it means a later refresh for this id would
            // build a new one.
            val handler = handlers.remove(appWidgetId)
            handler?.stop()
        }
        val allWidgets = AppWidgetDatabase.getInstance().widgetDao().queryAllWidgets()

        // Services are stopped only once the table holds no records at all.
        if (allWidgets.isEmpty()) {
            stopServices(context)
        }
    }

    /**
     * 处理组件更新逻辑
     *
     * @param context Context
     * @param appWidgetManager AppWidgetManager
     * @param appWidgetIds IntArray
     */
    fun handleWidgetUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Without a context or manager nothing happens, including the service start.
        if (context == null) return
        if (appWidgetManager == null) return
        // 添加或更新组件时执行刷新逻辑
        appWidgetIds?.forEach { appWidgetId ->
            // 监听桌面组件变化，直到组件被移除
            listenDesktopAppWidget(context, appWidgetManager, appWidgetId)
        }
        startServices(context)
    }

    /**
     * 刷新指定类型的组件（仅对下列组件类型且已有控制对象的组件生效）
     *
     * @param context Context
     * @param componentCode String
     * @param appWidgetId Int
     * @param configId Int
     */
    fun refreshWidgetByCode(context: Context, componentCode: String, appWidgetId: Int, configId: Int) {
        // Only these component codes are refreshed; any other code returns without effect.
        if (!listOf(
                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code,
                WidgetType.Creativity_Record1_22.code,
                WidgetType.XPanel_Dial_Macaron.code,
                WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Picture_Shake_Avatar_22.code,
                WidgetType.Picture_Scroll_42.code,
                WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code
            ).contains(componentCode)
        ) {
            return
        }
        // Refresh applies only to ids that already have a presenter, so this never creates the
        // first one.
        if (handlers[appWidgetId] == null) {
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        doRefreshWidget(context, appWidgetManager, appWidgetId)
    }

    fun requestPinWidget(context: Context, widget: WidgetConfig): Boolean {

        val application = MainApplication.getCurrentInstance()
        //获取appWidgetManager对象
        val appWidgetManager = AppWidgetManager.getInstance(application)
        //1、判断用户桌面是否支持快速挂件的添加
        //2、构造需要添加的界面并显示添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {

            // An unmatched category falls back to AppWidget22Provider.
            val clazz = when (widget.category) {
                StringDecryptor.decrypt("") -> AppWidget12Provider::class.java
                StringDecryptor.decrypt("") -> AppWidget21Provider::class.java
                StringDecryptor.decrypt("") -> AppWidget42Provider::class.java
                StringDecryptor.decrypt("") -> AppWidget44Provider::class.java
                StringDecryptor.decrypt("") -> AppWidget46Provider::class.java
                else -> AppWidget22Provider::class.java
            }
            val componentName = ComponentName(context, clazz)

            val myIntent = Intent(context, PinAppWidgetReceiver::class.java)
            // 挂件添加成功之后，用于接收广播的intent
            myIntent.putExtra(StringDecryptor.decrypt(""), widget.name)
            myIntent.putExtra(StringDecryptor.decrypt(""), widget.id)
            myIntent.setAction(StringDecryptor.decrypt(""))

            // A fixed request code with FLAG_UPDATE_CURRENT means a new pin request replaces the
            // extras of an earlier pending one for the same intent.
            val addIntent = PendingIntent.getBroadcast(context, 20000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The no-argument options bundle is null; true means the request was sent, not that
            // the user placed the widget.
            appWidgetManager.requestPinAppWidget(componentName, null, addIntent)
            return true
        } else {
            return false
        }

    }

    /**
     * 异步加载组件数据，避免阻塞主线程
     * @param context 上下文
     */
    fun loadWidgetsAsync(context: Context) {
        // Database reads run in doInBackground on an IO thread, and the refresh runs in onSuccess.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetOptions>>() {
            override fun doInBackground(): List<WidgetOptions> {
                // Configs are looked up by these two codes, and their ids select the placed
                // widgets that use them.
                val widgetIds = listOf(WidgetType.Super_QuasiObject_46.code, WidgetType.Super_Gossip_46.code)

                return AppWidgetDatabase.getInstance().configDao().findByCodes(widgetIds).let {
                    val widgets = AppWidgetDatabase.getInstance().widgetDao().queryWidgetsByIds(it.map { it.id })
                    widgets
                }
            }

            override fun onSuccess(result: List<WidgetOptions>?) {
                // 在主线程更新UI
                result?.let { widgets ->
                    // 获取 AppWidgetManager 实例并更新组件
                    val appWidgetManager = AppWidgetManager.getInstance(context)

                    // As in refreshWidgetByCode, only widgets that already have a presenter are
                    // re-rendered.
                    widgets.forEach { widget ->
                        if(handlers[widget.appWidgetId] == null) return@forEach
                        doRefreshWidget(context, appWidgetManager, widget.appWidgetId)
                    }
                }
            }

            // Failure and cancellation are ignored, so widgets keep whatever they last showed.
            override fun onFail(t: Throwable?) {}

            override fun onCancel() {}
        })
    }

}
