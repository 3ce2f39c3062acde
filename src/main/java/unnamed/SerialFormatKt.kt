/*
 * Convenience extensions for kotlinx.serialization formats. The reified versions look up the
 * serializer for T in the format's serializersModule and pass it to the explicit-serializer calls.
 * The hex path encodes to bytes and then runs them through HexConverter.encode, while decoding
 * runs HexConverter.decode and then decodeFromByteArray.
 */
package unnamed

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

inline fun <reified T> BinaryFormat.decodeFromBytes(bytes: ByteArray): T =
    decodeFromByteArray(serializersModule.serializer(), bytes)

inline fun <reified T> BinaryFormat.encodeToHexString(obj: T): String =
    encodeToHex(serializersModule.serializer(), obj)

inline fun <reified T> StringFormat.decodeFromString(string: String): T =
    decodeFromString(serializersModule.serializer(), string)

inline fun <reified T> StringFormat.encodeToString(obj: T): String =
    encodeToString(serializersModule.serializer(), obj)

/**
 * Reaches the same path as decodeHexWith, with the serializer resolved for T.
 */
inline fun <reified T> BinaryFormat.decodeHex(hex: String): T =
    decodeHexWith(serializersModule.serializer(), hex)

fun <T> BinaryFormat.encodeToHex(
    serializer: SerializationStrategy<T>,
    value: T
): String = HexConverter.encode(encodeToByteArray(serializer, value), true)

fun <T> BinaryFormat.decodeHexWith(
    deserializer: DeserializationStrategy<T>,
    hex: String
): T = HexConverter.decode(hex)
    .let { decodeFromByteArray(deserializer, it) }

inline fun <reified T> BinaryFormat.encodeToBytes(obj: T): ByteArray =
    encodeToByteArray(serializersModule.serializer(), obj)
