/*
 * Describes a Kotlin array to the serialization framework as a list-like structure named
 * kotlin.Array.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ArraySerialDescriptor(
    elementDesc: SerialDescriptor
) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.Array"
}
