/*
 * Requests a permission, then a one-off location fetch, and reports either a LocationBean or the
 * code 400 to the caller's consumers. If the user picks settings in the rationale dialog, the
 * consumers are parked, and a resume observer retries once the permission is granted. The
 * requesting flag stops an overlapping call from starting a second flow.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.AutoStartSettings
import com.lxj.xpopup.XPopup
import unnamed.StringDecryptor

class WidgetDetailLocationHelper(private val context: Context) {

    /**
     * These are held only while the user is away in settings. The resume observer reads them and
     * then clears them.
     */
    private var successCallback: Consumer<LocationBean>? = null
    private var errorCallback: Consumer<Int>? = null

    init {
        // Only a FragmentActivity context gets the resume observer, so with any other context the
        // settings path has no automatic retry.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // This retries only if the rationale path set awaitingPermission and the
                    // permission is now granted. The flag is cleared first, so a later resume does
                    // not repeat the retry.
                    if (awaitingPermission && PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
                        awaitingPermission = false
                        val success = successCallback
                            ?: return
                        val error = errorCallback
                            ?: return
                        requestLocation(success, error)
                        successCallback = null
                        errorCallback = null
                    }
                }
            })
        }
    }

    private var awaitingPermission: Boolean = false
    /**
     * Set when a flow starts and reset only by reportError or by a successful fetch. While it is
     * true, requestLocation returns at once.
     */
    private var requesting: Boolean = false

    fun requestLocation(onSuccess: Consumer<LocationBean>, onError: Consumer<Int>) {
        if (requesting) return
        requesting = true
        // The hint stays up during the request and is dismissed in the rationale, granted and
        // denied branches.
        PermissionHintDialog.show(context, StringDecryptor.decrypt(""))
        PermissionUtils.permission(StringDecryptor.decrypt(""))
            .rationale { activity, shouldRequest ->
                PermissionHintDialog.dismiss()
                XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .asCustom(AreaLocationRationaleDialog(context) { result ->
                        shouldRequest.again(false)
                        // Result 1 opens the auto-start settings and parks the consumers for
                        // onResume. Any other result reports 400 straight away.
                        if (result == 1) {
                            // 回到前台时在 onResume 中重新请求定位
                            AutoStartSettings.openAutoStartSettings(context, 200)
                            awaitingPermission = true
                            successCallback = onSuccess
                            errorCallback = onError
                        } else {
                            onError.accept(400)
                        }
                    })
                    .show()
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PermissionHintDialog.dismiss()
                    val locationFetcher = LocationFetcher(context)
                    locationFetcher.requestLocation {
                        // A failed fetch gives null here and goes to reportError, the same path a
                        // denial takes.
                        val location = it.getOrNull()
                        if (location == null) {
                            reportError()
                            return@requestLocation
                        } else {
                            // Cleared before onSuccess, so the consumer may start a new request
                            // from inside it.
                            requesting = false
                            onSuccess.accept(location)
                        }
                    }
                }

                override fun onDenied() {
                    PermissionHintDialog.dismiss()
                    reportError()
                }

                private fun reportError() {
                    requesting = false
                    onError.accept(400)
                }

            })
            .request()
    }
}
