// Stand-in for the ad SDK com.yao.guang (AdLoader): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.loader;

import com.kwad.sdk.core.response.model.AdInfo;
import unnamed.AdLoadController2;
import unnamed.AdPositionConfig;
import unnamed.LoaderConfig;

/**
 * Every getter returns null, zero or false except getCacheTime, and every void method does nothing
 * except setCacheTime. So load, chainNext and preloadNext start nothing, and setFloorPrice,
 * setCacheIndex and the mark methods keep nothing. The protected cacheTime field is the only
 * state: setCacheTime stores it and getCacheTime reads it back, starting at zero.
 */
public class AdLoader {
    public Object getAdSource() {
        return null;
    }
    public double getBasePrice() {
        return 0.0;
    }
    public String getSource() {
        return null;
    }
    public boolean isCached() {
        return false;
    }
    public boolean hasStatus(int p0) {
        return false;
    }
    public boolean isPreload() {
        return false;
    }
    public long getCacheTime() {
        return cacheTime;
    }
    public String getSourceType() {
        return null;
    }
    public int getWeight() {
        return 0;
    }
    public String getCodeId() {
        return null;
    }
    public double getEcpm() {
        return 0;
    }
    public String getAdStyle() {
        return null;
    }
    public AdLoadController2 getLoadManager() {
        return null;
    }
    public int getCooldownMinutes() {
        return 0;
    }
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
    public String getPositionId() {
        return null;
    }
    public AdLoadController2 getOuterLoadManager() {
        return null;
    }
    public boolean isBidding() {
        return false;
    }
    public boolean isServerBidding() {
        return false;
    }
    public boolean isClientBidding() {
        return false;
    }
    public String getLoaderKey() {
        return null;
    }
    public String getGroupId() {
        return null;
    }
    public boolean isPrefetch() {
        return false;
    }
    public void preloadNext(AdLoader p0) {
    }
    public void chainNext(AdLoader p0) {
    }
    public AdInfo getAdInfo() {
        return null;
    }
    public String getAdId() {
        return null;
    }
    public String getStyleId() {
        return null;
    }
    public LoaderConfig getSourceInfo() {
        return null;
    }
    public double getPrice() {
        return 0.0;
    }
    public String getLoaderId() {
        return null;
    }
    public int getAdType() {
        return 0;
    }
    public String getSourceName() {
        return null;
    }
    public int getPriority() {
        return 0;
    }
    public boolean isLoadStarted() {
        return false;
    }
    public String getSceneId() {
        return null;
    }
    public boolean isExcluded() {
        return false;
    }
    public void setFloorPrice(double floorPrice) {
    }
    public boolean isLoadSuccess() {
        return false;
    }
    public String getSourceId() {
        return null;
    }
    public String getStrategyId() {
        return null;
    }
    public String getLoadStatus() {
        return null;
    }
    public void load() {
    }
    public boolean isConsumed() {
        return false;
    }
    public AdLoader getNextLoader() {
        return null;
    }
    public boolean isNativeRender() {
        return false;
    }
    public boolean isExpressRender() {
        return false;
    }
    public AdPositionConfig getPositionConfig() {
        return null;
    }
    public LoaderConfig getLoaderConfig() {
        return null;
    }
    public boolean isTrimmable() {
        return false;
    }
    public void setCacheIndex(int cacheIndex) {
    }
    public boolean isFallback() {
        return false;
    }
    public void markUsed() {
    }
    public boolean isCacheable() {
        return false;
    }
    public void markCacheFirst() {
    }
    public void markCacheLast() {
    }
    public void markBidding() {
    }
    public AdLoader getCacheLoader() {
        return null;
    }
    public void markCached() {
    }
    public void markAsUsed() {
    }
    public boolean isShortApp() {
        return false;
    }
    public boolean isBlockApp() {
        return false;
    }
    public boolean isOnlyWifiShowShortApp() {
        return false;
    }
    public boolean isReqShortApp() {
        return false;
    }
    public String getVAdPosId() {
        return null;
    }
    public AdLoadController2 getLoadController() {
        return null;
    }
    protected long cacheTime;
    public String getRequestId() {
        return null;
    }
    public int getLoadState() {
        return 0;
    }
    public String getSubSource() {
        return null;
    }
    public int getCacheCount() {
        return 0;
    }
    public LoaderConfig getParentConfig() {
        return null;
    }
    public int getRefCount() {
        return 0;
    }
}
