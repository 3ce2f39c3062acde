/*
 * Declares a contract for reading a structured value one element at a time, where each read names
 * a serial descriptor and an element index. Indices come from decodeElementIndex, with the
 * companion constants serving as negative sentinels. The typed decode methods read single
 * elements, and finishDecoding closes the structure.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface CompositeDecoder {

    companion object {
        /**
         * Both sentinels are negative, so neither can be mistaken for an element index, which
         * counts from zero.
         */
        const val INDEX_UNKNOWN = -3
        const val INDEX_DONE = -1
    }

    val module: DecodingModule

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /**
     * Returns -1 unless an implementation overrides it, so by default no size is reported before
     * reading.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T>,
        previousValue: T? = null
    ): T

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Reports false unless an implementation overrides it.
     */
    @ExperimentalSerializationApi
    fun isSequential(): Boolean = false

    fun finishDecoding(descriptor: SerialDescriptor)

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    @ExperimentalSerializationApi
    fun elementDecoder(descriptor: SerialDescriptor, index: Int): Decoder

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    @ExperimentalSerializationApi
    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T>,
        previousValue: T? = null
    ): T?
}
