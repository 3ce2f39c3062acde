/*
 * Forwards the four atomic ConcurrentMap operations to the map a subclass returns from delegate(),
 * while the plain Map methods come from DelegatingMap. A subclass overrides only the calls it
 * wants to change and inherits forwarding for the rest.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

/**
 * @param <K> the type of keys maintained by this map
 * @param <V> the type of mapped values
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class DelegatingConcurrentMap<K, V> extends DelegatingMap<K, V> implements ConcurrentMap<K, V> {

    /**
     * Narrowing the return type to ConcurrentMap lets the methods below reach putIfAbsent and the
     * conditional remove and replace without a cast.
     */
    @Override
    public abstract ConcurrentMap<K, V> delegate();

    @CheckForNull
    @CanIgnoreReturnValue
    @Override
    public V putIfAbsent(K key, V value) {
        // Atomicity and null handling come entirely from the delegate, because nothing is checked
        // or changed here.
        return delegate().putIfAbsent(key, value);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
        return delegate().remove(key, value);
    }

    @CheckForNull
    @CanIgnoreReturnValue
    @Override
    public V replace(K key, V value) {
        return delegate().replace(key, value);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        return delegate().replace(key, oldValue, newValue);
    }
}
