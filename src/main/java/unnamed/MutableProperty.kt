package unnamed

/**
 * Represents a mutable property that can be set to some [value].
 */
public interface MutableProperty<V> : Property<V> {

    /** The property setter. */
    public val setter: Setter<V>

    /** A mutable property can be set with a [setter]. */
    public interface Setter<V> : Property.Getter<V>, Action<Unit>

}
