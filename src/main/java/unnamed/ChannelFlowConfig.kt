/*
 * Holds a flow together with its buffer capacity, overflow policy and coroutine context, exposed
 * to Java as plain fields.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

import kotlinx.coroutines.channels.BufferOverflow

class ChannelFlowConfig<T : Any>(
    @JvmField
    val channel: Flow<T>,
    @JvmField
    val capacity: Int,
    @JvmField
    val onBufferOverflow: BufferOverflow,
    @JvmField
    val context: CoroutineContext
)
