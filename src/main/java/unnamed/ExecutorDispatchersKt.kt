/*
 * Converts between Executors and coroutine dispatchers. Existing adapters are unwrapped, so a
 * round trip returns the original object instead of stacking wrappers.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

@JvmName(name = "from")
public fun ExecutorService.asCoroutineDispatcher(): ExecutorCoroutineDispatcher = ExecutorCoroutineDispatcherImpl(this)

/**
 * Shares the JVM name "from" with the ExecutorService overload; the different receiver types keep
 * their signatures distinct. A DispatcherExecutor yields its wrapped dispatcher, and any other
 * Executor is wrapped anew.
 */
@JvmName(name = "from")
public fun Executor.asCoroutineDispatcher(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher
        ?: ExecutorCoroutineDispatcherImpl(this)

/**
 * An ExecutorCoroutineDispatcher hands back its own executor; any other dispatcher is wrapped in a
 * DispatcherExecutor.
 */
public fun CoroutineDispatcher.asExecutor(): Executor = (this as? ExecutorCoroutineDispatcher)?.executor ?: DispatcherExecutor(this)

@ExperimentalCoroutinesApi
internal typealias CloseableCoroutineDispatcher = ExecutorCoroutineDispatcher
