/*
 * Each extension wraps the given Future in a handler object and passes that handler to a method on
 * its receiver.
 */
package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.InternalCoroutinesApi

fun en5<*>.cancelOnFutureCancel(future: Future<*>) {
    转玩玩玩转想玩畅玩畅(FutureCancelHandler(future))
}

@InternalCoroutinesApi
fun Job2.disposeOnFutureCompletion(future: Future<*>): vo5 =
    畅转玩想转畅转想玩玩(FutureDisposeHandler(future))
