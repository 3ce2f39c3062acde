/*
 * Holds the app's ad configuration as one shared instance and answers queries about switches,
 * allow and block lists, show probability, retries, bid type and product-to-position IDs.
 * fetchConfig requests a Catalog through AdScheduler and saves it to AdConfigCache.
 * fetchFromServer passes an AdConfig2 from ConfigLoader to applyConfig, which copies fields into
 * instance state and posts a ConfigEvent. Many getters instead reread
 * AdConfigCache.loadFrequencyConfig on each call. fetchRemoteConfig fills remoteMap, which
 * getPositionId and hasPosition prefer over localMap under a read-write lock. initialize loads the
 * cached mapping and either schedules the remote mapping fetch or leaves it for refreshAsync.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * Ad configuration manager - controls ad loading behavior.
 * Features:
 * - Ad switch control
 * - Whitelist/blacklist management
 * - Probability-based display control
 * - Config caching and daily refresh
 */
public class AdConfigManager2 {

    // 5 minutes
    private static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;

    // 12 hours cache expiry
    private static final long CACHE_EXPIRE_MS = 12 * 60 * 60 * 1000L;

    // ==================== Config Fields ====================

    public List<String> blockList;
    /**
     * Compared with a random draw in shouldShowAd; applyConfig resets it to 100 when the config's
     * value is null or the config itself is null.
     */
    public int randomThreshold = 100;
    /**
     * Copied from the config by applyConfig, even when it is zero or negative; getRetryCount turns
     * any value below 1 into 3.
     */
    public int retryCount = 3;

    /**
     * Taken from configData by applyConfig; while it is null or empty, isInWhitelist answers false
     * for every key.
     */
    private List<String> whitelist;

    /**
     * Set from configData by applyConfig; isBlockedName returns it when the cached config has no
     * block list.
     */
    @Deprecated
    private boolean switchOn;

    /**
     * Set only by requestForceLoad and never cleared in this class, so once true shouldForceLoad
     * stops reading the cached config.
     */
    private boolean forceLoad;

    // ==================== State Management ====================

    private boolean needsRefresh = false;

    // Concurrent protection
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Set while loadOrFetch checks the cache and cleared on both of its branches before
     * applyConfig or fetchFromServer runs.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    // ==================== Instance Holder (Singleton) ====================

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first used; JVM class initialization runs this once, even
         * with concurrent callers.
         */
        private static final AdConfigManager2 instance = new AdConfigManager2();

        private InstanceHolder() {
        }

        public static AdConfigManager2 getInstance() {
            return instance;
        }
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private AdConfigManager2() {
    }

    public static AdConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    // ==================== Config Fetch ====================

    /**
     * Fetch ad configuration unless a fetch is already running.
     */
    public void fetchConfig() {
        // compareAndSet lets only one caller start a request; later callers return silently until
        // onConfigLoaded or onFetchError clears the flag.
        if (fetching.compareAndSet(false, true)) {
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

            AdScheduler.getInstance().loadConfig(
                    catalog -> onConfigLoaded(catalog),
                    error -> onFetchError(error));
        }
    }

    private void onConfigLoaded(Catalog catalog) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + AdStrategyConverter.summarize(catalog));
        }

        // Cleared before the save, so the flag is already reset if saveAdConfig throws.
        fetching.set(false);

        // Cache the config
        AdConfigCache.saveAdConfig(catalog);

        // Update timestamp
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Clears fetching and sets lastRequestTime to 0. refreshIfExpired treats 0 as due, so the next
     * shouldShowAd fetches again, while the initial -1 is ignored there.
     */
    private void onFetchError(VolleyError error) {
        AdLogger.log(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + error.getMessage());
        fetching.set(false);

        // Reset timestamp on error
        lastRequestTime = 0L;
    }

    // ==================== Whitelist/Blacklist ====================

    /**
     * Check if key is in whitelist.
     */
    public boolean isInWhitelist(String key) {
        // Null or empty keys are rejected before any search; List.contains matches with
        // case-sensitive equals.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (whitelist != null && whitelist.size() > 0) {
            boolean contains = whitelist.contains(key);
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + contains);
            return contains;
        }
        return false;
    }

    /**
     * Check if key is in blacklist.
     */
    public boolean isBlockedName(String key) {
        // Reads the cached config on every call, not the blockList field that applyConfig fills.
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        List<String> blockList = null;

        if (config != null && config.configData != null) {
            blockList = config.configData.blockList;
        }

        // A missing list answers with switchOn rather than false; an empty list skips the loop and
        // returns false.
        if (blockList == null) {
            return switchOn;
        }

        for (String blocked : blockList) {
            // Case is ignored, so "Foo" matches "foo"; a null key never matches, since
            // equalsIgnoreCase returns false for null.
            if (blocked.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    // ==================== State Query Methods ====================

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Check if force load is required.
     */
    public boolean shouldForceLoad() {
        // The local flag wins. Otherwise the cached configData.forceLoad decides, and with no
        // cached config the answer is false.
        if (forceLoad) {
            AdLogger.log(StatReporter2.defaultText,
                    StringDecryptor.decrypt(""));
            return true;
        }

        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        if (config != null && config.configData != null) {
            return config.configData.forceLoad;
        }
        return false;
    }

    // ==================== Refresh Config ====================

    /**
     * Request config refresh with specific key.
     * Each key triggers at most one request.
     */
    public synchronized void requestKey(String key) {
        // Keys equal to this fixed StringDecryptor string are ignored. The method is synchronized
        // and inFlightKeys is static, so calls to this method cannot interleave between checking
        // the set and adding to it.
        if (StringDecryptor.decrypt("").equals(key)) {
            return;
        }

        // Skip keys that were already requested
        if (inFlightKeys.contains(key)) {
            // Nothing in this class removes keys from the set, so each key can start a fetch at
            // most once per process.
            return;
        }

        // Check if already fetching
        if (fetching.get()) {
            // A key that arrives while a fetch is running is not recorded, so the same key may
            // trigger a later fetch.
            return;
        }

        // Check network availability
        if (!DeviceInfo2.isNetworkConnected(AppBootstrap.getApp())) {
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
            // With no network the key is not recorded either, so it can try again later.
            return;
        }

        AdLogger.log(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));

        inFlightKeys.add(key);
        // Trigger config fetch
        fetchConfig();
    }

    // Keys that already triggered a request
    private static final Set<String> inFlightKeys = new HashSet<>();

    /**
     * Runs the pending position mapping refresh, if one was deferred.
     */
    public void refreshAsync() {
        // Only initialize sets needsRefresh, when it does not schedule the mapping fetch itself.
        // Clearing the flag first means repeated calls start the fetch only once.
        if (needsRefresh) {
            needsRefresh = false;

            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // The mapping request starts on a ThreadUtil worker, not on the caller's
                    // thread.
                    refreshNow(AdConfigManager2.this);
                }
            });
        }
    }

    // ==================== Force Load ====================

    /**
     * Mark that ads must be force loaded.
     */
    public void requestForceLoad() {
        forceLoad = true;
    }

    // ==================== Ad Switch Control ====================

    /**
     * Get whether ads are enabled.
     */
    public static boolean isAdSwitchOn() {
        // Static and backed only by the cache, so it answers before initialize has run; with no
        // cached configData it returns false.
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        if (config != null && config.configData != null) {
            return config.configData.adSwitchOn;
        }
        return false;
    }

    /**
     * Get remote switch status.
     */
    public boolean isRemoteSwitchOn() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        return config != null && config.configData != null && config.configData.remoteSwitchOn;
    }

    // ==================== Show Control ====================

    /**
     * Determine if this ad should be shown.
     * Based on: blocklist and random probability.
     */
    public boolean shouldShowAd(String key) {
        // 1. If cached for more than 12 hours, refresh config
        if (lastFetchTime >= 0L && (SystemClock.elapsedRealtime() - lastFetchTime) > CACHE_EXPIRE_MS) {
            // A value of -1 skips this check. Any other value, including the 0 a failed
            // fetchFromServer leaves, triggers a refetch once more than 43,200,000 ms of
            // elapsedRealtime have passed since it. For example, a stamp at 1,000 ms fires once
            // the clock passes 43,201,000 ms.
            fetchFromServer();
        }

        // 2. Refresh the ad config if it expired
        refreshIfExpired();

        // 3. Check blocklist
        if (blockList != null && blockList.contains(key)) {
            // Reads the blockList field that applyConfig sets, unlike isBlockedName, which reads
            // the cache.
            AdLogger.log(StatReporter2.defaultText,
                    key + StringDecryptor.decrypt(""));
            return true;
        }

        // 4. Random probability check
        int random = new Random().nextInt(99);
        System.out.println(random);
        // nextInt(99) yields 0 to 98, so with the default threshold of 100 every draw passes. A
        // threshold of 30 passes draws 0 to 29, which is 30 of the 99 possible values.
        AdLogger.log(StatReporter2.defaultText,
                key + StringDecryptor.decrypt("") + randomThreshold);

        if (random < randomThreshold) {
            AdLogger.log(StatReporter2.defaultText,
                    key + StringDecryptor.decrypt(""));
            return true;
        }

        AdLogger.log(StatReporter2.defaultText,
                key + StringDecryptor.decrypt(""));
        return false;
    }

    // ==================== Config Loading ====================

    /**
     * Load config from cache or fetch from server.
     */
    public void loadOrFetch() {
        loading.set(true);

        // Try cache first
        AdConfig2 ad = AdConfigCache.loadFrequencyConfig();
        // The cache is used only while AppBootstrap reports the config as not yet loaded and the
        // wall-clock save time is under 1,800,000 ms old. A save 1,000,000 ms ago is used; one
        // 2,000,000 ms ago leads to a refetch.
        if (ad != null && !AppBootstrap.isConfigLoaded()) {
            long lastSaveTime = AdConfigCache.loadLastSaveTime();

            // If cache is recent (under 30 minutes), use it
            if (lastSaveTime > 0
                    && (System.currentTimeMillis() - lastSaveTime) < 1800000L) {
                loading.set(false);
                applyConfig(ad);
                // Stamping lastFetchTime makes shouldShowAd's 12-hour check count from this use of
                // the cache.
                lastFetchTime = SystemClock.elapsedRealtime();

                AdLogger.log(null,
                        StringDecryptor.decrypt(""));
                return;
            }
        }

        // Cache expired or missing, need to fetch from server
        loading.set(false);
        fetchFromServer();

    }

    /**
     * Fetch config from server.
     */
    public void fetchFromServer() {
        ConfigLoader loader = ConfigLoader.getInstance(AppBootstrap.getApp());
        // On success the new config is applied, cached and stamped. On failure the cached config
        // is applied instead, and if nothing is cached applyConfig(null) resets only blockList and
        // randomThreshold.
        loader.load(new BidCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback delivers an Object cast to AdConfig2; any other type throws
                // ClassCastException here.
                handleConfig((AdConfig2) data);
            }

            private void handleConfig(AdConfig2 catalog) {

                applyConfig(catalog);
                // Save to cache
                AdConfigCache.saveFrequencyConfig(catalog);
                lastFetchTime = SystemClock.elapsedRealtime();

                // Report to analytics
                if (catalog.configData != null) {
                    StatReporter2.reportParams(
                            catalog.configData.sourceKey,
                            catalog.configData.sourceName,
                            catalog.configData.sourceType,
                            catalog.configData.sourceWeight);
                }
            }

            @Override
            public void onFail(String error) {
                AdConfig2 ad = AdConfigCache.loadFrequencyConfig();
                // Use cached config or empty
                applyConfig(ad);
                // A value of 0 rather than -1 keeps shouldShowAd's expiry check active, measured
                // from 0 on the elapsedRealtime clock.
                lastFetchTime = 0L;
            }
        });
    }

    // ==================== Source Configuration ====================

    private final Map<Integer, AdConfig2.FrequencyRule> sourceMap = new HashMap<>();

    /**
     * Apply config to internal state.
     */
    private void applyConfig(AdConfig2 config) {
        // A null config resets only blockList and randomThreshold; whitelist, switchOn, rate,
        // weight, rules and retryCount keep their old values. In both cases a ConfigEvent carrying
        // the config, possibly null, is posted.
        if (config != null) {
            blockList = config.blockList;
            randomThreshold = (config.randomThreshold != null) ? config.randomThreshold : 100;
            if (config.configData != null) {
                whitelist = config.configData.whitelist;
                switchOn = config.configData.switchOn;
            }
            try {
                // A value BigDecimal cannot parse leaves the field unchanged. If rate fails,
                // weight is not attempted; if only weight fails, rate is still updated.
                rate = new BigDecimal(config.rate);
                weight = new BigDecimal(config.weight);
            } catch (Exception ignored) {
            }
            String encodedSourceConfigs = config.encodedSourceConfigs;
            // Overwritten on every non-null config, even when the new value is null.
            configId = config.configId;
            if (!TextUtils.isEmpty(encodedSourceConfigs)) {
                // The encoded source configs are saved first, then AdManager2 and DataManager
                // reload from them. loadBidType runs last so it reads the fresh source-ID config;
                // an exception in loadAdSources skips it.
                AdConfigCache.saveEncodedSourceConfigs(encodedSourceConfigs);
                AdManager2.reloadSourceConfigs();
                try {
                    DataManager.requireInstance().loadAdSources();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }
            // Cache source rules
            if (config.frequencyRules != null && !config.frequencyRules.isEmpty()) {
                for (AdConfig2.FrequencyRule rule : config.frequencyRules) {
                    // Rules are merged by adType: a later rule with the same adType replaces an
                    // earlier one, and types missing from the new config keep their older rules.
                    sourceMap.put(rule.adType, rule);
                }
            }

            // Load analytics config
            AdLoadTracker3.loadConfig(config);

            retryCount = config.retryCount;
        } else {
            blockList = new ArrayList<>();
            randomThreshold = 100;
        }

        // Notify listeners
        EventBus.getDefault().post(new ConfigEvent(config));
    }

    private void loadBidType() {
        // bidType stays unchanged when no matching source-ID config is found.
        AdSourceIDConfig senseConfig = AdManager2.getInstance().findSourceIdConfig(StringDecryptor.decrypt(""));
        if (senseConfig != null) {
            bidType = senseConfig.bidType;
        }
    }

    private Integer bidType;

    /**
     * Get source configuration by ID.
     */
    public AdConfig2.FrequencyRule getSourceConfig(int sourceId) {
        // An unknown ID gets FrequencyRule.getDefault() instead of null.
        if (sourceMap.containsKey(sourceId)) {
            return sourceMap.get(sourceId);
        }
        return AdConfig2.FrequencyRule.getDefault();
    }

    public void release() {
    }

    // ==================== Scheduled Refresh ====================

    /**
     * Daily refresh checker.
     */
    public void scheduleDailyRefresh() {
        // The two early returns apply only when AdConfigCache reports a ready config and
        // AppBootstrap reports it as not loaded; in every other case the method goes on to
        // fetchConfig.
        if (AdConfigCache.isAdConfigReady()
                && !AppBootstrap.isConfigLoaded()) {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);

            // Skip the first ten minutes after midnight
            if (DeviceInfo2.isManufacturerEmpty()
                    && hour == 0 && minute >= 0 && minute <= 10) {

                // Minutes 0 through 10 of hour 0 count, so 00:10 returns here and 00:11 goes on.
                // This applies only when isManufacturerEmpty is true. Stamping lastRequestTime
                // moves refreshIfExpired's next fetch 12 hours later.
                AdLogger.log(null,
                        StringDecryptor.decrypt(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }

            // Check last fetch time
            long lastFetchTime = MmkvProvider.getMmkv(StringDecryptor.decrypt(""))
                    .decodeLong(StringDecryptor.decrypt(""));
            // The MMKV value is a wall-clock time compared against 7,200,000 ms. A time stored 1
            // hour ago returns early; one from 3 hours ago, or a stored value of 0 or less, goes
            // on to fetch.
            long twoHoursMs = 2 * 60 * 60 * 1000L;

            if (lastFetchTime > 0
                    && (System.currentTimeMillis() - lastFetchTime) < twoHoursMs) {

                AdLogger.log(null,
                        StringDecryptor.decrypt(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }

        // Fetch config from server
        fetchConfig();
    }

    // ==================== Position Mapping ====================

    public String getAdTag() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        // Returns "" only when nothing is cached; a cached config with no tag can still yield
        // null.
        return (config != null) ? config.adTag : "";
    }

    public BigDecimal getWeight() {
        // Defaults lazily to 1 and stores that, so it stays 1 until applyConfig parses a weight.
        if (this.weight == null) {
            this.weight = BigDecimal.valueOf(1L);
        }
        return weight;
    }

    public BigDecimal getRate() {
        if (this.rate == null) {
            this.rate = BigDecimal.valueOf(1L);
        }
        return rate;
    }

    public String getConfigVersion() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        return (config != null) ? config.configVersion : "";
    }

    public String getConfigId() {
        return configId;
    }

    /**
     * Null when nothing is cached, so a caller that unboxes the result must check it first.
     */
    public static Double getRatio() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        if (config != null && config.configData != null) {
            return config.configData.ratio;
        }
        return null;
    }

    public AdConfig2.ExtConfig getExtConfig() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        return (config != null) ? config.extConfig : null;
    }

    private BigDecimal rate;

    private String configId;

    private BigDecimal weight;

    // ==================== Retry Configuration ====================

    public int getRetryCount() {
        // For example, retryCount 0 or -2 yields 3, while 5 yields 5.
        return (retryCount < 1) ? 3 : retryCount;
    }

    // ==================== Cache & Storage ====================

    // Remote/local position mapping
    private final Map<String, String> remoteMap = new HashMap<>();
    private final Map<String, String> localMap = new HashMap<>();

    // Last fetch/request timestamps
    private long lastFetchTime = -1L;
    private long lastRequestTime = -1L;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private void loadCachedConfig() {
        // A non-empty cached map fills localMap directly on the calling thread; otherwise the
        // bundled asset is parsed on a ThreadUtil worker.
        Map<String, String> cached = AdConfigCache.loadStatsMap();
        if (cached == null || cached.isEmpty()) {
            // Load default mapping from assets
            ThreadUtil.execute(() -> {
                loadAssetConfig();
            });
        } else {
            localMap.putAll(cached);
        }
    }

    /**
     * Load position mapping from assets.
     */
    private void loadAssetConfig() {
        // A parse failure is printed and leaves localMap untouched. Entries are added under the
        // write lock, so getPositionId and hasPosition never read while this loop is running; for
        // duplicate productIDs the last one wins.
        String json = ResourceUtils.readAssets2String(StringDecryptor.decrypt(""));
        if (json != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (list != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        localMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    // ==================== Daily Cache Control ====================

    /**
     * Refresh config if it was never loaded or is older than 12 hours.
     */
    private void refreshIfExpired() {
        // A value of -1 (never stamped) skips; 0 (failed fetch) always fetches; a positive stamp
        // fetches after more than 43,200,000 ms. fetchConfig's own flag prevents overlapping
        // requests.
        if (lastRequestTime == 0
                || (lastRequestTime > 0
                && (SystemClock.elapsedRealtime() - lastRequestTime) > CACHE_EXPIRE_MS)) {
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            fetchConfig();
        }
    }

    // ==================== Get Position ID ====================

    /**
     * Get real position ID from product ID.
     *
     * @param productId Product ID
     * @return Real position ID, or the product ID if none is mapped
     */
    public String getPositionId(String productId) {
        try {
            // remoteMap wins whenever it has any entry, even for products found only in localMap.
            // For example, with remote {A->P1} and local {B->P2}, A gives P1 and B gives B; a
            // mapped empty string also returns productId.
            lock.readLock().lock();
            // Use local map or remote map
            Map<String, String> positionMap = localMap;

            if (remoteMap != null && !remoteMap.isEmpty()) {
                positionMap = remoteMap;
            }

            if (positionMap != null && positionMap.containsKey(productId)) {
                String posId = positionMap.get(productId);
                if (!TextUtils.isEmpty(posId)) {
                    return posId;
                }
            }
            return productId;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Check if position exists in configuration.
     *
     * @param productId Product ID to check
     * @return true if position is configured
     */
    public boolean hasPosition(String productId) {
        try {
            lock.readLock().lock();
            // Chooses the map the same way as getPositionId, but a key mapped to an empty string
            // still counts as present.
            Map<String, String> positionMap = localMap;

            if (remoteMap != null && !remoteMap.isEmpty()) {
                positionMap = remoteMap;
            }

            if (positionMap == null) {
                return false;
            }

            return positionMap.containsKey(productId);
        } finally {
            lock.readLock().unlock();
        }
    }

    public boolean isSdkEnabled() {
        AdConfig2 config = AdConfigCache.loadFrequencyConfig();
        if (config != null && config.configData != null) {
            return config.configData.sdkEnabled;
        }
        return false;
    }

    /**
     * AdManager2.prepare runs before the cached mapping loads. The remote mapping is fetched after
     * 3000 ms only when ads are enabled, privacy is accepted and optional ads are off; in other
     * ad-enabled cases it waits for refreshAsync.
     */
    public void initialize() {

        // Prepare ad manager
        AdManager2.prepare();

        // Load cached config
        loadCachedConfig();

        if (AppBootstrap.getAppConfig().isAdEnabled()) {
            if (AppBootstrap.isPrivacyAccepted() && !AppBootstrap.getAppConfig().isOptionalAdEnabled()) {
                // Preload config after short delay
                ThreadUtil.execute(() -> fetchRemoteConfig(), 3000L);

            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * Fetch ad position configuration from remote server.
     * This method requests ad position IDs from remote server asynchronously.
     */
    private void fetchRemoteConfig() {
        // Create ad position config object
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        // handleList and onFail stamp the end time with the same uptimeMillis clock, so the
        // reported span uses one time base.
        adPositionConfig.setStartTime(SystemClock.uptimeMillis());

        // Request position IDs from server
        AdPositionManager.getInstance(AppBootstrap.getApp()).fetchAdProdIdMappings(new BidCallback() {
            @Override
            public void onSuccess(Object data) {
                handleList((List<AdProdID2PosAdIDBean>) data);
            }

            public void handleList(List<AdProdID2PosAdIDBean> list) {
                // An empty list returns before any report and leaves both maps unchanged, so only
                // failures and non-empty results are reported.
                if (list.isEmpty()) {
                    return;
                }

                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                adPositionConfig.setOffset(0);
                // Report to analytics
                StatReporter2.reportEmpty(adPositionConfig);
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        // Entries merge into remoteMap. Once it holds anything, localMap is
                        // cleared and remoteMap is saved with saveStats.
                        remoteMap.put(bean.productID, bean.positionId);
                    }
                    if (!remoteMap.isEmpty()) {
                        localMap.clear();
                        // Cache the config
                        AdConfigCache.saveStats(remoteMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }

            // On failure both maps are left as they were.
            @Override
            public void onFail(String error) {
                adPositionConfig.setOffset(-1); // -1 = failed
                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                StatReporter2.reportEmpty(adPositionConfig);
            }
        });
    }

    public int getBidType() {
        // Looks up the source-ID config lazily if applyConfig has not set bidType; if it is still
        // null afterwards, 1 is returned.
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    /**
     * Fetch the remote position mapping for the given manager.
     */
    public static void refreshNow(AdConfigManager2 manager) {
        // Static wrapper that refreshAsync's worker uses to reach the private fetchRemoteConfig.
        manager.fetchRemoteConfig();
    }

}
