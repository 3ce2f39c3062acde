package com.dalritro.pipi.wallpaper

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowContextImpl

/**
 * Host (robolectric.properties `shadows=`): as Android does, binding one of the app's own services creates it and hands
 * its onBind binder to the connection; Robolectric alone hands null.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class BoundServices : ShadowContextImpl() {

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = service.component ?: return super.bindService(service, conn, flags)
        // the application may still be in its onCreate: create the service when the main looper runs, as Android does
        Handler(Looper.getMainLooper()).postAtFrontOfQueue {
            val app = RuntimeEnvironment.getApplication()
            @Suppress("UNCHECKED_CAST")
            val created = Robolectric.buildService(Class.forName(component.className) as Class<out Service>, service).create().get()
            // FileDownloader's service for a process of its own took the message flow of this one JVM: the app side gets it back
            if (created is FileDownloadService.SeparateProcessService) MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, component, created.onBind(service))
            super.bindService(service, conn, flags)
        }
        return true
    }
}

/**
 * Host plugin (META-INF/services): before each test's application starts, drops utilcode's SPUtils cache and its
 * application, which outlive the test, so that no test reads the preferences that the one before wrote, and closes the
 * app's InitGate again, which its process start opens: each test's application starts as in a new process.
 */
class ClearPreferences : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = Thread.currentThread().contextClassLoader
        val spUtils = loader.loadClass("com.blankj.utilcode.util.SPUtils")
        (spUtils.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        loader.loadClass("com.blankj.utilcode.util.Utils").getDeclaredField("sApp").apply { isAccessible = true }.set(null, null)
        loader.loadClass("unnamed.InitGate").getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
    }
}
