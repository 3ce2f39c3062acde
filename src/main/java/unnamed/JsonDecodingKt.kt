package unnamed

import kotlin.NoWhenBranchMatchedException
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.JsonTreeDecoder

/**
 * Deserializes given [element] into value of type [T] using this instance.
 */
public fun <T> JsonCodec.decodeFromElement(
  element: JsonElement,
  deserializer: DeserializationStrategy<T>
): T {
  val decoder = when (element) {
    is JsonObject -> JsonTreeDecoder(this, element)
    is JsonArray -> JsonArrayDecoder(this, element)
    is JsonPrimitive, JsonNull -> JsonNullDecoder(this, element as JsonPrimitive)
    else -> throw NoWhenBranchMatchedException()
  }
  return decoder.decodeSerializableValue(deserializer)
}
/**
 * Deserializes given [element] into value of type [T] using this instance and the given [discriminator].
 */
public fun <T> JsonCodec.decodeWithDiscriminator(
  discriminator: String,
  element: JsonObject,
  deserializer: DeserializationStrategy<T>
): T {
  return JsonTreeDecoder(this, element, discriminator, deserializer.descriptor)
    .decodeSerializableValue(deserializer)
}
