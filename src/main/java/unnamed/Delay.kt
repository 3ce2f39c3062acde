/*
 * Declares the hook a dispatcher implements to support delays and timeouts.
 * scheduleResumeAfterDelay must later resume the continuation it is given, and the built-in delay
 * relies on that. invokeOnTimeout hands off to defaultDelay unless an implementer overrides it.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Provides delay and timeout functions.
 *
 * @suppress **This an internal API and should not be used from general code.**
 */
@InternalCoroutinesApi
public interface Delay {

    /**
     * At ERROR level, any source call to delay fails to compile.
     */
    @Deprecated(level = DeprecationLevel.ERROR,
        message = "Deprecated without replacement as an internal method never intended for public use")
    public suspend fun delay(time: Long) {
        if (time <= 0) return // don't delay
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cancellable = CancellableContinuationImpl(uCont.intercepted(), 1)
            // Ties the continuation to the caller's job before scheduling, so a resume or cancel
            // cannot arrive before cancellation is wired.
            cancellable.initCancellability()
            scheduleResumeAfterDelay(time, cancellable)
            // Returns the suspension marker until the scheduler resumes it, or Unit if resumption
            // already happened.
            cancellable.getResult()
        }
    }

    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        defaultDelay.invokeOnTimeout(timeMillis, block, context)
}
