package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The high-eCPM loader pool of {@link AdCacheManager#getLogger()}: loaders cached per ad position type. */
public interface AdLogger3 extends AdInfoHolder {
    /** Up to two loaders under the position type, taken out; the caller's current loader and whether blocked ones are skipped. */
    AdLoader[] getHighEcpmLoaders(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked);

    AdLoader getHighEcpmLoader(String positionType, @Nullable AdLoader currentLoader, boolean checkBlocked, boolean takeOut);

    /** Cached loaders under the position type; idle (empty) ones only when includeIdle. */
    int getCount(String positionType, boolean includeIdle);
}
