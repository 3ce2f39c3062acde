/*
 * Builds and combines CoroutineScope values around a CoroutineContext. The factory and plus wrap a
 * context in ContextScope, and cancel and ensureActive act on that context's Job. coroutineScope
 * runs a block in a ScopeCoroutine bound to the caller's continuation.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A fresh Job is added only when the context has none, so the resulting scope always carries a Job
 * that cancel can find.
 */
public fun CoroutineScope(context: CoroutineContext): CoroutineScope = ContextScope(if (context.get(Job) != null) context else context + Job())

public fun CoroutineScope.cancel(cause: CancellationException? = null) {
    // A scope whose context holds no Job makes error throw IllegalStateException instead of
    // cancelling.
    val job = coroutineContext.get(Job) ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

public suspend inline fun currentCoroutineContext(): CoroutineContext = coroutineContext

@Suppress("NOTHING_TO_INLINE")
public inline operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope = ContextScope(coroutineContext + context)

public fun CoroutineScope.ensureActive() {
    coroutineContext.ensureActive()
}

public fun CoroutineScope.cancel(message: String, cause: Throwable? = null): Unit =
    cancel(CancellationException(message, cause))

public suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    coroutine.startUndispatchedOrReturn(coroutine, block)
}

public fun MainScope(): CoroutineScope = ContextScope(SupervisorJob() + Dispatchers.Main)

public val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true
