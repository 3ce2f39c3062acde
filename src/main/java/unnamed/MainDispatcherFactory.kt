/*
 * Dispatcher factory that ignores the other factories, always returns MainDispatcher(null) and
 * reports load priority -1.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
object MainDispatcherFactory : DispatcherFactory {

    override fun createDispatcher(allFactories: List<DispatcherFactory>): CoroutineDispatcher =
        MainDispatcher(null)

    override val loadPriority: Int
        get() = -1
}
