package unnamed;

import java.util.Set;

/** An ad-loader cache pool: hands out the loader slots it keeps under a key (so another pool can take them over). */
public interface AdInfoHolder {
    Set<LoaderSlot> getSlots(String key);
}
