package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** What every ad-loader cache pool of {@link AdCacheManager} offers (keys are the pool's own, e.g. a position type). */
public interface AdInfoHolder {
    /** Takes over the loader slots the other pool keeps under the key. */
    void bindLoaderListener(String key, AdInfoHolder holder);

    String describeEntries(String key);

    AdLoader createLoader(String key, String adStyle, int i);

    void handleTrimLevel(int level);

    boolean isConfigEnabled();

    Set<LoaderSlot> getLoaderSet(String key);

    Collection<? extends SortedSet<LoaderSlot>> getAllLoaderSets();

    void dropLoader(String key, AdLoader loader);

    Set<LoaderSlot> listLoaders(String key, boolean filter);

    void removeLoader(String key);

    void putLoader(String key, AdLoader loader);

    void addLoader(String key, AdLoader loader);
}
