/*
 * Interface for a store that reports whether it is ready and answers key lookups with a
 * LookupResult.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public interface KeyValueStore
{
    boolean isReady();

    LookupResult lookup(String key);
}
