/*
 * Declares lookup, insertion and removal of AdLoader objects keyed by source id, plus bulk
 * retrieval by type, on top of AdInfoHolder.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface LoaderCache extends AdInfoHolder {

    AdLoader peekLoader(String sourceId);

    /**
     * defaultLoader may be null; the two flags let one call ask for removal from the cache and for
     * an expiry check.
     */
    AdLoader takeLoader(String sourceId, @Nullable AdLoader defaultLoader, boolean removeFromCache,
                        boolean checkExpired);

    AdLoader[] getLoaders(String type, @Nullable AdLoader skipLoader, boolean expiredFirst);


    boolean hasLoader(String sourceId);

    AdLoader getLoader(String sourceId, boolean checkExpired);

    void putLoader(String sourceId, AdLoader loader);

    void addLoader(String sourceId, AdLoader loader);

    void removeLoader(String sourceId);
}
