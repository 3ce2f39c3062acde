package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface LongCounter {
  /** Increments by one the current value. */
  void increment();

  /** Adds the given value to the current value. */
  void add(long x);

  /** Returns the current value. */
  long sum();
}
