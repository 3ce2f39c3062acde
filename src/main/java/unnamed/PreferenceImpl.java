/*
 * Implements LoaderCache by turning each query into an AdRequest2 built from the key and flags,
 * then letting the inherited LoaderPool selection answer it; hasLoader alone goes straight to
 * hasAvailable.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** {@link AdCacheManager}'s loader pool per ad position ({@link LoaderCache}), on the shared {@link LoaderPool}. */
public final class PreferenceImpl extends LoaderPool implements LoaderCache {
    public PreferenceImpl() {
    }

    public PreferenceImpl(String tag) {
        super(tag);
    }

    @Override
    public AdLoader peekLoader(String key) {
        // Same lookup as takeLoader, but with take-out false and neither a current loader nor the
        // strict flag set.
        return selectLoader(AdRequest2.Builder.create(key).setTakeOut(false).build());
    }

    @Override
    public AdLoader takeLoader(String key, @Nullable AdLoader currentLoader, boolean checkBlocked, boolean takeOut) {
        return selectLoader(AdRequest2.Builder.create(key).setTakeOut(takeOut).setLoader(currentLoader).setStrict(checkBlocked).build());
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader currentLoader, boolean checkBlocked) {
        // Always sets take-out and multiple, and uses selectLoaders so the answer is an array.
        return selectLoaders(AdRequest2.Builder.create(key).setTakeOut(true).setLoader(currentLoader).setStrict(checkBlocked).setMultiple(true).build());
    }

    @Override
    public boolean hasLoader(String key) {
        return hasAvailable(key);
    }

    @Override
    public AdLoader getLoader(String key, boolean checkBlocked) {
        // Shorthand for takeLoader with no current loader and take-out true.
        return takeLoader(key, null, checkBlocked, true);
    }
}
