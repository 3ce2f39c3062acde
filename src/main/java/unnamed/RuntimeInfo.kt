/*
 * Supplies processor count and system properties, yielding null when security denies access.
 */
@file:JvmName("RuntimeInfo")

package unnamed

internal val processorCount = Runtime.getRuntime().availableProcessors()

internal fun getSystemProperty(key: String): String? = try {
  System.getProperty(key)
} catch (e: SecurityException) {
  null
}
