/*
 * Returns the first annotation whose class id matches the given name, skipping annotations without
 * one, or null if none match.
 */
package unnamed

interface FqAnnotated : AnnotationOwner {
    override fun findAnnotation(fqName: QualifiedName): AnnotationItem? {
        annotations.forEach {
            val classId = it.classId() ?: return@forEach
            if (classId.asSingleFqName() != fqName) {
                return@forEach
            }
            return it
        }
        return null
    }
}
