/*
 * Builds the Main dispatcher from a factory and, if creation throws, falls back to a
 * MainDispatcher that keeps the cause and the factory's hint; isMissingDispatcher spots that
 * fallback through the effective dispatcher.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

private const val FAST_SERVICE_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader"

// When set, a missing Main dispatcher is replaced by a stand-in instead of failing right away.
private val fastServiceLoaderEnabled = true

/**
 * With the flag false, this rethrows the given cause, or the missing-module error when no cause
 * was passed.
 */
private fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null): MainDispatcher =
    if (fastServiceLoaderEnabled) {
        MainDispatcher(cause, hintOnError)
    } else {
        throw cause ?: missingDispatcherError()
    }

@InternalCoroutinesApi
fun tryCreateDispatcher(default: DispatcherFactory, factories: List<DispatcherFactory>): MainDispatcherBase =
        try {
            default.createDispatcher(factories)
        } catch (cause: Throwable) {
            createMissingDispatcher(cause, default.hintOnError())
        }

@InternalCoroutinesApi
fun isMissingDispatcher(dispatcher: MainDispatcherBase): Boolean =
    dispatcher.effectiveDispatcher() is MainDispatcher

/**
 * Returns Nothing, so it works in expression position, as in the elvis branch above.
 */
fun missingDispatcherError(): Nothing =
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")

private fun doNothing() {}
