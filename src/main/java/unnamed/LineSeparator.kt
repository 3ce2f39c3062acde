/*
 * Holds the JVM's line.separator property, read once when the object initializes.
 */
package unnamed

import kotlin.jvm.JvmField

object LineSeparator {

    @JvmField val lineSeparator: String = System.getProperty("line.separator")!!

}
