/*
 * Keeps the ad cache for configured high-eCPM position types topped up, in a bulk refresh and in
 * single-position and retry loads. refreshPositions fetches the config (cached copy if fresh,
 * network otherwise), keeps only positions whose cached ad count is below minCacheCount, and loads
 * them with a concurrency cap; each finished load starts the next queued item. Ends of loads feed
 * scheduleLoad, which posts delayed retries with a linearly growing backoff per position type
 * until the cache count is reached. State shared across these paths: the active-pool set under a
 * read/write lock, per-type step counts, the set of types with a retry already posted, and the
 * refreshing flag that blocks on-demand loads during a refresh.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HighEcpmPositionManager {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Holder-class singleton: INSTANCE is built only when the holder is first touched, and class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final HighEcpmPositionManager INSTANCE = new HighEcpmPositionManager();

        public static HighEcpmPositionManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static HighEcpmPositionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Set on every config load outcome, success or failure, and passed with requestTime into each
     * AdLoadController2.startLoad call.
     */
    private long lastLoadTime;
    /**
     * Set only after a successful network fetch; it starts at 0, so isConfigExpired reports expiry
     * until the first such success.
     */
    private long configTime;
    private long requestTime;
    /**
     * Work queue for a bulk refresh; startItemLoad always takes and removes the head, and it is
     * replaced wholesale by refreshPositions.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * Holds position types (the stringified getAdPositionType value, not pool ids) whose load is
     * in flight; guarded by poolLock and used to skip a second load of the same type.
     */
    private final Set<String> activePoolIds = new HashSet<>();
    /**
     * Per position type, the last retry step that actually fired; 0 after a success or once the
     * cache is full.
     */
    private final Map<String, Integer> stepCounts = new HashMap<>();
    /**
     * Position types with a delayed retry already posted, so scheduleLoad and onPositionRequested
     * do not queue a second one.
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());

    private final ReadWriteLock poolLock = new ReentrantReadWriteLock();
    private final List<AdCallback<SortedLoader>> listeners = new ArrayList<>();
    /**
     * True from refreshPositions until the queue drains and no load is active, or the config fetch
     * fails; onPositionRequested returns early while it is set.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    private boolean isPoolActive(String positionId) {

        poolLock.readLock().lock();
        try {
            return activePoolIds.contains(positionId);
        } finally {
            poolLock.readLock().unlock();
        }
    }

    /**
     * Records the request time, then reads the cached config on a worker thread; loadConfig then
     * runs on the UI thread with that cached copy.
     */
    private void fetchConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        requestTime = System.currentTimeMillis();
        ThreadUtil.execute(() -> fetchConfigInternal(callback));
    }

    private void fetchConfigInternal(BidCallback callback) {
        HighEcpmPositionConfigBean cached = AdConfigCache.loadHighEcpmConfig();
        ThreadUtil.runOnUiThread(() -> loadConfig(cached, callback));
    }

    /**
     * Starts a bulk refresh from the freshly set pendingItems: with nothing queued, or nothing
     * left after dropping positions whose cache is already full, it clears refreshing and starts
     * AdPreloader straight away.
     */
    private void loadPending(int maxConcurrentPositions) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloader.getInstance().init();
            return;
        }

        // Removals are gathered first and applied after the loop so the list is not modified while
        // it is being iterated.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemsToRemove = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            if (isCacheSufficient(item)) {
                itemsToRemove.add(item);
            }
        }
        pendingItems.removeAll(itemsToRemove);

        if (pendingItems.isEmpty()) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            AdPreloader.getInstance().init();
            refreshing.compareAndSet(true, false);
            return;
        }

        // Starts at most maxConcurrentPositions loads now; the rest start one by one from
        // processNext. Example: cap 3 with 5 queued starts 3, and each completion pulls the next
        // of the remaining 2.
        int initialCount = Math.min(maxConcurrentPositions, pendingItems.size());

        for (int i = 0; i < initialCount; i++) {
            if (pendingItems.isEmpty()) break;
            // Always index 0, because startItemLoad removes the item it is given, so the next
            // iteration sees the following one.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = pendingItems.get(0);
            startItemLoad(item);
        }

    }

    /**
     * Called when a refresh load ends or is skipped: starts the next queued item, or, once the
     * queue is empty, finishes the refresh.
     */
    private void processNext() {
        if (!pendingItems.isEmpty()) {
            startItemLoad(pendingItems.get(0));
            return;
        }
        // The refresh counts as done only when no position is still loading, so the last finishing
        // load is the one that clears refreshing and starts AdPreloader.
        if (!hasPendingPools()) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloader.getInstance().init();
        }
    }

    /**
     * Uses the cached config when it is not expired; otherwise asks the network and, on failure,
     * falls back to the cached copy if there is one.
     */
    private void loadConfig(HighEcpmPositionConfigBean cached, BidCallback callback) {
        if (isConfigExpired(cached)) {

            AdPositionManager.getInstance(AppBootstrap.getApp()).fetchHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean positionConfigBean) {
                    handleConfig(positionConfigBean);
                }

                // Pushes the new config to BottomAdPoolManager and the caller before saving it to
                // the cache, and refreshes configTime so later calls within 12 hours use the
                // cache.
                void handleConfig(HighEcpmPositionConfigBean source) {
                    configTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    BottomAdPoolManager.getInstance().applyHighEcpmConfig(source);
                    callback.onSuccess(collectItems(source));
                    AdConfigCache.saveHighEcpmConfig(source);
                }

                @Override
                public void onFail(String errorMessage) {
                    lastLoadTime = System.currentTimeMillis();

                    ErrorRecord errorInfo = new ErrorRecord();
                    errorInfo.tag = StringDecryptor.decrypt("");
                    errorInfo.content = errorMessage;
                    StatReporter2.reportError(errorInfo);

                    // The failure is reported either way; the callback fails only when no cached
                    // config exists to fall back on.
                    if (cached != null) {
                        BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
                        callback.onSuccess(collectItems(cached));
                    } else {
                        callback.onFail(errorMessage);
                    }
                }
            });
        } else {
            // configTime is left alone here, so the 12-hour window still counts from the last
            // network success.
            lastLoadTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
            callback.onSuccess(collectItems(cached));
        }
    }

    /**
     * Loads one refresh item: a type already loading is dropped from the queue and the next one is
     * tried; otherwise the load starts, the item leaves the queue and its type is marked active.
     */
    private void startItemLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        if (isPoolActive(positionType)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolId);
            pendingItems.remove(item);
            processNext();
            return;
        }

        AdConfig3 source = new AdConfig3(poolId);
        SlotState state = new SlotState();
        AdLoadController2 adLoadController = new AdLoadController2(AppBootstrap.getApp(), source, state);
        adLoadController.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {

                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolId);

                // Unmarking before processNext frees this type before the next item is checked
                // against the active set.
                unmarkPoolActive(positionType);
                processNext();
                notifyListeners(adLoadController.getAdInfo(), item.getAdPositionType());
                onLoadResult(true, positionType, item);
            }

            @Override
            public void onAdFailed(String error) {

                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolId);

                unmarkPoolActive(positionType);
                processNext();
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();

                // An item with no adConfig and no bidConfigs gets no retry after a failure; one
                // with entries goes into the backoff schedule.
                if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    onLoadResult(false, positionType, item);
                }
            }
        });
        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolId);
        adLoadController.setAdPoolId(StringDecryptor.decrypt("") + poolId);

        adLoadController.startLoad(item, requestTime, lastLoadTime);

        // Removed and marked active only after startLoad has been called.
        pendingItems.remove(item);
        addActivePool(positionType);
    }

    /**
     * Compares the count that AdCacheManager's logger reports for this position type with the
     * item's minCacheCount. Example: 2 cached against a minimum of 3 is insufficient, so a load or
     * retry goes ahead.
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        String positionType = String.valueOf(config.getAdPositionType());

        AdLogger3 logger = AdCacheManager.getLogger();

        int currentCount = logger.getCount(positionType, true);

        boolean sufficient = currentCount >= config.minCacheCount;

        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + currentCount + StringDecryptor.decrypt("") + config.minCacheCount);

        return sufficient;
    }

    /**
     * Concatenates poolConfigs then errorPoolConfigs, skipping null or empty lists; the result is
     * never null, and success items come first, so lookups by type hit them before error items.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean source) {
        final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = source.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            result.addAll(poolConfigs);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = source.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            result.addAll(errorPoolConfigs);
        }
        return result;
    }

    // The config is stale after 12 hours or when none is cached.
    public boolean isConfigExpired(HighEcpmPositionConfigBean source) {
        // Judged from the in-memory configTime, not from anything stored in the bean, so a cached
        // bean counts as expired right after process start until a network fetch succeeds.
        return System.currentTimeMillis() - configTime > 12 * 60 * 60 * 1000 || source == null;
    }


    /**
     * Single-position load used by loadPosition and preloadPosition: it does not touch
     * pendingItems or processNext, and every failure enters the retry schedule.
     */
    private void loadAdForItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        AdConfig3 source = new AdConfig3(poolId);

        if (isPoolActive(positionType)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + poolId);
            return;
        }

        // No SlotState here, unlike startItemLoad, and the pool id is not reset on the controller.
        SlotState state = null;
        AdLoadController2 adLoadController = new AdLoadController2(AppBootstrap.getApp(), source, state);
        adLoadController.setAdListener(new AdListenerAdapter() {

            @Override
            public void onAdLoaded() {

                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + poolId);

                unmarkPoolActive(positionType);
                notifyListeners(adLoadController.getAdInfo(), item.getAdPositionType());

                onLoadResult(true, positionType, item);
            }

            @Override
            public void onAdFailed(String error) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + poolId);

                unmarkPoolActive(positionType);

                onLoadResult(false, positionType, item);
            }
        });
        AdLogger.log(TAG, StringDecryptor.decrypt("") + poolId);

        adLoadController.startLoad(item, requestTime, lastLoadTime);
        addActivePool(positionType);
    }


    // Retry delay grows linearly per step from minDuration to maxDuration (seconds), returned in milliseconds.
    public static int computeDelayMillis(int step, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        // stepCount of 1 or 2 (or less) gives a divisor of 1, so step 2 already lands on
        // maxDuration.
        int totalSteps = Math.max(1, config.stepCount - 1);
        int min = config.minDuration;
        int max = config.maxDuration;
        // Integer division. Example: min 10, max 50, stepCount 5 gives step size 10, so step 1
        // waits 10 s, step 3 waits 30 s and step 5 waits 50 s; min 10, max 15, stepCount 4 gives
        // step size 1.
        int stepSize = (max - min) / totalSteps;

        int seconds = min + (step - 1) * stepSize;
        // Caps later steps. Example: with the numbers above, step 7 would be 70 s but returns 50
        // s, that is 50000 ms.
        int result = Math.min(seconds, max);

        AdLogger.log(TAG, StringDecryptor.decrypt("") + config.minDuration + StringDecryptor.decrypt("") + config.maxDuration + StringDecryptor.decrypt("") + config.stepCount + StringDecryptor.decrypt("") + stepSize + StringDecryptor.decrypt("") + result + StringDecryptor.decrypt(""));

        return result * 1000;
    }

    private void onLoadResult(boolean success, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        scheduleLoad(success, positionType, item);
    }

    /**
     * After any load ends: a success restarts the backoff at step 1; the retry is skipped when the
     * cache is full or a retry for this type is already posted.
     */
    private void scheduleLoad(boolean isSuccess, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        if (isSuccess) {
            resetStepCount(positionType);
        }

        if (isCacheSufficient(config)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + config.getAdPositionType() + StringDecryptor.decrypt(""));
            return;
        }

        if (loadingPositions.contains(positionType)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
            return;
        }

        // The step is only read here; it is stored in retryLoad when the retry fires, so repeated
        // failures move from step 1 to 2 to 3 and so on.
        int currentStep = getStepCount(positionType) + 1;
        int delay = computeDelayMillis(currentStep, config);

        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + delay + StringDecryptor.decrypt("") + currentStep);

        ThreadUtil.postDelayed(() -> retryLoad(config, positionType, currentStep), delay);
        // Marked after posting; retryLoad clears this mark whatever it finds when it runs.
        loadingPositions.add(positionType);
    }

    /**
     * Runs after the backoff delay: if the cache filled in the meantime, the step count is reset;
     * otherwise the step is stored and the position is loaded again through preloadPosition.
     */
    private void retryLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, String positionType, int nextStep) {
        AdLogger.log(TAG, StringDecryptor.decrypt("") + config.getAdPositionType() + StringDecryptor.decrypt(""));

        if (isCacheSufficient(config)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + config.getAdPositionType() + StringDecryptor.decrypt(""));
            resetStepCount(positionType);
            loadingPositions.remove(positionType);
            return;
        }

        setStepCount(positionType, nextStep);
        loadingPositions.remove(positionType);
        preloadPosition(positionType);
    }

    /**
     * Write lock, since this mutates activePoolIds, which isPoolActive and hasPendingPools read
     * under the read lock.
     */
    private void unmarkPoolActive(String positionType) {
        poolLock.writeLock().lock();
        try {
            activePoolIds.remove(positionType);
        } finally {
            poolLock.writeLock().unlock();
        }
    }

    /**
     * True while any position is still loading; processNext uses it to decide whether the refresh
     * has finished.
     */
    private boolean hasPendingPools() {

        poolLock.readLock().lock();
        try {
            return activePoolIds.size() > 0;
        } finally {
            poolLock.readLock().unlock();
        }
    }

    private void addActivePool(String positionType) {

        poolLock.writeLock().lock();
        try {
            activePoolIds.add(positionType);
        } finally {
            poolLock.writeLock().unlock();
        }
    }

    /**
     * Seeds 0 for absent or null entries so getStepCount can unbox the value without a null.
     */
    private void ensureStepCount(String positionType) {
        if (!stepCounts.containsKey(positionType) || stepCounts.get(positionType) == null) {
            stepCounts.put(positionType, 0);
        }
    }

    private int getStepCount(String positionType) {
        ensureStepCount(positionType);
        return stepCounts.get(positionType);
    }

    private void setStepCount(String positionType, int value) {
        stepCounts.put(positionType, value);
    }

    private void resetStepCount(String positionType) {
        stepCounts.put(positionType, 0);
        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
    }


    /**
     * Looks up a position type in the cached config on the calling thread; returns null when the
     * config is expired or no item matches.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String positionType) {
        HighEcpmPositionConfigBean source = AdConfigCache.loadHighEcpmConfig();
        if (!isConfigExpired(source)) {
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : collectItems(source)) {
                if (String.valueOf(item.getAdPositionType()).equals(positionType)) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * Each listener gets its own SortedLoader wrapping the controller's ad info and the numeric
     * position type.
     */
    private void notifyListeners(AdLoader result, int positionType) {
        for (AdCallback<SortedLoader> listener : listeners) {
            listener.onResult(new SortedLoader(result, 2, positionType));
        }
    }

    /**
     * On-demand load entry: ignored during a bulk refresh or while a retry for this type is
     * posted, and skipped when the cached config says the cache is full.
     */
    public void onPositionRequested(String positionType, String tag) {
        if (refreshing.get()) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            return;
        }

        if (loadingPositions.contains(positionType)) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
            return;
        }

        // When the config is expired or the type is not listed, config is null and the load still
        // goes ahead; loadPosition then fetches a fresh config.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config = findItem(positionType);
        if (config != null && isCacheSufficient(config)) {
            return;
        }

        AdLogger.log(TAG, StringDecryptor.decrypt("") + tag + StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
        getInstance().loadPosition(positionType);
    }

    /**
     * Starts a bulk refresh capped at maxConcurrent simultaneous loads; refreshing stays set until
     * loadPending or processNext finishes the run or the config fetch fails.
     */
    public void refreshPositions(int maxConcurrent) {
        AdLogger.log(TAG, StringDecryptor.decrypt(""));
        refreshing.compareAndSet(false, true);

        fetchConfig(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // Replaces the queue with the new list, which loadPending and startItemLoad then
                // modify in place.
                pendingItems = items;
                loadPending(maxConcurrent);
            }

            @Override
            public void onFail(String error) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error);
                refreshing.compareAndSet(true, false);
            }
        });
    }

    public void addListener(AdCallback<SortedLoader> listener) {
        listeners.add(listener);
    }

    public boolean removeListener(AdCallback<SortedLoader> listener) {
        return listeners.remove(listener);
    }

    /**
     * Per-type block list: a group matching the bean's position type blocks the ids it lists.
     * Example: a group for type 3 with ids [a, b] returns false for positionId a and true for c;
     * missing beans, config or groups, an empty id list or no matching group all return true.
     */
    public boolean isEnabled(String positionId, PositionConfigBean positionConfigBean) {
        AdConfig2 frequencyConfig = AdConfigCache.loadFrequencyConfig();

        if (positionConfigBean == null || frequencyConfig == null || frequencyConfig.groups == null || frequencyConfig.groups.size() == 0) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            return true;
        }


        // Only writes a log line of every group and its ids; it does not affect the result.
        if (AppBootstrap.isConfigLoaded()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            for (AdConfig2.PoolItem group : frequencyConfig.groups) {
                sb.append(StringDecryptor.decrypt("")).append(group.positionType)
                        .append(StringDecryptor.decrypt(""));
                if (group.ids != null) {
                    for (String s : group.ids) {
                        sb.append(s).append(StringDecryptor.decrypt(""));
                    }
                }
                sb.append(StringDecryptor.decrypt(""));
            }
            AdLogger.log(TAG, sb.toString());
        }

        // Only the first group with this position type is consulted, since both branches inside
        // the match return.
        int adPositionType = positionConfigBean.getAdPositionType();
        for (AdConfig2.PoolItem group : frequencyConfig.groups) {
            if (adPositionType == group.positionType) {
                if (group.ids == null || group.ids.isEmpty()) {
                    AdLogger.log(TAG, StringDecryptor.decrypt("") + adPositionType + StringDecryptor.decrypt(""));
                    return true;
                }

                boolean allowed = !group.ids.contains(positionId);
                AdLogger.log(TAG, StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + adPositionType + StringDecryptor.decrypt("") + allowed);
                return allowed;
            }
        }

        AdLogger.log(TAG, StringDecryptor.decrypt("") + adPositionType + StringDecryptor.decrypt(""));
        return true;
    }

    /**
     * Always asks the network for the config (falling back to the cache on failure), then loads
     * the first item of this type if its cache is short.
     */
    public void loadPosition(String positionType) {
        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType);
        fetchPositionConfig(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!isCacheSufficient(item)) {
                            loadAdForItem(item);
                        } else {
                            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                        }
                        return;
                    }
                }
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
            }

            @Override
            public void onFail(String errorMessage) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + errorMessage);
            }
        });
    }

    /**
     * Retry path: it does nothing unless AdPreloader reports it is preloading, and it reads the
     * config through fetchConfig, so a fresh cached copy is used without a network call.
     */
    public void preloadPosition(String positionType) {
        if (!AdPreloader.getInstance().isPreloading()) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
            return;
        }
        AdLogger.log(TAG, StringDecryptor.decrypt("") + positionType);
        fetchConfig(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {

                        if (!isCacheSufficient(item)) {
                            loadAdForItem(item);
                        } else {
                            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + item.getAdPositionType() + StringDecryptor.decrypt(""));
                        }
                        return;
                    }
                }
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
            }

            @Override
            public void onFail(String errorMessage) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + errorMessage);
            }
        });
    }

    /**
     * Network-first counterpart of loadConfig without the expiry check: a success updates
     * configTime, the bottom pool and the cache; a failure falls back to the cached copy read at
     * call time.
     */
    public void fetchPositionConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        requestTime = System.currentTimeMillis();
        // Read before the request so the failure path can fall back to it; it may be null, in
        // which case the callback fails.
        final HighEcpmPositionConfigBean cached = AdConfigCache.loadHighEcpmConfig();

        AdPositionManager.getInstance(AppBootstrap.getApp()).fetchHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean positionConfigBean) {
                handleConfig(positionConfigBean);
            }

            void handleConfig(HighEcpmPositionConfigBean source) {
                configTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                BottomAdPoolManager.getInstance().applyHighEcpmConfig(source);
                callback.onSuccess(collectItems(source));
                AdConfigCache.saveHighEcpmConfig(source);
            }

            @Override
            public void onFail(String errorMessage) {
                lastLoadTime = System.currentTimeMillis();

                ErrorRecord errorInfo = new ErrorRecord();
                errorInfo.tag = StringDecryptor.decrypt("");
                errorInfo.content = errorMessage;
                StatReporter2.reportError(errorInfo);

                if (cached != null) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);

                    callback.onSuccess(collectItems(cached));

                } else {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    callback.onFail(errorMessage);
                }
            }
        });
    }
}
