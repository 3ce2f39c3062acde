// Stand-in for the ad SDK com.yao.guang's per-loader cache config (what AdLoader.getLoaderConfig hands AdCacheManager):
// only the members its callers use; as the stand-in loads no ad, it names no cache group and keeps no loader usable.
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class LoaderConfig {
    public String getCacheKey() {
        return null;
    }
    public String getGroupKey() {
        return null;
    }
    public String getAdPosId() {
        return null;
    }
    public String getSecondaryId() {
        return null;
    }
    public boolean isLoaderUsable(AdLoader loader) {
        return false;
    }
    public boolean isBidding() {
        return false;
    }
    public boolean isRealtimeBidding() {
        return false;
    }
    public boolean isCacheFirst() {
        return false;
    }
    public boolean isCacheLast() {
        return false;
    }
    public boolean isIndexEnabled() {
        return false;
    }
}
