/*
 * Declares a store of AdLoader instances kept under string keys, with lookups, insertion, removal
 * and counts.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderStore extends AdInfoHolder {
    /**
     * As an interface constant, TAG is computed once, when the interface is initialized.
     */
    String TAG = StringDecryptor.decrypt("");

    AdLoader getOrPutLoader(String platform, @Nullable AdLoader loader, boolean ad_ebible);

    void putLoader(String key, AdLoader loader);

    void addLoader(String key, AdLoader loader);

    AdLoader getLoader(String platform);

    AdLoader peekLoader(String platform);

    AdLoader[] getLoaders(String platform, @Nullable AdLoader loader, boolean ad_ebible);

    void removeLoader(String platform);

    boolean hasLoader(String platform, boolean ignoreCache);

    int getAdCount(String platform, boolean ignoreCache);
}
