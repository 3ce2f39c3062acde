/*
 * Lets an AnnotationOwner answer annotation queries from a reflective AnnotatedElement. Both
 * lookup and listing read only the declared annotations through AnnotationUtils. A null element
 * gives null or an empty list.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface AnnotatedElementOwner : AnnotationOwner {
    val element: AnnotatedElement?

    override fun findAnnotation(fqName: QualifiedName): AnnotationHolder? {
        return element?.declaredAnnotations?.let { annotations ->
            AnnotationUtils.findAnnotation(annotations, fqName)
        }
    }

    override fun getAnnotations(): List<AnnotationHolder> {
        return element?.declaredAnnotations?.let { annotations ->
            AnnotationUtils.toAnnotationHolders(annotations)
        } ?: emptyList()
    }

    override fun shouldSkipAnnotations(): Boolean {
        return false
    }
}
