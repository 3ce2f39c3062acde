/*
 * Declares one read-only, nullable source property for implementers.
 */
package unnamed

interface SourceProvider2 {
    val source: Source?
}
