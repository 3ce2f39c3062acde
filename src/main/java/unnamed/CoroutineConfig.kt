/*
 * Holds the system property name for the kotlinx coroutines IO dispatcher's parallelism.
 */
package unnamed

object CoroutineConfig {
    const val parallelismProperty = "kotlinx.coroutines.io.parallelism"
}
