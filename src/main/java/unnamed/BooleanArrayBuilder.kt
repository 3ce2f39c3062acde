/*
 * Collects booleans into a growing array, treating every element of the starting array as already
 * written, and build returns a copy trimmed to the written count.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class BooleanArrayBuilder(bufferWithData: BooleanArray) : PrimitiveArrayBuilder<BooleanArray>() {

    private var buffer: BooleanArray

    override var position: Int = bufferWithData.size
        private set

    init {
        buffer = bufferWithData
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity)
            // Grows to at least twice the current size: a size-10 buffer needing 11 slots becomes
            // 20, so appends rarely copy.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
    }

    override fun build(): BooleanArray = buffer.copyOf(position)

    fun append(c: Boolean) {
        ensureCapacity()
        buffer[position++] = c
    }
}
