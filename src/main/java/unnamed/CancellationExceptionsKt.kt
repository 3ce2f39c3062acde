/*
 * Builds a CancellationException whose cause is attached with initCause. The one-argument overload
 * uses the cause's toString as the message, or null when there is no cause.
 */
package unnamed

import java.util.concurrent.CancellationException

@SinceKotlin("1.4")
private inline fun createCancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }

@SinceKotlin("1.4")
private inline fun createCancellationException(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).also { it.initCause(cause) }
