package unnamed

/**
 * Mutable reference with read, write and compare-and-set actions.
 */
public interface AtomicRef<T> : Ref<T>, ReadOnlyRef<T> {
    override var value: T

    public fun compareAndSet(expect: T, update: T): Boolean
}
