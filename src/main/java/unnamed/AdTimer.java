package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The timed-load loader pool of {@link AdCacheManager#getTimer()}, worked by {@link AdLoaderRegistry}. */
public interface AdTimer {
    void loadAd(String sceneId, AdLoader adLoader);

    void putEntry(String sceneId, AdInfoHolder adInfoHolder);

    String describeEntries(String positionId);

    AdLoader getLoader(String sceneId, String adId, int i);

    AdLoader[] getLoaders(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache);

    AdLoader findLoader(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache, boolean retry);

    boolean hasAdLoader(String positionId, String adType);

    Set<LoaderSlot> getEntries2(String sceneId);

    Collection<? extends SortedSet<LoaderSlot>> getAllEntries();

    void removeLoader(String sceneId);

    void putLoader(String sceneId, AdLoader adLoader);

    void addLoader2(String sceneId, AdLoader adLoader);

    AdLoader getLoaderByType(String sceneId, @Nullable String positionId, @Nullable String adType, boolean retry);

    boolean hasLoader(String sceneId, @Nullable String positionId, @Nullable String adId);

    AdLoader getNonSharedLoader(String sceneId, @Nullable String positionId, @Nullable String adId);

    Set<LoaderSlot> getEntriesFor(String key, boolean filterMode);
}
