/*
 * A SharedFlowImpl collector slot in which slotIndex -1 means free. tryAllocate claims the slot
 * with a new collector index from impl, and takeWaiters frees it and returns the continuations
 * that impl hands back for that index.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.flow.SharedFlowImpl

class FlowSlot : SlotBase<SharedFlowImpl<*>>() {
    @JvmField
    var waiter: Continuation<Unit>? = null

    @JvmField
    var slotIndex: Long = -1L

    /**
     * The index is copied before the fields are reset, so the slot already reads as free when impl
     * is updated.
     */
    public override fun takeWaiters(impl: SharedFlowImpl<*>): Array<Continuation<Unit>?> {
        // Debug-only check that the slot is currently in use
        if (assertionsEnabled && slotIndex < 0) throw AssertionError()
        val idx = slotIndex
        slotIndex = -1L
        waiter = null
        return impl.updateCollectorIndexLocked(idx)
    }

    /**
     * An occupied slot refuses, so a slot holds only one collector at a time.
     */
    public override fun tryAllocate(impl: SharedFlowImpl<*>): Boolean {
        if (slotIndex >= 0) return false
        slotIndex = impl.updateNewCollectorIndexLocked()
        return true
    }
}
