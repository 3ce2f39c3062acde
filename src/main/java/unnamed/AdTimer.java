package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The timed-load loader pool of {@link AdCacheManager#getTimer()}, worked by {@link AdLoaderRegistry}: looks loaders up by source / sub-source too. */
public interface AdTimer extends AdInfoHolder {
    AdLoader[] getLoaders(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache);

    AdLoader findLoader(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache, boolean retry);

    boolean hasAdLoader(String positionId, String adType);

    AdLoader getLoaderByType(String sceneId, @Nullable String positionId, @Nullable String adType, boolean retry);

    boolean hasLoader(String sceneId, @Nullable String positionId, @Nullable String adId);

    AdLoader getNonSharedLoader(String sceneId, @Nullable String positionId, @Nullable String adId);
}
