package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/** {@link AdCacheManager}'s loader pool per ad source ({@link LoaderCache}), worked like {@link AdLoaderManager}'s. */
public final class PreferenceImpl extends AdCacheManager implements LoaderCache {
    public PreferenceImpl() {
    }

    public PreferenceImpl(String tag) {
        super(tag);
    }

    @Override
    public AdLoader peekLoader(String sourceId) {
        return selectLoader(AdRequest2.Builder.create(sourceId).setTakeOut(false).build());
    }

    @Override
    public AdLoader takeLoader(String sourceId, @Nullable AdLoader defaultLoader, boolean removeFromCache, boolean checkExpired) {
        return selectLoader(AdRequest2.Builder.create(sourceId).setTakeOut(removeFromCache).setLoader(defaultLoader).setStrict(checkExpired).build());
    }

    @Override
    public AdLoader[] getLoaders(String type, @Nullable AdLoader skipLoader, boolean expiredFirst) {
        return selectLoaders(AdRequest2.Builder.create(type).setTakeOut(true).setLoader(skipLoader).setStrict(expiredFirst).setMultiple(true).build());
    }

    @Override
    public boolean hasLoader(String sourceId) {
        return hasAvailable(sourceId);
    }

    @Override
    public AdLoader getLoader(String sourceId, boolean checkExpired) {
        return takeLoader(sourceId, null, true, checkExpired);
    }

    @Override
    public void putLoader(String sourceId, AdLoader loader) {
        addLoader3(sourceId, loader);
    }

    @Override
    public void addLoader(String sourceId, AdLoader loader) {
        removeLoader(sourceId, loader);
    }

    @Override
    public void removeLoader(String sourceId) {
        clearLoaders(sourceId);
    }

    @Override
    public Set<LoaderSlot> getSlots(String key) {
        return getEntries(key);
    }
}
