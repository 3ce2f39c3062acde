/*
 * Stateless handle with no parent: dispose does nothing and it never reports handling a child's
 * cancellation.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

// No-Op
@InternalCoroutinesApi
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
