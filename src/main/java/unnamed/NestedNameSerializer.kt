package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Tagged serializer whose tags are the dot-separated names of nested elements.
 */
@InternalSerializationApi
abstract class NestedNameSerializer : TaggedSerializer<String>() {
    final override fun SerialDescriptor.getTag(index: Int): String {
        return composeName(getElementName(this, index))
    }

    /**
     * Join two strings that represent section names in a nested field names.
     * Joins them with a dot; an empty parent yields [childName] alone.
     */
    open fun joinName(parentName: String, childName: String) = if (parentName.isNotEmpty())
        "$parentName.$childName"
    else
        childName

    /**
     * Prefixes [nestedName] with the current tag, if there is one.
     */
    fun composeName(nestedName: String) =
        joinName(currentTagOrNull ?: "", nestedName)

    /**
     * Get the raw name of the item at a given index as listed in the schema
     * from which it is serialized/deserialized.
     */
    open fun getElementName(descriptor: SerialDescriptor, index: Int): String = descriptor.getElementName(index)
}
