package unnamed

import kotlinx.serialization.encoding.Decoder

/**
 * A [Decoder] that can read JSON elements and use Json features.
 */
public interface JsonInputDecoder : Decoder, CompositeDecoder {

    /**
     * 当前使用的 JsonCodec
     */
    public val json: JsonCodec


    /**
     * 返回解码得到的 JsonElement
     */
    public fun getSerializersModule2(): JsonElement
}
