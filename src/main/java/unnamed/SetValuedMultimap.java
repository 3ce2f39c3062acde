/*
 * Declares a multimap view whose per-key value groups are sets. getSet, removeAllSet and
 * replaceValuesSet are Set-typed counterparts of the inherited operations, and entrySet returns
 * the entries as a set. The inherited get, removeAll, replaceValues and entries are redeclared
 * with raw Collection types, and asMap maps each key to its value collection.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface SetValuedMultimap<K, V> extends MapView<K, V> {


  Set<V> getSet(@ParametricNullness K key);

  @CanIgnoreReturnValue
  Set<V> removeAllSet(@CheckForNull Object key);

  @CanIgnoreReturnValue
  Set<V> replaceValuesSet(@ParametricNullness K key, Iterable<? extends V> values);


  Set<Map.Entry<K, V>> entrySet();

  @Override
  Map<K, Collection<V>> asMap();

  @Override
  boolean equals(@CheckForNull Object obj);

  @Override
  Collection get(@ParametricNullness Object key);

  @Override
  @CanIgnoreReturnValue
  Collection removeAll(@CheckForNull Object key);

  @Override
  @CanIgnoreReturnValue
  Collection replaceValues(@ParametricNullness Object key, Iterable values);

  @Override
  Collection entries();
}
