/*
 * Adds a two-slot recency buffer behind BaseCache's own lookup. getOrLoad tries getIfPresent
 * first, then load. Each non-null loaded value goes into the newest slot, and the previous newest
 * shifts to the older slot. Lookups that miss the base cache check both slots and promote a hit in
 * the older slot back to newest.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public final class LruCache2<K, V> extends BaseCache<K, V> {

  /**
   * Volatile so that threads reading the slots see the latest entry reference; clear() resets both
   * slots to null.
   */
  @CheckForNull private transient volatile Entry<K, V> newestEntry;
  @CheckForNull private transient volatile Entry<K, V> olderEntry;

  public LruCache2(Map<K, V> hashTableMap) {
    super(hashTableMap);
  }

  @Override
  @CheckForNull
  public V getOrLoad(Object key0) {
    Preconditions.checkNotNull(key0);
    V v = getIfPresent(key0);
    if (v != null) return v;
    v = load(key0);

    if (v != null) {
      // Null loads are not remembered, so a key whose load returns null is loaded again on the
      // next call.
      addEntry((K) key0, v);
    }
    return v;
  }

  private void addEntry(K key, V value) {
    pushEntry(new Entry<>(key, value));
  }

  @Override
  public void clear() {
    super.clear();
    newestEntry = null;
    olderEntry = null;
  }

  // Checks the backing map first, then the two most recently used entries.
  @CheckForNull
  @Override
  public V getIfPresent(@CheckForNull Object key) {
    V v = super.getIfPresent(key);
    if (v != null) return v;
    // Each slot is read once into a local, so the null check and the key comparison see the same
    // entry even if another thread pushes in between.
    Entry<K, V> newEntry = newestEntry;
    // Keys are compared by identity (==), so an equal but distinct key object misses both slots.
    if (newEntry != null && newEntry.key == key) {
      return newEntry.value;
    }
    Entry<K, V> olderEntry0 = olderEntry;
    if (olderEntry0 == null) {
      return null;
    }
    if (olderEntry0.key == key) {
      // Promotion swaps the slots: with A newest and B older, a hit on B leaves B newest and A
      // older.
      pushEntry(olderEntry0);
      return olderEntry0.value;
    }
    return null;
  }

  private void pushEntry(Entry<K, V> entry) {
    // These are two separate volatile writes, so between them both slots refer to the same entry.
    olderEntry = newestEntry;
    newestEntry = entry;
  }

  public static final class Entry<K, V> {
    public final K key;
    public final V value;

    public Entry(K keyU, V valueU) {
      key = keyU;
      value = valueU;
    }
  }
}
