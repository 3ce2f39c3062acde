package unnamed

/**
 * Looks up compiled class data by Java class structure or by class id, returning a sealed result
 * that is either Found or FileData.
 */
interface KotlinClassFinder : MetadataFinder {
    fun findKotlinClassByPath(javaClass: JavaClassStructure): KotlinClassLookup?

    fun findKotlinClass(classId: ClassId): KotlinClassLookup?

    sealed class KotlinClassLookup {
        class Found(val kotlinJvmBinaryClass: ClassDescriptor2, private val bytes: ByteArray? = null) : KotlinClassLookup()
        class FileData protected constructor() : KotlinClassLookup() {
            lateinit var fileBytes: ByteArray
                private set
        }

        // Yields the descriptor only for Found; for FileData it returns null.
        fun getKotlinClass(): ClassDescriptor2? = (this as? Found)?.kotlinJvmBinaryClass

    }
}
