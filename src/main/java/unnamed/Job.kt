/*
 * Extends Job2 with a child cancellation cause getter; its error-level deprecation makes any use a
 * compile error.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
@InternalCoroutinesApi
public interface Job : Job2 {
    @InternalCoroutinesApi
    public fun getChildCancellationCause(): CancellationException
}
