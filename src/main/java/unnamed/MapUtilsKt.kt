/*
 * Private inline helpers that cast a map with an out-projected key type to an invariant one. This
 * lets getOrDefault and the two-argument remove accept a key of type K.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.2")
@kotlin.internal.InlineOnly
private inline fun <K, V> Map<out K, V>.getOrDefault(key: K, defaultValue: V): V {
    @Suppress("UNCHECKED_CAST")
    return (this as Map<K, V>).getOrDefault(key, defaultValue)
}

@SinceKotlin("1.2")
@kotlin.internal.InlineOnly
private inline fun <K, V> MutableMap<out K, V>.remove(key: K, value: V): Boolean {
    @Suppress("UNCHECKED_CAST")
    return (this as MutableMap<K, V>).remove(key, value)
}
