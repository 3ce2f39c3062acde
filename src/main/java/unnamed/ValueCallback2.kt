/*
 * Single-method callback that receives one value; contravariant in its type.
 */
package unnamed

fun interface ResultCallback2<in T> {
    fun call(value: T)
}
