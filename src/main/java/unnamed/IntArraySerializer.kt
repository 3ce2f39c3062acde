/*
 * Serializes an IntArray as a list of int elements, writing indices 0 until size. When reading,
 * each decoded int is appended to an IntArrayBuilder seeded from any existing array.
 */
package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer

@PublishedApi
internal object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()),
    KSerializer<IntArray> {
    override fun IntArray.collectionSize(): Int = size
    override fun IntArray.toBuilder(): IntArrayBuilder = IntArrayBuilder(this)

    /**
     * checkIndex is not used, so elements are appended in the order they are decoded, whatever
     * their index.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: IntArrayBuilder, checkIndex: Boolean) {
        val value = decoder.decodeIntElement(descriptor, index)
        builder.append(value)
    }

    override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeIntElement(descriptor, i, content[i])
        }
    }

    override fun empty(): IntArray = IntArray(0)
}
