package unnamed

public interface PropertyAccessor<T, out V : Any?> : Property<V>, Function1<T, V> {

    public fun get(receiver: T): V

    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?

    /**
     * Returns a getter function that can be called to retrieve the value of this property.
     */
    public val getter: PropertyGetter<T, V>

    /**
     * Represents a getter function that retrieves the value of the corresponding property.
     */
    public interface PropertyGetter<T, out V> : Property.Getter<V>, Function1<T, V>

}
