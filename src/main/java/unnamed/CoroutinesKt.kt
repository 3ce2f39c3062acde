@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.internal.InlineOnly

/**
 * Starts a coroutine without a receiver and with result type [T].
 */
@SinceKotlin("1.3")
public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    createCoroutineUnintercepted(completion).intercepted().resume(Unit)
}

/**
 * Returns the context of the current coroutine.
 */
@SinceKotlin("1.3")
@Suppress("WRONG_MODIFIER_TARGET")
@InlineOnly
suspend inline val coroutineContext: CoroutineContext
    get() = throw NotImplementedError("Implemented as intrinsic")

/**
 * Executes an asynchronous operation in a suspending function.
 *
 * Example:
 *
 * ```
 * suspend fun myIoFun(): Result = suspendCoroutine { cont ->
 *     httpRequestAsync(with = params, callback = cont::resume, errorCallback = cont::resumeWithException)
 * }
 * ```
*/
@SinceKotlin("1.3")
@InlineOnly
public suspend inline fun <T> suspendCoroutine(crossinline block: (Continuation<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val safe = SafeContinuation(cont.intercepted())
        block(safe)
        safe.getOrThrow()
    }

/**
 * Creates [Continuation] with the specified [context] and
 * [resumeWith] lambda implementation.
 */
@SinceKotlin("1.3")
@InlineOnly
private inline fun <T> createContinuation(
    context: CoroutineContext,
    crossinline resumeWith: (Result<T>) -> Unit
): Continuation<T> = object : Continuation<T> {
    override val context: CoroutineContext
        get() = context

    override fun resumeWith(result: Result<T>) = resumeWith(result)
}

/**
 * Resumes this continuation with the specified [value].
 */

@SinceKotlin("1.3")
@InlineOnly
private inline fun <T> Continuation<T>.resume(value: T): Unit =
    resumeWith(Result.success(value))

/**
 * Resumes this continuation with the specified [exception].
 */

@SinceKotlin("1.3")
@InlineOnly
private inline fun <T> Continuation<T>.resumeWithException(exception: Throwable): Unit =
    resumeWith(Result.failure(exception))

/**
 * Creates a coroutine with receiver type [R] and result type [T] without starting it.
 */

@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).createRunner(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val continuation = createCoroutineUnintercepted(receiver, completion).intercepted()
    return SafeContinuation(continuation, COROUTINE_SUSPENDED)
}

/**
 * Starts a coroutine with receiver type [R] and result type [T].
 */

@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).startRunner(
    receiver: R,
    completion: Continuation<T>
) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}

/**
 * Creates a coroutine without a receiver and with result type [T] without starting it.
 */
@SinceKotlin("1.3")
public fun <T> (suspend () -> T).createSuspendRunner(
completion: Continuation<T>
): Continuation<Unit> {
    val continuation = createCoroutineUnintercepted(completion).intercepted()
    return SafeContinuation(continuation, COROUTINE_SUSPENDED)
}
