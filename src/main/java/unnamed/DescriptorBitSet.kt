/*
 * Tracks which element indices of a serial descriptor have been handled and hands out the
 * unhandled ones in ascending order. nextAbsent marks each index before offering it to
 * readIfAbsent and returns the first index that callback accepts. Rejected indices stay marked and
 * are never offered again. Indices 0..63 live in bits, and higher ones live in bitWords.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.PublishedApi

// This class implements a trivial bit-set for elements in range `[0...size)`.
// It stores first 64 bits in field `bits` and uses an array for larger sizes.
@PublishedApi
internal class DescriptorBitSet(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (SerialDescriptor, Int) -> Boolean
) {
    private var bits = 0L
    /**
     * Word i covers indices (i+1)*64 up to (i+2)*64-1. Positions past size are preset to 1, so
     * they never count as absent.
     */
    private val bitWords: LongArray

    init {
        val size = descriptor.elementsCount
        if (size <= Long.SIZE_BITS) {
            // a shift by 64 would be masked to 0, so a full word starts empty
            bits = if (size != Long.SIZE_BITS) -1L shl size else 0L
            bitWords = emptyWords
        } else {
            bits = 0L
            bitWords = allocateWords(size)
        }
    }

    private fun findFirstAbsent(): Int {
        val bitWords = bitWords
        val lastIndex = bitWords.size - 1
        for (i in 0..lastIndex) {
            val offset = (i + 1) * Long.SIZE_BITS
            var word = bitWords[i]
            while (word != -1L) {
                val inv = word.inv()
                val lowestBit = inv.countTrailingZeroBits()
                // The bit is set before readIfAbsent runs, and the word is written back on both
                // exits, so rejected positions persist.
                word = word or (1L shl lowestBit)
                val pos = lowestBit + offset
                if (readIfAbsent(descriptor, pos)) {
                    bitWords[i] = word
                    return pos
                }
            }
            bitWords[i] = word
        }
        return -1
    }

    fun setBit(i: Int) {
        if (i < Long.SIZE_BITS) {
            bits = bits or (1L shl i)
        } else {
            // For example, i = 70 gives word (70 ushr 6) - 1 = 0 and bit 70 and 63 = 6.
            val wordIndex = (i ushr 6) - 1
            bitWords[wordIndex] = bitWords[wordIndex] or (1L shl (i and 63))
        }
    }

    fun nextAbsent(): Int {
        val size = descriptor.elementsCount
        while (bits != -1L) {
            val inv = bits.inv()
            val index = inv.countTrailingZeroBits()
            bits = bits or (1L shl index)
            if (readIfAbsent(descriptor, index)) {
                return index
            }
        }
        // Higher words are scanned only after all of the first 64 indices are used up. -1 means
        // nothing is left.
        return if (size > Long.SIZE_BITS) findFirstAbsent() else -1
    }

    private fun allocateWords(size: Int): LongArray {
        // For size 100, (99 ushr 6) = 1 word covers 64..127. The shift by 100 masks to 36, which
        // presets bits for indices 100..127. For size 128, no mask is applied.
        val pivot = (size - 1) ushr 6
        val array = LongArray(pivot)
        if (size and 0x3f != 0) {
            array[array.lastIndex] = (-1L shl size)
        }
        return array
    }

    private companion object {
        @Deprecated("Should not be a part of public API")
        val emptyWords = LongArray(0)
    }
}
