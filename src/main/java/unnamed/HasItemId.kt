/*
 * Declares a single method for objects that report their item id as a Long.
 */
package unnamed

interface HasItemId {
    fun getItemId(): Long
}
