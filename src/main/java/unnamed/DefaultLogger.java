/*
 * Maps the AdLogger3 lookups onto LoaderPool. Each call packs its arguments into an AdRequest2 and
 * hands it to selectLoaders, selectLoader or countLoaders.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** {@link AdCacheManager}'s high-eCPM loader pool ({@link AdLogger3}), on the shared {@link LoaderPool}. */
public final class DefaultLogger extends LoaderPool implements AdLogger3 {
    public DefaultLogger() {
    }

    public DefaultLogger(String tag) {
        super(tag);
    }

    @Override
    public AdLoader[] getHighEcpmLoaders(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked) {
        // The many-loader lookup always takes loaders out and asks for multiple. checkBlocked is
        // passed as the strict flag.
        return selectLoaders(AdRequest2.Builder.create(positionType).setTakeOut(true).setLoader(currentLoader).setStrict(checkBlocked).setMultiple(true).build());
    }

    @Override
    public AdLoader getHighEcpmLoader(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked, boolean takeOut) {
        // Here the caller chooses takeOut, and a single loader is asked for.
        return selectLoader(AdRequest2.Builder.create(positionType).setTakeOut(takeOut).setLoader(currentLoader).setStrict(checkBlocked).build());
    }

    @Override
    public int getCount(String positionType, boolean includeIdle) {
        return countLoaders(positionType, includeIdle);
    }
}
