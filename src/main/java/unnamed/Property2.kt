/*
 * Describes a property read through two receivers that can also be called as a two-argument
 * function, with a getter of the same shape.
 */
package unnamed

import kotlin.SinceKotlin

interface Property2<in D, in E, out V> : Property<V>, Function2<D, E, V> {
    fun get(receiver1: D, receiver2: E): V

    @SinceKotlin("1.1")
    fun getDelegate(receiver1: D, receiver2: E): Any?

    val getter: Getter<D, E, V>
    interface Getter<in D, in E, out V> : Property.Getter<V>, Function2<D, E, V> {
    }
}
