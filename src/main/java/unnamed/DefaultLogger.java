package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** {@link AdCacheManager}'s high-eCPM loader pool ({@link AdLogger3}), worked like {@link AdLoaderManager}'s pool. */
public final class DefaultLogger extends AdCacheManager implements AdLogger3 {
    public DefaultLogger() {
    }

    public DefaultLogger(String tag) {
        super(tag);
    }

    @Override
    public AdLoader[] getHighEcpmLoaders(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked) {
        return selectLoaders(AdRequest2.Builder.create(positionType).setTakeOut(true).setLoader(currentLoader).setStrict(checkBlocked).setMultiple(true).build());
    }

    @Override
    public AdLoader getHighEcpmLoader(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked, boolean takeOut) {
        return selectLoader(AdRequest2.Builder.create(positionType).setTakeOut(takeOut).setLoader(currentLoader).setStrict(checkBlocked).build());
    }

    @Override
    public int getCount(String positionType, boolean includeIdle) {
        return countLoaders(positionType, includeIdle);
    }

    @Override
    public void bindLoaderListener(String key, AdInfoHolder holder) {
        addEntries(key, holder.getLoaderSet(key));
    }

    @Override
    public AdLoader createLoader(String key, String adStyle, int i) {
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
        return fetchEntries(key, filter);
    }

    @Override
    public void removeLoader(String key) {
        clearLoaders(key);
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        addLoader3(key, loader);
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        removeLoader(key, loader);
    }
}
