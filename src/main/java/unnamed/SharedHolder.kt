/*
 * An object with no members, usable only as one shared instance.
 */
package unnamed

object SharedHolder
