/*
 * A live set of at most one element: the value the wrapped map currently holds for one key. size,
 * contains and iterator each re-read map.get(key), so later changes to the map show through, and
 * an absent or null value makes the set empty.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.AbstractSet;
import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public final class SingletonSet<E> extends AbstractSet<E> {
  private final Map<?, E> map;
  private final Object key;

  public SingletonSet(Map<?, E> map, Object key) {
    this.map = Checks.checkNotNull(map);
    this.key = Checks.checkNotNull(key);
  }

  @CheckForNull
  private E getValue() {
    return map.get(key);
  }

  @Override
  public boolean contains(@CheckForNull Object o) {
    E v = getValue();
    return v != null && v.equals(o);
  }

  @Override
  public int size() {
    return getValue() == null ? 0 : 1;
  }

  @Override
  public ReadOnlyIterator<E> iterator() {
    E v = getValue();
    return v == null ? ImmutableSet.<E>of().iterator() : Iterators.singletonIterator(v);
  }
}
