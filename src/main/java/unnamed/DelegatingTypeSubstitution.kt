/*
 * Wraps another TypeSubstitution and forwards every overridden query to it unchanged, so a
 * subclass can override only the calls it needs to alter.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * The wrapped substitution is fixed at construction and answers every call below.
 */
open class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) :
    TypeSubstitution() {
    override fun get(key: DataType): TypeProjection? {
        return substitution.get(key)
    }

    override fun isEmpty(): Boolean {
        return substitution.isEmpty()
    }

    override fun approximatesCapturedTypes(): Boolean {
        return substitution.approximatesCapturedTypes()
    }

    override fun approximatesContravariantTypes(): Boolean {
        return substitution.approximatesContravariantTypes()
    }

    override fun filterAnnotations(annotations: AnnotationSet): AnnotationSet {
        return substitution.filterAnnotations(annotations)
    }

    override fun prepareTopLevelType(topLevelType: DataType, position: Variance): DataType {
        return substitution.prepareTopLevelType(topLevelType, position)
    }
}
