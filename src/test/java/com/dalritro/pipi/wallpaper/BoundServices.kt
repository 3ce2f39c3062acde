package com.dalritro.pipi.wallpaper

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider
import org.robolectric.shadows.ShadowContextImpl

/**
 * Host (robolectric.properties `shadows=`): as Android does, binding one of the app's own services creates it and hands
 * its onBind binder to the connection; Robolectric alone hands null. Also drops utilcode's SPUtils cache after a test,
 * so no test reads the preferences that the one before wrote.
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
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, component, created.onBind(service))
            super.bindService(service, conn, flags)
        }
        return true
    }

    companion object {
        @Resetter
        @JvmStatic
        fun clearPreferences() {
            // utilcode keeps the first test's application (and so its preferences file); let it take the next test's
            Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.set(null, null)
            SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        }
    }
}

/** Robolectric resets through the ShadowProviders listed in META-INF/services (not a `shadows=` class's @Resetter): this one does BoundServices'. */
class BoundServicesReset : ShadowProvider {
    override fun reset(tracker: ClassTracker?) = BoundServices.clearPreferences()
    override fun getProvidedPackageNames() = arrayOf<String>()
    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
