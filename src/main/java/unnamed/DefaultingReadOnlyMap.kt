/*
 * Wraps a read-only map and adds a per-key default. Every Map member, including equals and
 * hashCode, forwards to the wrapped map, so the wrapper compares equal to a plain map with the
 * same entries. Only getOrImplicitDefault ever consults the default function.
 */
package unnamed

public class DefaultingReadOnlyMap<K, V>(
    override val map: Map<K, V>,
    private val default: (K) -> V
): DefaultingMap<K, V> {

    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    override val size: Int get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun containsValue(value: V): Boolean = map.containsValue(value)

    /**
     * Plain get never uses the default, so an absent key yields null here.
     */
    override fun get(key: K): V? = map[key]

    override val keys: Set<K> get() = map.keys

    override val values: Collection<V> get() = map.values

    override val entries: Set<Map.Entry<K, V>> get() = map.entries

    // Falls back to the default only when the key is really absent, not when it maps to null
    @Suppress("UNCHECKED_CAST")
    override fun getOrImplicitDefault(key: K): V {
        val value = map[key]
        // default(key) runs again on each miss, and its result is never stored in the map.
        return if (value == null && !map.containsKey(key)) default(key) else value as V
    }

}
