/*
 * Serializes a FloatArray as a collection of float elements. encodeContent writes elements by
 * index. readElement appends each decoded float to a FloatArrayBuilder. toBuilder wraps an
 * existing array, and empty() returns a zero-length array.
 */
package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer

@PublishedApi
internal object FloatArraySerializer :
    PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(BuiltinSerializers.floatSerializer(Float.Companion)),
    KSerializer<FloatArray> {
    override fun FloatArray.collectionSize(): Int = size

    override fun FloatArray.toBuilder(): FloatArrayBuilder {
        return FloatArrayBuilder(this)
    }

    override fun empty(): FloatArray = FloatArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }

    override fun CompositeEncoder.encodeContent(content: FloatArray, size: Int) {
        // Only the first size elements are written, so the size passed in controls how much of
        // content is emitted.
        for (i in 0 until size) encodeFloatElement(descriptor, i, content[i])
    }
}
