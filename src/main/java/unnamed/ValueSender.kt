/*
 * Contract exposing an offer result and a two-step try/complete resume of a send.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

public interface ValueSender<in E> {
    val offerResult: Any
    fun tryResumeSend(value: E, otherOp: LockFreeLinkedListNode.u60f3u7545u7545u7545u8f6c?): Sentinel?
    fun completeResumeSend(value: E)
}
