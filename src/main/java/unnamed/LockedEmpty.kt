/*
 * Holds one arbitrary value and prints it inside an Empty label.
 */
package unnamed

import kotlin.jvm.JvmField

class LockedEmpty(@JvmField val locked: Any) {

    override fun toString(): String = "Empty[$locked]"
}
