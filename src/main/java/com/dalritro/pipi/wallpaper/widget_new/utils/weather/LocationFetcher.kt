/*
 * Obtains one current device location and turns it into a LocationBean carrying coordinates and
 * address names, handing the outcome to the caller's Consumer as a Result. requestLocation first
 * checks permissions and picks an enabled provider. It then asks LocationManagerCompat for a
 * single fix on a fresh background executor. The companion's handleLocation runs on that executor,
 * reverse-geocodes the fix and posts the result back through ThreadUtils.runOnUiThread, as both
 * early error paths also do. The destroyed flag, flipped by an ON_DESTROY observer, is read on
 * both threads so that results arriving after the activity is gone are dropped. Failures arrive as
 * Result.failure wrapping IllegalStateException and are never thrown.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors
import unnamed.StringDecryptor

class LocationFetcher(private val context: Context) {

    private val locationManager: LocationManager =
        context.getSystemService(StringDecryptor.decrypt("")) as LocationManager

    // Set once the hosting activity is destroyed; later results are dropped.
    private var destroyed = false

    /**
     * The observer is registered only when the context is a FragmentActivity; for any other
     * context destroyed stays false and every result is delivered.
     */
    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    fun requestLocation(consumer: Consumer<Result<LocationBean>>) {
        if (destroyed) return
        // The request goes ahead if either of the two permissions is granted; the failure path
        // runs only when both are denied.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            val failure = Result.failure<LocationBean>(
                IllegalStateException(StringDecryptor.decrypt(""))
            )
            // The error is posted to the UI thread so the consumer runs on the same thread as on
            // the success path.
            ThreadUtils.runOnUiThread { deliverPermissionError(consumer, failure) }
            return
        }
        val provider = pickProvider()
        // An empty name from pickProvider means neither preferred provider is currently enabled.
        if (provider.isEmpty()) {
            val failure = Result.failure<LocationBean>(
                IllegalStateException(StringDecryptor.decrypt(""))
            )
            ThreadUtils.runOnUiThread { deliverNoProviderError(consumer, failure) }
            return
        }
        // Both the location callback and the blocking Geocoder lookup run on this executor,
        // keeping them off the main thread.
        val executor = Executors.newSingleThreadExecutor()
        // The cancellation signal is null, so the request cannot be cancelled; the destroyed check
        // in handleLocation is what stops late delivery.
        LocationManagerCompat.getCurrentLocation(locationManager, provider, null, executor) { location ->
            handleLocation(this, consumer, location)
        }
    }

    private fun pickProvider(): String {
        // getProviders(true) lists only enabled providers; the order of the when branches gives
        // the first provider priority over the second.
        val providers = locationManager.getProviders(true)
        return when {
            providers.contains(StringDecryptor.decrypt("")) -> StringDecryptor.decrypt("")
            providers.contains(StringDecryptor.decrypt("")) -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    /**
     * Returns null when the geocoder finds no address or throws, for example on an I/O failure.
     * Address parts it cannot supply become empty strings.
     */
    private fun reverseGeocode(location: Location): LocationBean? {
        return try {
            val geocoder = Geocoder(context)
            // At most one address is requested, and only that first match is used.
            val results = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (results.isNotEmpty()) {
                val address = results[0]
                LocationBean(
                    location.latitude,
                    location.longitude,
                    address.countryName ?: "",
                    address.adminArea ?: "",
                    address.locality ?: "",
                    address.subLocality ?: "",
                    1
                ).also {
                    Tag.logTag(StringDecryptor.decrypt("") + it)
                }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private companion object {
        private fun handleLocation(
            fetcher: LocationFetcher,
            consumer: Consumer<Result<LocationBean>>,
            location: Location?
        ) {
            if (fetcher.destroyed) return
            val result: Result<LocationBean> = when {
                // A null location means no fix could be obtained and becomes a failure.
                location == null -> Result.failure(
                    IllegalStateException(StringDecryptor.decrypt(""))
                )
                else -> {
                    Tag.logTag(StringDecryptor.decrypt("") + location.latitude + StringDecryptor.decrypt("") + location.longitude)
                    val bean = fetcher.reverseGeocode(location)
                    if (bean != null) Result.success(bean)
                    else Result.failure(IllegalStateException(StringDecryptor.decrypt("")))
                }
            }
            // The result is built on the executor thread but handed to the consumer on the UI
            // thread.
            ThreadUtils.runOnUiThread {
                deliverResult(consumer, result)
            }
        }

        /**
         * This and the two error delivery methods below do the same thing, passing the Result
         * straight to the consumer.
         */
        private fun deliverResult(
            consumer: Consumer<Result<LocationBean>>,
            result: Result<LocationBean>
        ) {
            consumer.accept(result)
        }

        private fun deliverPermissionError(
            consumer: Consumer<Result<LocationBean>>,
            result: Result<LocationBean>
        ) {
            consumer.accept(result)
        }

        private fun deliverNoProviderError(
            consumer: Consumer<Result<LocationBean>>,
            result: Result<LocationBean>
        ) {
            consumer.accept(result)
        }
    }
}
