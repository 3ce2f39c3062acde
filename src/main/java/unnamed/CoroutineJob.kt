package unnamed

/**
 * A [Deferred] that can be completed from outside, with a value or with an exception.
 */
public interface CoroutineJob<T> : Deferred<T> {
    public fun cancelWithCause(cause: Throwable): Boolean
    public fun accepts(value: T): Boolean
}
