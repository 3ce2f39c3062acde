/*
 * Declares an abstract visibility whose text, comparison result and shown state all come from its
 * delegate, leaving normalization and access checks to subclasses.
 */
package unnamed

abstract class Visibility {
    abstract val delegate: VisibilityDelegate
    abstract val internalDisplayName: String

    abstract fun normalize(): Visibility

    abstract fun isAccessibleFrom(
        sourceParent: TypeProvider?,
        what: Scope, where: Subscribable
    ): Boolean

    final override fun toString() = delegate.toString()

    fun compareVisibility(visibility: Visibility): Int? = delegate.compareVisibility(visibility.delegate)

    val isVisible: Boolean get() = delegate.isShown()
}
