/*
 * Presents a key-filtered view of a SetMultimap. FilteredKeyMultimap does the filtering, and this
 * class narrows its return types to Set by casting the superclass results. unfiltered() casts the
 * stored multimap, which the constructor only accepts as a SetMultimap. createEntries supplies an
 * EntrySet whose equality follows the Set contract.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class KeyFilteredSetMultimap<K, V> extends FilteredKeyMultimap<K, V>
        implements FilteredSetMultimap<K, V> {
    public KeyFilteredSetMultimap(SetMultimap<K, V> unfiltered, KeyPredicate<? super K> keyPredicate) {
        super(unfiltered, keyPredicate);
    }

    @Override
    public SetMultimap<K, V> unfiltered() {
        return (SetMultimap<K, V>) unfiltered;
    }

    @Override
    public Set<Map.Entry<K, V>> createEntries() {
        return new EntrySet();
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return (Set<Map.Entry<K, V>>) super.entries();
    }

    @Override
    public Set<V> get(@ParametricNullness K key) {
        return (Set<V>) super.get(key);
    }

    @Override
    public Set<V> removeAll(@CheckForNull Object key) {
        return (Set<V>) super.removeAll(key);
    }

    @Override
    public Set<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
        return (Set<V>) super.replaceValues(key, values);
    }

    /**
     * equals and hashCode use Sets.equalsImpl and Sets.hashCodeImpl, so this view equals any Set
     * holding the same entries.
     */
    public class EntrySet extends FilteredKeyMultimap<K, V>.Entries implements Set<Map.Entry<K, V>> {
        public EntrySet() {
            super();
        }

        @Override
        public boolean equals(@CheckForNull Object o) {
            return Sets.equalsImpl(this, o);
        }

        @Override
        public int hashCode() {
            return Sets.hashCodeImpl(this);
        }
    }
}
