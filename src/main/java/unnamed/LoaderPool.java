/*
 * Maps the AdInfoHolder interface onto AdCacheManager's storage, so one object both holds and
 * serves loaders. Most methods forward directly to a cache method with the key as given.
 * bindLoaderListener copies the other holder's set for a key into this pool. The constructors are
 * package-private, so only classes in this package can subclass it. The tag goes to
 * AdCacheManager.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** What {@link DefaultLogger}'s and {@link PreferenceImpl}'s pools share: {@link AdInfoHolder} worked by {@link AdCacheManager}, keys as given. */
public abstract class LoaderPool extends AdCacheManager implements AdInfoHolder {
    LoaderPool() {
    }

    LoaderPool(String tag) {
        super(tag);
    }

    @Override
    public void bindLoaderListener(String key, AdInfoHolder holder) {
        // Reads the set from the holder passed in, not from this pool, and adds its entries under
        // the same key.
        addEntries(key, holder.getLoaderSet(key));
    }

    @Override
    public AdLoader createLoader(String key, String adStyle, int i) {
        // The ad style and index pass to findLoader unchanged.
        return findLoader(key, adStyle, i);
    }

    @Override
    public Set<LoaderSlot> getLoaderSet(String key) {
        return getEntries(key);
    }

    @Override
    public Collection<? extends SortedSet<LoaderSlot>> getAllLoaderSets() {
        return getAllSets();
    }

    @Override
    public void dropLoader(String key, AdLoader loader) {
        putLoader(key, loader);
    }

    @Override
    public Set<LoaderSlot> listLoaders(String key, boolean filter) {
        // The filter flag passes to fetchEntries unchanged.
        return fetchEntries(key, filter);
    }

    @Override
    public void removeLoader(String key) {
        // Clears every loader under the key.
        clearLoaders(key);
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        // Stores the loader through AdCacheManager.addLoader3 under the key.
        addLoader3(key, loader);
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        removeLoader(key, loader);
    }
}
