package unnamed

internal class ChildContinuation(
    @JvmField val continuation: CancellableContinuation
) : AbstractBaseTool(), ChildHandle {
    override val parent: Job get() = job
    override fun invoke(cause: Throwable?): Unit {
        onCancellation(cause)
        return Unit
    }

    // Note: cause is unused, the continuation is cancelled with the job
    override fun onCancellation(cause: Throwable?) {
        continuation.cancelWith(job)
    }

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
}
