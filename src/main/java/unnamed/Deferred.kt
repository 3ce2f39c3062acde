/*
 * Job that also produces a result of type T, read through await or onAwait.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

public interface Deferred<out T> : Job {

    val onAwait: AwaitableValue<T>

    public suspend fun await(): T

    @ExperimentalCoroutinesApi
    val completionExceptionOrNull: Throwable?

    @ExperimentalCoroutinesApi
    fun getCompleted(): T
}
