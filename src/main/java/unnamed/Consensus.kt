/*
 * Lets competing threads settle on one shared result per node: decide prepares a candidate,
 * tryDecide keeps the first value stored by compare-and-set, and complete then runs with whichever
 * value won.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
abstract class Consensus<T> : LockFreeNode() {
    override val self: Consensus<*> get() = this

    abstract fun prepare(value: T): Any? 

    abstract fun complete(value: T, result: Any?)

    
    open val expiry: Long get() = 0L

    private companion object {
        /**
         * Updates _consensus atomically by its field name, so the field must stay volatile and
         * keep exactly that name and type.
         */
        private val consensusUpdater = 
            AtomicReferenceFieldUpdater.newUpdater(Consensus::class.java, Any::class.java, "_consensus")
    }

    @Volatile
    private var _consensus: Any = FlowSentinels.noDecision 

    val isDecided: Boolean get() = _consensus !== FlowSentinels.noDecision
    val consensus: Any? get() = _consensus

    /**
     * Skips prepare once a result is stored, yet calls complete on every path, so complete can run
     * for several callers with the same winning value.
     */
    override fun decide(value: Any?): Any? {
        var current: Any? = _consensus
        if (current === FlowSentinels.noDecision) {
            current = tryDecide(prepare(value as T))
        }
        complete(value as T, current)
        return current
    }

    // Only the first decision is stored; later callers receive the stored one.
    fun tryDecide(value: Any?): Any? {
        if (DebugFlags.assertionsEnabled() && value === FlowSentinels.noDecision) {
            throw AssertionError()
        }
        val current = _consensus
        if (current !== FlowSentinels.noDecision) return current
        if (consensusUpdater.compareAndSet(this, FlowSentinels.noDecision, value)) return value
        return _consensus
    }
}
