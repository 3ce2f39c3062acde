package unnamed

@SinceKotlin("1.2")
@PublishedApi

/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed (exceptions) of [cause] exception.
 */
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else -> try {
        close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}

/**
 * Executes the given function [block] with this closeable as its argument and returns its result,
 * closing this closeable afterwards.
 *
 * @param block a function to process this [AutoCloseable] resource.
 *
 * @suppress
 */
@SinceKotlin("1.2")
private inline fun <T : AutoCloseable, R> T.use(block: Function1<T, R>): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}
