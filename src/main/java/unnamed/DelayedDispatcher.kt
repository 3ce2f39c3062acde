/*
 * Sealed dispatcher with delay support; timeouts go to the inherited implementation, and
 * subclasses supply an immediate dispatcher.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public sealed class DelayedDispatcher : CoroutineDispatcher2(), Delay {

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }

    public abstract val immediate: DelayedDispatcher
}
