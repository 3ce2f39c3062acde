/*
 * Encodes a ULong as an inline value named "kotlin.ULong" wrapped around the built-in Long
 * descriptor. Serialization reinterprets the bits as a signed Long, and deserialization
 * reinterprets them back. For example, ULong.MAX_VALUE is written as -1 and reads back unchanged.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
@PublishedApi
internal object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        InlineDescriptors.create("kotlin.ULong", BuiltinSerializers.longSerializer(Long.Companion))

    override fun deserialize(decoder: Decoder): ULong {
        // toULong keeps the 64 bits, so a negative decoded Long turns into a value above
        // Long.MAX_VALUE.
        return decodeLong(decoder).toULong()
    }

    override fun serialize(encoder: Encoder, value: ULong) {
        encodeLong(encoder, value.toLong())
    }

    fun decodeLong(decoder: Decoder): Long {
        return decoder.decodeInline(descriptor).decodeLong()
    }

    fun encodeLong(encoder: Encoder, value: Long) {
        encoder.encodeInline(descriptor).encodeLong(value)
    }
}
