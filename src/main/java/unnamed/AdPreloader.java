/*
 * Coordinates ad preloading through a process-wide singleton. fetchPreLoadBeans fetches a preload
 * config asynchronously, and preLoad walks its position list while keeping at most adLoadQueueSize
 * loads in flight; each load callback starts the next entry. handleAdRequest reloads a single slot
 * through a clone of its controller, and loadFromCache builds an AdReport from a loader that
 * AdCacheManager already holds. Both load paths share loadingKeys, a lock-guarded set of position
 * keys in flight, so a key started by one path is skipped by the other until a listener removes
 * it. When a refresh drains adQueue, startPreload asks HighEcpmPositionManager to refresh
 * positions, and atomic flags guard fetching, preloading and init against concurrent or repeated
 * calls.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载 & 刷新管理
 */
public class AdPreloader {
    private static final String TAG = StringDecryptor.decrypt("");

    // 正在加载的 key（placement 或 vAdPos）
    private final Set<String> loadingKeys = new HashSet<>();

    // 正在加载的任务
    private final List<PreLoadBean.AdConfigBean> adQueue = new CopyOnWriteArrayList<>();

    // 读写锁，防止多个线程同时访问
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 是否正在预加载
    private final AtomicBoolean preloading = new AtomicBoolean(false);

    // 是否正在刷新
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Only init's compareAndSet changes this flag, and nothing in this class resets it, so
     * BottomAdPoolManager.loadAds runs at most once per instance.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    // 最大队列长度
    private int queueSize = 3;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first get(), and JVM class initialization guarantees that happens once without
     * explicit locking.
     */
    public static class InstanceHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();

        private InstanceHolder() {}

        public static AdPreloader get() {
            return INSTANCE;
        }
    }

    public static AdPreloader getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Always takes the full-refresh path, so the slot's position config can end the request before
     * any load.
     */
    public void requestAd(AdLoaderChain aTagsImplAtom) {
        handleAdRequest(aTagsImplAtom, true);
    }

    /**
     * Fetches with isAllRefresh true, which lets the last load callback start startPreload once
     * adQueue is empty.
     */
    public void refreshAds() {
        fetchPreLoadBeans(true);
    }

    public boolean isRefreshing() {
        return refreshing.get();
    }

    /**
     * Uses the controller's log tag as the position-config key and goes on only when the config
     * enables bidding on a non-empty cache. It prefers a loader from the timer cache, matched by
     * flags, tag and scene, and falls back to peeking the preference cache by custom position id.
     * If neither cache has a loader, it returns. Otherwise the loader's price, source, ids and ad
     * type are copied into an AdReport, which is set on a clone made by cloneController rather
     * than on the passed controller.
     */
    public void loadFromCache(AdLoadController2 aTagsImplAtom) {
        if (aTagsImplAtom == null) {
            return;
        }
        String sourceName = aTagsImplAtom.getLogTag();
        PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(sourceName);
        if (positionConfigBean == null) {
            return;
        }
        boolean cacheNotEmpyAutoBidding = positionConfigBean.isCacheNotEmptyAutoBidding();
        if (!cacheNotEmpyAutoBidding) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            return;
        }
        AdLoader adLoader = null;
        AdLoader aTagsAtom = AdCacheManager.getTimer().getLoaderByType(aTagsImplAtom.getFlagsDump(), aTagsImplAtom.getLogTag(), aTagsImplAtom.getSceneId(), false);
        if (aTagsAtom != null) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            adLoader = aTagsAtom;
        } else {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            AdLoader atomsByIds = AdCacheManager.getPreference().peekLoader(aTagsImplAtom.getCustomPositionId());
            if (atomsByIds != null) {
                AdLogger.log(TAG, StringDecryptor.decrypt(""));
                adLoader = atomsByIds;
            } else {
                AdLogger.log(TAG, StringDecryptor.decrypt(""));
            }
        }
        if (adLoader == null) {
            return;
        }
        AdLogger.log(StringDecryptor.decrypt("") + sourceName, StringDecryptor.decrypt("") + adLoader.getSourceName() + StringDecryptor.decrypt("") + adLoader.getPrice() + StringDecryptor.decrypt("") + adLoader.getLoaderId());
        AdLoadController2 slotConfigCopy = AdLoadController2.cloneController(aTagsImplAtom);
        AdReport adReport = new AdReport();
        adReport.setPrice(adLoader.getPrice());
        adReport.setSourceName(adLoader.getSourceName());
        adReport.setLoaderId(adLoader.getLoaderId());
        adReport.setRequestId(adLoader.getRequestId());
        adReport.setAdType(adLoader.getAdType());
        AdLogger.log(TAG, StringDecryptor.decrypt("") + adLoader.getLoaderId());
        slotConfigCopy.setReporter(adReport);
    }

    /**
     * 获取预加载配置并请求广告
     */
    public void fetchPreLoadBeans(boolean isAllRefresh) {
        // Only one fetch can run at a time: a call made while another is pending is logged and
        // dropped rather than queued, so its isAllRefresh value is lost.
        if (!refreshing.compareAndSet(false, true)) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            return;
        }
        AdReporter2.reportLaunch();
        AdPositionManager.getInstance(AppBootstrap.getApp()).fetchPreLoadConfig(new BidCallback() {
            @Override
            public void onSuccess(Object origin) {
                // The flag is cleared before preLoad, so a new fetch may start while the loads
                // this one triggered are still in flight.
                refreshing.set(false);
                onBeanReady((PreLoadBean) origin);
            }

            @Override
            public void onFail(String error) {
                // A failure only releases the gate; no preload or retry follows.
                refreshing.set(false);
            }

            public void onBeanReady(PreLoadBean origin) {
                preLoad(origin, isAllRefresh);
            }
        });
    }

    public boolean isPreloading() {
        return preloading.get();
    }

    /**
     * 只执行一次的初始化
     */
    public void init() {
        // Only the first caller gets past this check; later calls return at once, even while the
        // first is still inside loadAds.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        AdLogger.log(TAG, StringDecryptor.decrypt(""));
        // 加载底部广告
        BottomAdPoolManager.getInstance().loadAds();
    }

    /**
     * With isAllRefresh set, a position config found by source name must allow cacheEmptyAutoPush
     * and the chain must report hasCycle, or the request ends. A missing config lets the request
     * through. Without isAllRefresh, no config check is done.
     */
    public void handleAdRequest(AdLoaderChain aTagsImplAtom, boolean isAllRefresh) {
        if (aTagsImplAtom == null) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            return;
        }
        String sourceName = aTagsImplAtom.getSourceName();
        String placementId = aTagsImplAtom.placementId;
        if (isAllRefresh) {
            AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
            // 获取广告位配置
            PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(sourceName);
            if (positionConfigBean != null) {
                boolean stat = positionConfigBean.isCacheEmptyAutoPush();
                if (!stat) {
                    AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
                    return;
                } else {
                    AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
                    boolean hasCycle = aTagsImplAtom.hasCycle();
                    if (!hasCycle) {
                        AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
                        return;
                    }
                }
            } else {
                AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
        }

        // Skips the request if this placementId is already in flight from either path. loadAd keys
        // by vAdPosId when one is set, so the two paths collide only when their keys are equal.
        if (isLoading(placementId)) {
            AdLogger.log(StringDecryptor.decrypt("") + placementId, aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));
            return;
        }
        addLoadingKey(placementId);
        AdLogger.log(StringDecryptor.decrypt("") + placementId, StringDecryptor.decrypt("") + aTagsImplAtom.logPrefix + StringDecryptor.decrypt(""));

        String positionId = placementId;
        AdLoadController2 controller = aTagsImplAtom.getSlotConfig();
        // The listener goes on the clone, so only loads driven through slotConfigCopy release the
        // key; if neither callback fires, placementId stays in loadingKeys and later requests for
        // it are skipped.
        AdLoadController2 slotConfigCopy = AdLoadController2.cloneController(controller);
        slotConfigCopy.addListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingKey(positionId);
            }

            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                removeLoadingKey(positionId);
            }
        });
        // Four cases. When flag 8 is set on the original controller, a full refresh calls
        // enableFlag512And32 and any other request calls enableFlag32. When it is not set, they
        // call forceRefreshAd and refreshAd.
        if (controller.isFlag8Set()) {
            if (isAllRefresh) {
                slotConfigCopy.enableFlag512And32();
            } else {
                slotConfigCopy.enableFlag32();
            }
        } else {
            if (isAllRefresh) {
                slotConfigCopy.forceRefreshAd();
            } else {
                slotConfigCopy.refreshAd();
            }
        }
    }

    public void preload() {
        startPreload();
    }

    private void addLoadingKey(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void removeLoadingKey(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private boolean isLoading(String key) {
        lock.readLock().lock();
        try {
            return loadingKeys.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * This class never resets preloading, so refreshPositions runs at most once per instance. It
     * gets whatever queueSize holds at that moment: 3 until a config has overwritten it.
     */
    private void startPreload() {
        if (preloading.compareAndSet(false, true)) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            HighEcpmPositionManager.getInstance().refreshPositions(queueSize);
        }
    }

    /**
     * Called after each loadAd callback and when a config lists no positions. Only a refresh with
     * adQueue empty starts startPreload; every other case just logs.
     */
    private void tryPreloadAds(boolean isRefresh) {
        if (isRefresh && adQueue.isEmpty()) {
            this.startPreload();
        } else if (!isRefresh) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
        } else {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Returns without any change unless the SDK is initialized. queueSize is overwritten from the
     * config even when the list turns out empty, and startPreload later passes that value on.
     */
    private void preLoad(PreLoadBean preLoadBean, boolean isAllRefresh) {
        if (!AppBootstrap.isSdkInitialized()) {
            AdLogger.log(null, StringDecryptor.decrypt(""));
            return;
        }

        queueSize = preLoadBean.adLoadQueueSize;
        List<PreLoadBean.AdConfigBean> adConfig = preLoadBean.positionList;

        AdLogger.log(TAG, StringDecryptor.decrypt("") + queueSize);
        AdLogger.log(TAG, StringDecryptor.decrypt("") + adConfig.toString());

        // With an empty list there is nothing to load, so this goes straight to tryPreloadAds,
        // which calls startPreload on a refresh if no earlier load is still in adQueue.
        if (adConfig.isEmpty()) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            tryPreloadAds(isAllRefresh);
            return;
        }

        // This local caps the loop at min(queueSize, list size). A queueSize of zero or less
        // starts nothing and leaves the list untouched.
        int queueSize = this.queueSize < adConfig.size() ? this.queueSize : adConfig.size();

        // Each pass loads get(0), because loadAd removes that bean in every branch. Skipped beans
        // recurse inside loadAd until one is added to adQueue or the list empties, so each pass
        // adds at most one. Example: queueSize 3 and list A..E with B already cached: pass 1 adds
        // A, pass 2 drops B and adds C, pass 3 adds D, and E waits for a callback.
        for (int i = 0; i < queueSize; i++) {
            if (adConfig.isEmpty()) {
                return;
            }
            loadAd(adConfig, adConfig.get(0), isAllRefresh);
        }
    }

    /**
     * The caller relies on bean being removed from adConfig in all three branches so it can
     * advance. A skipped bean calls loadFirstAd directly, which adds one level of recursion per
     * skipped bean.
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> adConfig, PreLoadBean.AdConfigBean bean, boolean isAllRefresh) {
        String placementId = bean.adPosId;
        String adPosId = bean.vAdPosId;
        // The key is vAdPosId when it is non-empty, else adPosId. For example, adPosId 1001 with
        // an empty vAdPosId is keyed on 1001.
        String positionId = TextUtils.isEmpty(adPosId) ? placementId : adPosId;

        // 该广告位已有记录时跳过，加载下一个
        if (AdCacheManager.getPreference().hasLoader(positionId)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + adPosId);
            adConfig.remove(bean);
            loadFirstAd(adConfig, isAllRefresh);
            return;
        }

        // 检查当前广告位是否正在加载，如果正在加载，那么就取消加载
        if (isLoading(positionId)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + adPosId);
            adConfig.remove(bean);
            loadFirstAd(adConfig, isAllRefresh);
        } else {
            // The key is registered before the controller exists, so a concurrent loadAd or
            // handleAdRequest for the same key is turned away.
            addLoadingKey(positionId);
            // 创建 AdLoadController2
            AdConfig3 builder = new AdConfig3(placementId);
            // Both callbacks release the key, drop bean from adQueue, pull the next list entry,
            // and only then test for a drained queue. That order matters: loadFirstAd may add to
            // adQueue before tryPreloadAds checks whether it is empty.
            AdLoadController2 controller = new AdLoadController2(AppBootstrap.getApp(), builder, new SlotState(), new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingKey(positionId);
                    adQueue.remove(bean);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + adPosId);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adQueue.size() + StringDecryptor.decrypt("") + adQueue.toString());
                    loadFirstAd(adConfig, isAllRefresh);
                    tryPreloadAds(isAllRefresh);
                }

                @Override
                public void onAdFailed(String reason) {
                    super.onAdFailed(reason);
                    removeLoadingKey(positionId);
                    adQueue.remove(bean);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + adPosId);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adQueue.size() + StringDecryptor.decrypt("") + adQueue.toString());
                    loadFirstAd(adConfig, isAllRefresh);
                    tryPreloadAds(isAllRefresh);
                }
            });

            // The bean moves from adConfig to adQueue before the controller is configured, so a
            // callback fired during configuration finds it in adQueue to remove.
            adConfig.remove(bean);
            adQueue.add(bean);
            // Without a vAdPosId the controller gets clearState; with one it gets
            // enableFlag256And32.
            if (TextUtils.isEmpty(adPosId)) {
                controller.clearState();
            } else {
                controller.enableFlag256And32();
            }
            AdLogger.log(TAG, StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + adPosId);
            AdLogger.log(TAG, StringDecryptor.decrypt("") + adQueue.size() + StringDecryptor.decrypt("") + adQueue.toString());
        }
    }

    /**
     * adConfig is the config's own positionList, which every loadAd shrinks, so each callback
     * continues from wherever the earlier ones left the list.
     */
    private void loadFirstAd(List<PreLoadBean.AdConfigBean> adConfig, boolean isAllRefresh) {
        if (!adConfig.isEmpty()) {
            loadAd(adConfig, adConfig.get(0), isAllRefresh);
        }
    }
}
