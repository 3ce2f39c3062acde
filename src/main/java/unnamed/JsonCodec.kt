/*
 * Sealed JSON string format whose companion Default instance uses a default configuration and an
 * empty serializers module. Text decoding runs a StringLexer through a streaming input that starts
 * in object mode. Encoding writes into a pooled JsonOutput buffer through a streaming encoder.
 * Tree conversion goes through writeJson and decodeJson instead.
 */
package unnamed

import java.io.IOException

import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.json.internal.writeJson

public sealed class JsonCodec constructor(
    public val configuration: JsonConfiguration,
    override val serializersModule: SerializersModule
) : StringFormat {

    public companion object Default : JsonCodec(JsonConfiguration(), EmptySerializersModule())

    @Deprecated("Should not be accessed directly, use Json.schemaCache accessor instead", level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("schemaCache"))
    /**
     * Per-instance cache; the deprecation at error level blocks direct access and points callers
     * to the schemaCache accessor.
     */
    internal val schemaCache: SchemaCache = SchemaCache()

    public override fun <T> parseJson(deserializer: DeserializationStrategy<T>, string: String): T {
        val lexer = StringLexer(string)
        val input = StreamingJsonInput(this, WriteMode.OBJ, lexer, deserializer.descriptor)
        val result = input.input(deserializer)
        /**
         * Fails if anything but end of input remains after the value, so trailing text is rejected
         * rather than ignored.
         */
        lexer.expectEof()
        return result
    }

    @Throws(IOException::class)
    public override fun <T> stringify(serializer: SerializationStrategy<T>, value: T): String {
        val output = JsonOutput()
        try {
            // The encoder gets one empty slot per WriteMode value.
            val encoder = StreamingJsonOutput(output, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
            encoder.output(serializer, value)
            return output.toString()
        } finally {
            // Runs even when encoding throws, so the buffer is always handed back.
            output.release()
        }
    }

    /**
     * Decodes into a generic JsonElement tree using the element serializer.
     */
    public fun parseJson(string: String): JsonElement = parseJson(JsonElementSerializer, string)

    public fun <T> encodeToJson(serializer: SerializationStrategy<T>, value: T): JsonElement =
            writeJson(this, value, serializer)

    public fun <T> decodeFromJson(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
            decodeJson(this, element, deserializer)
}
