/*
 * Defines shared sentinel objects and three state codes, plus a helper that unwraps nodes.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@PublishedApi
internal val listEmpty: Any = Sentinel("LIST_EMPTY")
@PublishedApi
internal val conditionFalse: Any = Sentinel("CONDITION_FALSE")
@PublishedApi
internal const val STATE_IDLE = 0
@PublishedApi
internal const val STATE_WAITING = 1
@PublishedApi
internal const val STATE_SELECTED = 2

/**
 * A NodeWrapper yields its node; non-node values throw ClassCastException.
 */
@PublishedApi
internal fun Any.unwrapNode(): LockFreeLinkedListNode = (this as? NodeWrapper)?.node ?: (this as LockFreeLinkedListNode)
