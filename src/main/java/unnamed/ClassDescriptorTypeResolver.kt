/*
 * Hooks for resolving types tied to class descriptors; substitution and serial-name lookups
 * default to null, and the other four methods must be implemented.
 */
package unnamed

interface ClassDescriptorTypeResolver<T> {
  fun substituteType(kotlinType: DataType): DataType? = null

  fun findOwnerType(classDescriptor: ClassDescriptor3): T?

  fun commonSupertype(types: Collection<DataType>): DataType

  fun getJvmName(classDescriptor: ClassDescriptor3): String?

  fun getSerialName(classDescriptor: ClassDescriptor3): String? = null

  fun reportIncompatibleType(kotlinType: DataType, classDescriptor: ClassDescriptor3)
}
