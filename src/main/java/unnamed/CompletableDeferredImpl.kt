/*
 * A deferred value that is completed by hand. complete and completeExceptionally store a result
 * through makeCompleting, and await, getCompleted and the onAwait select clause read it back, cast
 * to T.
 */
package unnamed

import kotlinx.coroutines.JobSupport

class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T>, SelectClause1<T> {

    init {
        // Links this job to parent, which may be null, before any result is stored.
        initParentJob(parent)
    }

    override val onCancelComplete: Boolean get() = true

    override val onAwait: SelectClause1<T> get() = this

    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T

    override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) =
        registerSelectClause1Internal(select, block)

    override fun complete(value: T): Boolean = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
}
