/*
 * Sets up app-wide services when the process starts. attachBaseContext fills in LogConfig first,
 * in every process. onCreate then logs a start marker, stores the companion instance, and hands
 * off to initInMainProcess, which returns early outside the main process. In the main process it
 * builds the HTTP config, starts InitGate and initializes the managers, the router and the
 * refresh-layout defaults. The header provider, debug config and widget setup all read InitGate
 * after it has been started.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.pipi.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.ActivityAdLifecycle
import unnamed.AdLogger
import unnamed.AnalyticsInitializer
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.AppStateManager
import unnamed.DebugManager
import unnamed.DecorateManager
import unnamed.HttpHeaderConfig
import unnamed.InitGate
import unnamed.LogConfig
import unnamed.PackageUtils
import unnamed.PetManager
import unnamed.PushManager
import unnamed.StartupTracker
import unnamed.StringDecryptor

class MainApplication : Application() {

    /**
     * This runs before onCreate and has no process check, so every process gets LogConfig before
     * any other init.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        initLogConfig()
    }

    override fun onCreate() {
        super.onCreate()
        // Writes a startup marker that ends with the current time in milliseconds.
        Tag.logTag(StringDecryptor.decrypt("") + System.currentTimeMillis())
        if (AppConfig.isDebug()) {
            AdLogger.setLogEnabled(true)
        }
        // This must be set before initInMainProcess, because initHttpConfig reads
        // MainApplication.instance. Reading the lateinit field earlier would throw.
        instance = this
        initInMainProcess()
    }

    /** 仅在主进程中执行的初始化。 */
    private fun initInMainProcess() {
        // A secondary process has a name that differs from packageName, so it skips all the init
        // below. Its instance is still set, but currentInstance stays null.
        if (PackageUtils.getCurrentProcessName(this) != packageName) {
            return
        }

        // The network config is registered with AppConfig before NetConfigHelper.init runs.
        initHttpConfig()
        NetConfigHelper.init(this)

        AnalyticsInitializer.initialize(this)
        MainActivityAdManage.allowAdOnStart
        PushManager.stop(this)

        // The gate is started here, before the InitGate checks further down and in the providers
        // below.
        InitGate.start()

        StartupTracker.track()

        // Set only in the main process. In other processes getCurrentInstance falls back to
        // instance.
        currentInstance = this
        registerActivityLifecycleCallbacks(ActivityAdLifecycle)

        initHeaderProvider()

        DownloadHelper.init(this)

        ChargeManager.init(this)

        DecorateManager.ensureDecorate(this)

        TextLockManager.bindIfEnabled(this)

        MyAppWidgetHelper.init(this)

        PetManager.init(this)

        DesktopIslandManager.init(this)

        initAdCallback()
        initRouter()
        // The widget manager is initialized only while the gate is enabled, and it gets the
        // application context.
        if (InitGate.isEnabled()) {
            val app = this
            val ctx = app.applicationContext
            NewAppWidgetManager.initialize(ctx)
        }
        initRefreshLayout()
    }

    private fun initAdCallback() {
        if (AppConfig.isDebug()) {
            DebugManager.setDebugConfig(object : DebugManager.DebugConfig {
                // Installed only in debug builds. Each call reads the gate at that moment, so
                // release maps to the ad permission and debug maps to the gate state.
                override fun isRelease(): Boolean = InitGate.isAdAllowed()
                override fun isDebug(): Boolean = InitGate.isEnabled()
            })
        }
    }

    private fun initHeaderProvider() {
        HttpHeaderConfig.setHeaderProvider(object : HttpHeaderConfig.HeaderProvider {
            override fun getHeaders(): JSONObject? {
                // The gate is checked on every call, so headers stay null until the gate is
                // enabled.
                return if (!InitGate.isEnabled()) null
                else AppStateManager.buildReportJson()
            }
        })
    }

    private fun initRouter() {
        // ARouter's log and debug switches take effect only when they are set before ARouter.init.
        if (AppConfig.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    private fun initRefreshLayout() {
        // Both creators capture the Application as the context for the default header and footer
        // views.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ -> MaterialHeader(this) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ -> ClassicsFooter(this) }
    }

    /** 构建网络配置并注册到 [AppConfig]。 */
    private fun initHttpConfig() {
        val ac = AppConfig2.Builder()
            .setNetMode(1)
            .setPrdId(StringDecryptor.decrypt(""))
            .setUmengAppKey("")
            .setPrefix(StringDecryptor.decrypt(""))
            .setUmengAppSecret("")
            .build()
        // Reads the companion instance, which onCreate has already set by the time this runs.
        AppConfig.setConfig(MainApplication.instance, ac)
    }

    /** 配置 [LogConfig]（全局单例 object）。 */
    private fun initLogConfig() {
        // File logging is turned off here, although the other fields below are still filled in.
        LogConfig.setEnabled(false)
        LogConfig.setTagPrefix(MainActivity::class.java.canonicalName ?: StringDecryptor.decrypt(""))
        LogConfig.setAppName(StringDecryptor.decrypt(""))
        LogConfig.setFileLimit(163)
        LogConfig.setFolder(StringDecryptor.decrypt(""))
        LogConfig.setSubFolder(StringDecryptor.decrypt(""))
        LogConfig.setDeviceTag(StringDecryptor.decrypt(""))
        LogConfig.setUserTag("")
        LogConfig.setChannel("")
        LogConfig.setVersion("")
        LogConfig.setSecretKey("")
        LogConfig.setAppKey("")
        LogConfig.setSalt("")
        LogConfig.setPrefix("")
        LogConfig.setSuffix(StringDecryptor.decrypt(""))
        LogConfig.setPath("")
        LogConfig.setBrand(StringDecryptor.decrypt(""))
        LogConfig.setModel(StringDecryptor.decrypt(""))
        LogConfig.setFilePrefix("")
        LogConfig.setExtra(StringDecryptor.decrypt(""))
        LogConfig.setOwner(StringDecryptor.decrypt(""))
    }

    companion object {

        /**
         * This is lateinit, so reading it before onCreate assigns it throws.
         */
        lateinit var instance: MainApplication

        private var currentInstance: MainApplication? = null

        /**
         * Falls back to instance when currentInstance is null, so it throws only if neither has
         * been set.
         */
        fun getCurrentInstance(): MainApplication = currentInstance ?: instance

        /**
         * Passing null clears the override, so getCurrentInstance falls back to instance.
         */
        fun setCurrentInstance(app: MainApplication?) {
            currentInstance = app
        }
    }
}
