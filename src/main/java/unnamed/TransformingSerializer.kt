package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.internal.writeJson

/**
 * Serializer that delegates to [tSerializer] and lets subclasses transform
 * the JSON tree before it is written and after it is read.
 */
public abstract class TransformingSerializer<T : Any>(private val tSerializer: KSerializer<T>) : KSerializer<T> {
    /**
     * Transforms [element] during serialization.
     *
     * Defaults to an identity transformation.
     */
    open fun transformSerialize(element: JsonElement): JsonElement = element

    /**
     * Transforms [element] during deserialization.
     *
     * Defaults to an identity transformation.
     */
    open fun transformDeserialize(element: JsonElement): JsonElement = element

    final override fun serialize(encoder: Encoder, value: T) {
        val output = encoder.asJsonEncoder()
        output.encodeJsonElement(transformSerialize(output.json.writeJson(value, tSerializer)))
    }

    override val descriptor: SerialDescriptor
        get() = tSerializer.descriptor

    final override fun deserialize(decoder: Decoder): T {
        val jsonReader = decoder.asJsonDecoder()
        val element = jsonReader.decodeJsonElement()
        return jsonReader.json.decodeFromJsonElement(
            tSerializer,
            transformDeserialize(element)
        )
    }
}
