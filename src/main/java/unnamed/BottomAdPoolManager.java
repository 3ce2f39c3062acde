/*
 * Keeps each configured ad position type's cache filled to a minimum, with all state held in one
 * shared singleton. A config arrives through setPoolConfig or applyHighEcpmConfig. loadAds,
 * usually reached through fetchHighEcpmConfig, copies the config's success and error pool items
 * into one list. loadPoolItems and loadNextAd then walk that list, starting one ad load per item
 * and resuming from that load's failure or success callback. When the list runs out, any position
 * still short leads to a 30-second pause and a fresh pass, up to maxRetries passes; isEnabled is a
 * separate check of a source against frequency rules.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// 广告自动加载服务
public class BottomAdPoolManager {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    /**
     * Starting value of maxRetries; applyHighEcpmConfig can only raise it from here.
     */
    private static final int INITIAL_RETRY_LIMIT = 2;
    /**
     * Added to a position's minimum cache count to get a retry limit, e.g. a minimum of 3 gives
     * max(maxRetries, 5).
     */
    public static final int BASE_OFFSET = 2;
    /**
     * Delay in milliseconds before a new pass when a pass ends with some position still short; it
     * is logged as 30 seconds.
     */
    private static final int WAIT_MILLIS = 30000;
    /**
     * Created eagerly, and getInstance always returns this object, so every caller shares the
     * config, flags and counters below.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    
    private BottomAdPoolConfig poolConfig;
    /**
     * Set by pauseForDelay and cleared by resumeAfterPause; while it is true, loadAds returns
     * without loading.
     */
    private boolean paused = false;
    /**
     * Counts consecutive passes that ended with a position still short; it is reset to 0 when all
     * positions are full or the limit is reached.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Guards loadCounts: isCountReached reads under the read lock, and incrementLoadCount and
     * decrementLoadCount write under the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Filled from poolConfigs only, so error-pool types are not in it; checkPositionsAndRetry
     * tests each type, and applyHighEcpmConfig derives maxRetries from them.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Number of passes handleRetry allows before giving up; nothing in this class ever lowers it.
     */
    private int maxRetries = INITIAL_RETRY_LIMIT;
    /**
     * Loads started but not yet finished for each position type, keyed by the type written as a
     * decimal string.
     */
    private final Map<String, Integer> loadCounts = new HashMap<>();
    /**
     * True from the start of a pass until its item list is used up, so a second loadAds call
     * during a pass is ignored.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private BottomAdPoolManager() {}

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null config is ignored and leaves the previous config and position types in place.
     */
    public void setPoolConfig(BottomAdPoolConfig config) {
        Optional.ofNullable(config).ifPresent(cfg -> {
            poolConfig = cfg;
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            updatePositionTypes(cfg);
        });
    }

    /**
     * Rebuilds positionTypes from scratch: null poolConfigs leave it empty, and duplicate types
     * collapse into one entry.
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        positionTypes.clear();
        Optional.ofNullable(poolConfigs).ifPresent(pools -> 
            pools.stream().map(c -> c.getAdPositionType()).forEach(positionType -> {
                positionTypes.add(positionType);
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType);
            })
        );
    }

    /**
     * Needs a config first, and does nothing while a pass runs or a retry pause is pending, so at
     * most one pass is active at a time.
     */
    public void loadAds() {
        Optional.ofNullable(poolConfig).ifPresentOrElse(cfg -> {
            if (isLoading()) {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                return;
            }
            if (isPaused()) {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                return;
            }
            // Success pools are added before error pools, so they are tried first.
            List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = collectPoolItems(cfg);
            if (!items.isEmpty()) {
                loadPoolItems(items);
            } else {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            }
        }, () -> AdLogger.log(LOG_TAG, StringDecryptor.decrypt("")));
    }

    /**
     * If the cached high-eCPM config is reported expired, a new one is requested first; success
     * and failure both end in loadAds, so a pass starts either way.
     */
    public void fetchHighEcpmConfig() {
        if (shouldUseHighEcpm()) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            HighEcpmPositionManager.getInstance().fetchPositionConfig(new BidCallback() {
                @Override
                public void onSuccess(Object config) {
                    handleConfigList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) config);
                }

                @Override
                public void onFail(String error) {
                    loadAds();
                }

                // Ignores the received list and starts a pass, the same as onFail.
                public void handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList) {
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    /**
     * Replaces the pool config with one built from the high-eCPM bean, then raises maxRetries to
     * each position's minimum plus BASE_OFFSET. For example, minimums 1 and 4 with maxRetries 2
     * give max(2,3)=3 and then max(3,6)=6. It does not start a load itself.
     */
    public void applyHighEcpmConfig(HighEcpmPositionConfigBean config) {
        Optional.ofNullable(config).ifPresent(cfg -> {
            poolConfig = new BottomAdPoolConfig(cfg.bottomAdPoolConfigs, cfg.errorBottomAdPoolConfigs);
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            updatePositionTypes(poolConfig);
                
            for (Integer pt : positionTypes) {
                int cache = getMinCacheCount(pt);
                maxRetries = Math.max(maxRetries, cache + BASE_OFFSET);
            }
        });
    }

    /**
     * Without a position config or non-empty frequency rules, every source is allowed; otherwise
     * isSourceAllowed treats the matching rule's ids as a block list.
     */
    public boolean isEnabled(String sourceId, PositionConfigBean posConfig) {
        AdConfig2 freqConfig = loadFreqConfig();
        if (posConfig != null && freqConfig != null
                && freqConfig.rules != null && !freqConfig.rules.isEmpty()) {
            logFrequencyConfig(freqConfig);
            return isSourceAllowed(sourceId, getPositionType(posConfig), freqConfig);
        }
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        return true;
    }

    /**
     * paused is set before the resume is scheduled, so loadAds calls in the meantime return early.
     * The log shows whole seconds, e.g. 30000 becomes 30.
     */
    private void pauseForDelay(long delay) {
        paused = true;
        ThreadUtil.postDelayed(() -> resumeAfterPause(), delay);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + delay / 1000L + StringDecryptor.decrypt(""));
    }

    /**
     * Returns a new mutable LinkedList because loadNextAd removes items as it goes; null or empty
     * pool lists add nothing.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectPoolItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();
        Optional.ofNullable(config.poolConfigs)
            .filter(pools -> !pools.isEmpty())
            .ifPresent(items::addAll);
        Optional.ofNullable(config.errorPoolConfigs)
            .filter(pools -> !pools.isEmpty())
            .ifPresent(items::addAll);
        return items;
    }

    /**
     * Entry point for each step of a pass. A non-empty list starts its next item; a null or empty
     * list ends the pass, clears loading and decides whether to retry.
     */
    private void loadPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        Optional.ofNullable(items)
            .filter(list -> !list.isEmpty())
            .ifPresentOrElse(
                list -> {
                    loading.set(true);
                    loadNextAd(list);
                },
                () -> {
                    loading.set(false);
                    AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                    checkPositionsAndRetry();
                }
            );
    }

    /**
     * Handles the head of the list: it either skips the item and recurses into loadPoolItems, or
     * starts one load whose callback later resumes the pass with the same list.
     */
    private void loadNextAd(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        int positionType = item.getAdPositionType();
        String poolId = item.getAdPoolId();
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType);

        String positionKey = String.valueOf(positionType);
        boolean needsMore = needsMoreAds(positionType);

        // Skips the item when the cache already holds the minimum, or when loads already started
        // for the position reach it. For example, with a minimum of 3, a cache of 1 and two loads
        // in flight, needsMore is true and 2 < 3, so a load starts.
        if (!needsMore || isCountReached(positionKey, positionType)) {
            // The reason logged depends on which of the two checks caused the skip.
            String reason = StringDecryptor.decrypt(!needsMore ? "" : "");
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + reason + StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType);
            items.remove(item);
            loadPoolItems(items);
            return;
        }

        // The load is counted before it starts so that isCountReached sees it; both callbacks
        // below release it.
        incrementLoadCount(positionKey);
        AdConfig3 listener = new AdConfig3(poolId);
        AdLoadController2 controller = new AdLoadController2(
            AppBootstrap.getApp(),
            listener,
            new SlotState(),
            new AdListenerAdapter() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    // The in-flight count is released before continuing, so the next
                    // isCountReached check for this position sees the finished load.
                    releaseLoadCount(BottomAdPoolManager.this, positionKey);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType);
                    // A failed load does not end the pass; the pass moves on to the remaining
                    // items.
                    startLoading(BottomAdPoolManager.this, items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    releaseLoadCount(BottomAdPoolManager.this, positionKey);
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType);
                    startLoading(BottomAdPoolManager.this, items);
                }
            }
        );
        controller.setEventListener(new AdResultHolder(item));
        // The item is removed only after the controller is set up, and the callbacks continue with
        // the items after it.
        items.remove(item);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + poolId + StringDecryptor.decrypt("") + positionType);
    }

    /**
     * Runs once a pass has used up its list: any position still below its minimum leads to
     * handleRetry, otherwise the retry counter starts over.
     */
    private void checkPositionsAndRetry() {
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        // every position is checked (and logged), even after one is found lacking
        boolean needToContinueRetry = false;
        for (Integer positionType : positionTypes) {
            if (needsMoreAds(positionType)) {
                needToContinueRetry = true;
            }
        }
        
        if (needToContinueRetry) {
            handleRetry();
        } else {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            retryCount.set(0);
        }
    }

    /**
     * With maxRetries 2, the first short pass makes the count 1 and pauses 30 s. The second makes
     * it 2, reaches the limit, resets it to 0 and stops without scheduling anything, so at most
     * maxRetries-1 pauses follow one another.
     */
    private void handleRetry() {
        int currentRetry = retryCount.incrementAndGet();
        if (currentRetry >= maxRetries) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + maxRetries + StringDecryptor.decrypt(""));
            retryCount.set(0);
            return;
        }
        pauseForDelay(WAIT_MILLIS);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + currentRetry + StringDecryptor.decrypt("") + maxRetries);
    }

    /**
     * paused must be cleared first or loadAds would return early; going through
     * fetchHighEcpmConfig refreshes an expired high-eCPM config before the next pass.
     */
    private void resumeAfterPause() {
        paused = false;
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        fetchHighEcpmConfig();
    }

    private boolean isLoading() {
        return loading.get();
    }

    private boolean isPaused() {
        return paused;
    }

    private boolean needsMoreAds(int positionType) {
        int poolCacheCount = getPoolCacheCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        boolean needsMore = poolCacheCount < minCacheCount;
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolCacheCount + StringDecryptor.decrypt("") + minCacheCount + StringDecryptor.decrypt("") + needsMore);
        return needsMore;
    }

    /**
     * The first poolConfigs entry with this type gives minCacheAdCount. A type found only in
     * errorPoolConfigs, or nowhere, or with no config at all, yields 0, so needsMoreAds is false
     * for it unless the cache count is negative.
     */
    private int getMinCacheCount(int positionType) {
        return Optional.ofNullable(poolConfig)
            .flatMap(pc -> Optional.ofNullable(pc.poolConfigs)
                .flatMap(configs -> configs.stream()
                    .filter(config -> positionType == config.getAdPositionType())
                    .findFirst())
                .map(config -> {
                    int minCount = config.minCacheAdCount;
                    AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + minCount);
                    return minCount;
                }))
            .or(() -> Optional.ofNullable(poolConfig)
                .flatMap(pc -> Optional.ofNullable(pc.errorPoolConfigs)
                    .flatMap(configs -> configs.stream()
                        .filter(config -> positionType == config.getAdPositionType())
                        .findFirst())
                    .map(config -> {
                        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + config.getAdPoolId() + StringDecryptor.decrypt("") + config.errorMsg + StringDecryptor.decrypt(""));
                        return 0;
                    })))
            .orElseGet(() -> {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                return 0;
            });
    }

    /**
     * Static bridges that let the anonymous listener in loadNextAd reach this manager's private
     * loadPoolItems and decrementLoadCount.
     */
    public static void startLoading(BottomAdPoolManager manager, List list) {
        manager.loadPoolItems(list);
    }

    public static void releaseLoadCount(BottomAdPoolManager manager, String positionKey) {
        manager.decrementLoadCount(positionKey);
    }

    private int getPoolCacheCount(int positionType) {
        // The cache is queried with the type as a string, the same key form that loadCounts uses.
        return AdCacheManager.getExecutor().getAdCount(String.valueOf(positionType), false);
    }

    private boolean isCountReached(String positionKey, int positionType) {
        lock.readLock().lock();
        try {
            // A position with no load started yet counts as 0.
            int loadCount = Optional.ofNullable(loadCounts.get(positionKey)).orElse(0);
            int minCacheCount = getMinCacheCount(positionType);
            return loadCount >= minCacheCount;
        } finally {
            lock.readLock().unlock();
        }
    }

    private void incrementLoadCount(String positionKey) {
        lock.writeLock().lock();
        try {
            Integer currentCount = loadCounts.get(positionKey);
            // The first load for a key stores 1.
            int newCount = Optional.ofNullable(currentCount).map(c -> c + 1).orElse(1);
            loadCounts.put(positionKey, newCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void decrementLoadCount(String positionKey) {
        lock.writeLock().lock();
        try {
            // Unboxes the stored count, so incrementLoadCount must have added the key first; the
            // result is clamped at 0.
            int currentCount = loadCounts.get(positionKey);
            int newCount = Math.max(0, currentCount - 1);
            loadCounts.put(positionKey, newCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * True means the cached high-eCPM config is expired, which is when fetchHighEcpmConfig
     * requests a fresh one.
     */
    private boolean shouldUseHighEcpm() {
        HighEcpmPositionConfigBean highEcpmConfig = AdConfigCache.loadHighEcpmConfig();
        return HighEcpmPositionManager.getInstance().isConfigExpired(highEcpmConfig);
    }

    private AdConfig2 loadFreqConfig() {
        return AdConfigCache.loadFrequencyConfig();
    }

    /**
     * Logs only once AppBootstrap reports the config as loaded, building one log entry with a
     * segment per rule that holds its type and ids, each id followed by a separator.
     */
    private void logFrequencyConfig(AdConfig2 freqConfig) {
        if (!AppBootstrap.isConfigLoaded()) {
            return;
        }
        StringBuilder configLog = new StringBuilder();
        configLog.append(StringDecryptor.decrypt(""));
        freqConfig.rules.forEach(rule ->
            configLog.append(StringDecryptor.decrypt("")).append(rule.positionType)
                .append(StringDecryptor.decrypt(""))
                .append(Optional.ofNullable(rule.ids)
                    .map(ids -> ids.stream()
                        .map(id -> id + StringDecryptor.decrypt(""))
                        .reduce("", String::concat))
                    .orElse(""))
                .append(StringDecryptor.decrypt(""))
        );
        AdLogger.log(LOG_TAG, configLog.toString());
    }

    private int getPositionType(PositionConfigBean posConfig) {
        return posConfig.getAdPositionType();
    }

    /**
     * Only the first rule for the type counts. A rule with null or empty ids allows every source;
     * otherwise listed ids are blocked, e.g. ids [a, b] on type 5 give false for a and true for c.
     * If no rule matches, the source is allowed.
     */
    private boolean isSourceAllowed(String sourceId, int positionType, AdConfig2 freqConfig) {
        return freqConfig.rules.stream()
            .filter(rule -> positionType == rule.positionType)
            .findFirst()
            .map(rule -> {
                if (rule.ids == null || rule.ids.isEmpty()) {
                    AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                    return true;
                }
                boolean allowed = !rule.ids.contains(sourceId);
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + sourceId + StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + allowed);
                return allowed;
            })
            .orElseGet(() -> {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                return true;
            });
    }
}
