/*
 * Annotation set that answers a lookup for exactly one fully qualified name while listing no
 * annotations when iterated.
 */
package unnamed

class FqNameFilterAnnotations(private val fqNameToMatch: FqName) : Annotations {

    override fun findAnnotation(fqName: FqName): AnnotationDescriptorImpl? {
        // A match returns the shared AnnotationDescriptorImpl object; any other name gets null.
        return if (fqName == fqNameToMatch) AnnotationDescriptorImpl else null
    }

    /**
     * Reports non-empty even though iteration yields nothing, so the single annotation is
     * reachable by name lookup.
     */
    override val isEmpty: Boolean get() = false

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return emptyList<AnnotationDescriptor>().iterator()
    }

}
