package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** {@link AdCacheManager}'s loader pool per ad position ({@link LoaderCache}), worked like {@link AdLoaderManager}'s pool. */
public final class PreferenceImpl extends AdCacheManager implements LoaderCache {
    public PreferenceImpl() {
    }

    public PreferenceImpl(String tag) {
        super(tag);
    }

    @Override
    public AdLoader peekLoader(String key) {
        return selectLoader(AdRequest2.Builder.create(key).setTakeOut(false).build());
    }

    @Override
    public AdLoader takeLoader(String key, @Nullable AdLoader currentLoader, boolean checkBlocked, boolean takeOut) {
        return selectLoader(AdRequest2.Builder.create(key).setTakeOut(takeOut).setLoader(currentLoader).setStrict(checkBlocked).build());
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader currentLoader, boolean checkBlocked) {
        return selectLoaders(AdRequest2.Builder.create(key).setTakeOut(true).setLoader(currentLoader).setStrict(checkBlocked).setMultiple(true).build());
    }

    @Override
    public boolean hasLoader(String key) {
        return hasAvailable(key);
    }

    @Override
    public AdLoader getLoader(String key, boolean checkBlocked) {
        return takeLoader(key, null, checkBlocked, true);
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
