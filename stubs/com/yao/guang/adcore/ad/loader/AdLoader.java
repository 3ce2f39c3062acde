// Stand-in for the ad SDK com.yao.guang (AdLoader): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import java.util.ArrayList;
import org.json.JSONObject;
import unnamed.AdConfig3;
import unnamed.AdLoadController2;
import unnamed.AdPositionConfig;
import unnamed.LoaderConfig;

public class AdLoader {
    public Object getAdSource() {
        return null;
    }
    public double getBasePrice() {
        return 0.0;
    }
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
    public Object addStatus(int p0) {
        return null;
    }
    public AdLoadController2 getController() {
        return null;
    }
    public void resetState() {
    }
    public boolean isLoaded() {
        return false;
    }
    public String getSource() {
        return null;
    }
    public boolean isCached() {
        return false;
    }
    public String getAdCode() {
        return null;
    }
    public String getSubscribeType() {
        return null;
    }
    public String getSurviveType() {
        return null;
    }
    public String getLoadHashCode() {
        return null;
    }
    public int getStatus() {
        return status;
    }
    public boolean hasStatus(int p0) {
        return false;
    }
    public Object getParams() {
        return null;
    }
    public Object getExtras() {
        return null;
    }
    public boolean isPreload() {
        return false;
    }
    public void markPreload() {
    }
    public Object getExtraData() {
        return null;
    }
    public boolean prepare(JSONObject p0) {
        return false;
    }
    public void load(JSONObject p0) {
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
    public String getLoadManager() {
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
    public Object getOuterLoadManager() {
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
    public String getRequest() {
        return null;
    }
    public boolean isReportable() {
        return false;
    }
    public double getFloorPrice() {
        return floorPrice;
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
    public Object getSourceInfo() {
        return null;
    }
    public double getPrice() {
        return price;
    }
    public String getLoaderId() {
        return null;
    }
    public Object getBidInfo() {
        return null;
    }
    public int getAdType() {
        return 0;
    }
    public String getSourceName() {
        return null;
    }
    public ArrayList<PositionConfigItem> getAdConfig() {
        return null;
    }
    public void markLoading() {
    }
    public AdLoader getNext() {
        return null;
    }
    public int getPriority() {
        return 0;
    }
    public Object getType() {
        return null;
    }
    public Object isCacheable;
    public boolean isBlocked() {
        return false;
    }
    public Object getTag() {
        return null;
    }
    public AdLoader getChild() {
        return null;
    }
    public Object enabled;
    public boolean isPending() {
        return pending;
    }
    public Object cancelLoad() {
        return null;
    }
    public boolean hasShown() {
        return false;
    }
    public int getLevel() {
        return 0;
    }
    public String getPlatformName() {
        return null;
    }
    public Object isFailed() {
        return null;
    }
    public AdPositionConfig getStatType() {
        return null;
    }
    public void destroy() {
    }
    public void show(Activity p0, int p1) {
    }
    public int getScore() {
        return 0;
    }
    public boolean isLoading() {
        return false;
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
        this.floorPrice = floorPrice;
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
    public boolean isC2SBidding() {
        return false;
    }
    public boolean hasAd() {
        return false;
    }
    public Object finished;
    public Object loaded;
    public Object sortPrice;
    public void setNotified(boolean notified) {
        this.notified = notified;
    }
    public void notifyLoss(AdLoader p0) {
    }
    public Object adName;
    public void setRunnerUp(AdLoader runnerUp) {
        this.runnerUp = runnerUp;
    }
    public void setRunnerUp(Object p0) {
    }
    public void onSelected() {
    }
    public Object slotConfig;
    public boolean isS2SBidding() {
        return false;
    }
    public boolean isBidWin() {
        return false;
    }
    public Object filtered;
    public AdPositionConfig getStatBean() {
        return null;
    }
    public String getIndex() {
        return null;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public void markFailed() {
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public AdLoader takeReady() {
        return null;
    }
    public AdLoader peekReady() {
        return null;
    }
    public boolean isDone() {
        return false;
    }
    public boolean isRecycled() {
        return false;
    }
    public boolean isInvalid() {
        return invalid;
    }
    public boolean isExhausted() {
        return false;
    }
    public Object getLoaderName() {
        return null;
    }
    public int getRetryCount() {
        return 0;
    }
    public Object getConfig() {
        return null;
    }
    public Object getSlotType() {
        return null;
    }
    public String getAdName() {
        return null;
    }
    public AdPositionConfig getReportId() {
        return null;
    }
    public void release() {
    }
    public boolean isConsumed() {
        return false;
    }
    public boolean isRealtime() {
        return false;
    }
    public void markTimeout() {
    }
    public Object loadFinished;
    public Object loadSucceeded;
    public boolean isCancelled() {
        return false;
    }
    public Object priority;
    public AdLoader getNextLoader() {
        return null;
    }
    public long isTimeout() {
        return timeout;
    }
    public boolean isNativeRender() {
        return false;
    }
    public boolean isExpressRender() {
        return false;
    }
    public AdPositionConfig getPositionConfig() {
        return positionConfig;
    }
    public LoaderConfig getLoaderConfig() {
        return null;
    }
    public boolean isTrimmable() {
        return false;
    }
    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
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
    public int getLoaderOrder() {
        return 0;
    }
    public String getConfigInfo() {
        return null;
    }
    public String getCustomKey() {
        return null;
    }
    public String getPositionKey() {
        return null;
    }
    public void setReady(boolean ready) {
        this.ready = ready;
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
    public boolean isReady() {
        return ready;
    }
    public Object positionId;
    public String getPlatformBean() {
        return null;
    }
    public boolean isBiddable() {
        return false;
    }
    public String getBidKey() {
        return null;
    }
    public void setPending(boolean pending) {
        this.pending = pending;
    }
    public Object rank;
    public boolean isLoadFailed() {
        return false;
    }
    public Object ecpmReady;
    public Object getAdRequest() {
        return null;
    }
    public boolean isExpired() {
        return false;
    }
    public AdLoader getReadyLoader() {
        return null;
    }
    public Object getStyle() {
        return null;
    }
    public AdPositionConfig getStatKey() {
        return null;
    }
    public String getSourceConfig() {
        return null;
    }
    public boolean hasPrice() {
        return false;
    }
    public Object priceValid;
    public Object sessionId;
    public Object attemptCount;
    public boolean isInFourthPool() {
        return false;
    }
    public boolean isInSecondPool() {
        return false;
    }
    public boolean isInThirdPool() {
        return false;
    }
    public boolean isValid() {
        return false;
    }
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
    public void setPosId(String posId) {
        this.posId = posId;
    }
    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }
    public AdPositionConfig getAdLoaderStatus() {
        return null;
    }
    public void setPositionConfig(AdPositionConfig positionConfig) {
        this.positionConfig = positionConfig;
    }
    public boolean supportsConcurrentLoad() {
        return false;
    }
    public void setEnabled(boolean p0) {
    }
    public void setShowCountLimited(boolean showCountLimited) {
        this.showCountLimited = showCountLimited;
    }
    public boolean supportsBidding() {
        return false;
    }
    public AdLoadController2 getLoadController() {
        return null;
    }
    public void setExtraData(Object p0) {
    }
    public boolean isPrepared() {
        return false;
    }
    public void onWin(AdLoader sourceLoader) {
    }
    public void onLose(AdLoader sourceLoader) {
    }
    public void parseBidResponse() {
    }
    public void onBidWin(AdLoader fillAdLoader) {
    }
    public void onBidLoss(AdLoader fillAdLoader) {
    }
    protected boolean invalid;
    protected long cacheTime;
    protected double floorPrice;
    protected boolean notified;
    protected AdLoader runnerUp;
    protected double price;
    protected int status;
    protected int cacheIndex;
    protected boolean ready;
    protected boolean pending;
    protected long timeout;
    protected String posId;
    protected int adStatus;
    protected AdPositionConfig positionConfig;
    protected boolean showCountLimited;
    public int getBidPrice() {
        return 0;
    }
    public Object getStatistics() {
        return null;
    }
    public void reportError(int p0, String p1) {
    }
    public Object getChain() {
        return null;
    }
    public Object getRegion() {
        return null;
    }
    public String getRequestId() {
        return null;
    }
    public int getLoadState() {
        return 0;
    }
    public boolean getLoadKey() {
        return false;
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
    public Object getAdPosType() {
        return null;
    }
    public void setLoadCallback(AdConfig3 loadCallback) {
        this.loadCallback = loadCallback;
    }
    public void setLoadController(AdLoadController2 p0, String p1) {
    }
    protected AdConfig3 loadCallback;
}
