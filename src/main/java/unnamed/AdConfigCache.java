/*
 * Persists ad configuration and display counters in MMKV stores as fastjson JSON, with in-memory
 * layers in front of some of them. Per-position configs go through a 20-entry LRU cache backed by
 * their own store, and a separate plain map serves as a last fallback. Frequency and high-eCPM
 * configs are memoised in volatile fields once they are loaded or saved. The three show-count
 * snapshots are read synchronously, always come back non-null with their maps filled, and are
 * saved on ThreadUtil's background executor, so a read right after a save can see older stored
 * data. Most read failures are reported through StatReporter2 with the raw JSON, and most write
 * failures are caught and dropped.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {

    /**
     * Filled by initDeviceUuid from StatReporter2.getAppKey() and never persisted, so it stays
     * null until ensureDeviceUuid has run in this process.
     */
    private static String deviceUuid;
    /**
     * Names the MMKV instance that holds one JSON entry per ad position; entries are keyed by the
     * position id itself, not by a fixed key.
     */
    private static final String positionStoreId = StringDecryptor.decrypt("");
    /**
     * Shared MMKV instance for the frequency config, last-save time, source configs, high-eCPM
     * config and all three show-count snapshots, each under its own key below.
     */
    private static final String mainStoreId = StringDecryptor.decrypt("");
    private static final String frequencyConfigKey = StringDecryptor.decrypt("");
    private static final String lastSaveTimeKey = StringDecryptor.decrypt("");
    /**
     * Used both as the MMKV instance id and as the key inside that instance.
     */
    private static final String statsMapKey = StringDecryptor.decrypt("");
    private static final String sourceConfigKey = StringDecryptor.decrypt("");
    private static final String highEcpmConfigKey = StringDecryptor.decrypt("");
    private static final String positionShowCountsKey = StringDecryptor.decrypt("");
    private static final String typeShowCountsKey = StringDecryptor.decrypt("");

    private static final String sourceShowCountsKey = StringDecryptor.decrypt("");
    public static final String legacyStoreKey = StringDecryptor.decrypt("");
    /**
     * Position ids flagged at run time. The set is held only in memory, so it starts empty in each
     * process, and nothing here removes entries.
     */
    private static final Set<String> ignoredPositionIds = new HashSet<>();
    /**
     * Fallback configs that getPositionConfig consults only after loadPositionConfig finds
     * nothing; entries never expire and are never written to the store.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Memoised frequency config, volatile so a value set on one thread is seen by readers on
     * others. Null means "not loaded", so a stored config that parses to null is re-read on every
     * call.
     */
    private static volatile AdConfig2 cachedFrequencyConfig = null;

    /**
     * Memoised high-eCPM config, set directly by saveHighEcpmConfig and by the first load that
     * parses without throwing.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;

    /**
     * Holds up to 20 position configs. Once it is full, the least recently used entry is evicted
     * and is re-read and re-parsed from the position store on its next access.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigCache = new LruCache<>(20);

    /**
     * Reads the position show-count snapshot on the calling thread. A missing or empty string
     * skips parsing, and a parse failure is reported with the raw text. In both cases a fresh
     * snapshot is returned, stamped with the current time and holding an empty map.
     */
    @NonNull
    public static PositionShowCounts loadPositionShowCounts() {
        long start = System.currentTimeMillis();
        String positionShowCountsMapString = null;
        PositionShowCounts positionShowCountsMap = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            positionShowCountsMapString = mmkv.decodeString(positionShowCountsKey);
            if (!TextUtils.isEmpty(positionShowCountsMapString))
                positionShowCountsMap = JSON.parseObject(positionShowCountsMapString, PositionShowCounts.class);

        } catch (Exception e) {
            final ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = positionShowCountsMapString;
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
        }

        if (positionShowCountsMap == null) {
            positionShowCountsMap = new PositionShowCounts();
            positionShowCountsMap.creationTime = System.currentTimeMillis();
            positionShowCountsMap.adPositionShowCounts = new ConcurrentHashMap<>();
        }

        // A stored JSON that lacks the map field parses with a null map, and this guard keeps the
        // returned map non-null for that case too.
        if (positionShowCountsMap.adPositionShowCounts == null) {
            positionShowCountsMap.adPositionShowCounts = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }

        return positionShowCountsMap;
    }

    /**
     * Returns at once and serialises the whole snapshot on a background thread. The object is read
     * when the task runs, so changes the caller makes before then end up in the stored JSON.
     * Failures are dropped silently.
     */
    public static void savePositionShowCounts(PositionShowCounts positionShowCounts) {
        long start = System.currentTimeMillis();
        ThreadUtil.execute(() -> {
            long start1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonString = JSON.toJSONString(positionShowCounts);
                mmkv.encode(positionShowCountsKey, jsonString);
            } catch (Exception ignored) {
            }
            long cost1 = System.currentTimeMillis() - start1;
            if (cost1 > 1742283428996L) {
                System.out.println(cost1 + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Uses the same recovery as loadPositionShowCounts but does not check for an empty string
     * before parsing. A fresh snapshot gets all three maps.
     */
    public static TypeShowCounts loadTypeShowCounts() {
        long start = System.currentTimeMillis();
        String showCountsMapString = null;
        TypeShowCounts showCounts = null;
        try {
            MMKV storeInstance = MmkvProvider.getMmkv(mainStoreId);
            showCountsMapString = storeInstance.decodeString(typeShowCountsKey);
            showCounts = JSON.parseObject(showCountsMapString, TypeShowCounts.class);
        } catch (Exception e) {
            final ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = showCountsMapString;
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
        }
        if (showCounts == null) {
            showCounts = new TypeShowCounts();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.todayTypeShowCounts = new ConcurrentHashMap<>();
            showCounts.todayTypeShowCountsExcludeBingomobi = new ConcurrentHashMap<>();
            showCounts.totalTypeShowCounts = new ConcurrentHashMap<>();
        }

        // Each map is checked on its own because a stored snapshot may carry some of these fields
        // and not others.
        if (showCounts.todayTypeShowCounts == null) {
            showCounts.todayTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (showCounts.totalTypeShowCounts == null) {
            showCounts.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (showCounts.todayTypeShowCountsExcludeBingomobi == null) {
            showCounts.todayTypeShowCountsExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }

        return showCounts;
    }

    /**
     * Asynchronous whole-object write under typeShowCountsKey. Exceptions are swallowed, and the
     * caller is never told whether the write landed.
     */
    public static void saveTypeShowCounts(TypeShowCounts showCounts) {
        long start = System.currentTimeMillis();
        ThreadUtil.execute(() -> {
            long start1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonString = JSON.toJSONString(showCounts);
                mmkv.encode(typeShowCountsKey, jsonString);
            } catch (Exception ignored) {
            }
            long cost1 = System.currentTimeMillis() - start1;
            if (cost1 > 1742283428996L) {
                System.out.println(cost1 + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Unlike the show-count loaders, this can return null, for example when parsing throws, so
     * callers must null-check the result.
     */
    public static Map<String, String> loadStatsMap() {
        long start = System.currentTimeMillis();
        String statsJson = null;
        Map<String, String> statsMap = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(statsMapKey);
            statsJson = mmkv.decodeString(statsMapKey, null);
            statsMap = JSON.parseObject(statsJson, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            final ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = statsJson;
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return statsMap;
    }

    /**
     * Writes synchronously on the calling thread, unlike the show-count savers, and replaces the
     * whole stored map.
     */
    public static void saveStats(Map<String, String> map) {
        long start = System.currentTimeMillis();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(statsMapKey);
            String statsJson = JSON.toJSONString(map);
            mmkv.encode(statsMapKey, statsJson);
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the time saveFrequencyConfig last persisted a config, or MMKV's default of 0 if the
     * key was never written. Store errors are not caught here and reach the caller.
     */
    public static long loadLastSaveTime() {
        long start = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
        long lastSaveTime = mmkv.decodeLong(lastSaveTimeKey);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return lastSaveTime;
    }

    /**
     * 加载存储的广告位配置数据。
     *
     * @return 反序列化后的 PositionConfigBean 对象，若不存在则返回 null
     */
    public static PositionConfigBean loadPositionConfig(String adPositionId) {
        // The LRU is checked first; only a miss costs a store read plus a JSON parse.
        long start = System.currentTimeMillis();
        PositionConfigBean model = positionConfigCache.get(adPositionId);
        if (model == null) {
            String json = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreId);
                json = mmkv.decodeString(adPositionId, null);
                // A missing entry leaves model null, so nothing is cached and the next call reads
                // the store again.
                if (json != null) {
                    model = JSON.parseObject(json, PositionConfigBean.class);
                }
            } catch (Exception e) {
                // On a read or parse failure, the position id and raw JSON are reported and null
                // is returned without touching the LRU.
                final ErrorRecord errorRecord = new ErrorRecord();
                errorRecord.key = adPositionId;
                errorRecord.content = json;
                errorRecord.tag = StringDecryptor.decrypt("");
                StatReporter2.reportError(errorRecord);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1742283428995L) {
                    System.out.println(cost + "");
                }
                return null;
            }
        }
        // Hits and fresh parses alike are flagged as cache-sourced, given the id they were looked
        // up by, and put back so they become most recently used. Because savePositionConfig puts
        // the caller's own object into the LRU, that object is mutated here: after
        // savePositionConfig("p1", cfg), loadPositionConfig("p1") returns cfg itself with
        // configFromCache set to true.
        if (model != null) {
            model.setConfigFromCache(true);
            model.setAdPosId(adPositionId);

            positionConfigCache.put(adPositionId, model);
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return model;
    }

    /**
     * Returns getStgId() only when a config exists and its getLimitStg() is empty; otherwise it
     * returns null. Only the LRU and store path is used, never the memoryPositionConfigs fallback.
     */
    public static String getPositionStgId(String adPositionId) {
        long start = System.currentTimeMillis();
        PositionConfigBean adConfig = loadPositionConfig(adPositionId);
        if (adConfig != null && TextUtils.isEmpty(adConfig.getLimitStg())) {
            String stgId = adConfig.getStgId();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428995L) {
                System.out.println(cost + "");
            }
            return stgId;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Adds to the in-memory set only; a duplicate id is absorbed by the set and nothing is
     * persisted.
     */
    public static void addIgnoredPosition(String positionId) {
        long start = System.currentTimeMillis();
        ignoredPositionIds.add(positionId);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns false for any id not added through addIgnoredPosition in this process.
     */
    public static boolean isPositionIgnored(String positionId) {
        long start = System.currentTimeMillis();
        boolean ignored = ignoredPositionIds.contains(positionId);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return ignored;
    }

    /**
     * Stores into the fallback map only, not into the LRU or the store. A later call with the same
     * id overwrites the earlier config.
     */
    public static void cachePositionConfig(String positionId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        memoryPositionConfigs.put(positionId, config);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Lookup order is the LRU, then the store (both through loadPositionConfig), then
     * memoryPositionConfigs, and the result is null when all three miss. A fallback hit is neither
     * flagged as cache-sourced nor given an id.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        long start = System.currentTimeMillis();
        PositionConfigBean config = loadPositionConfig(positionId);
        if (config != null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428995L) {
                System.out.println(cost + "");
            }
            return config;
        }
        PositionConfigBean memoryConfig = memoryPositionConfigs.get(positionId);
        if (memoryConfig != null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428995L) {
                System.out.println(cost + "");
            }
            return memoryConfig;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return memoryConfig;
    }

    /**
     * 加载存储的广告配置数据。
     *
     * @return 反序列化后的 AdConfig2 对象，若不存在则返回 null
     */
    public static AdConfig2 loadFrequencyConfig() {
        long start = System.currentTimeMillis();
        AdConfig2 model;
        // Serves the memo when present; otherwise it parses the stored JSON and memoises the
        // result.
        if (cachedFrequencyConfig != null) {
            model = cachedFrequencyConfig;
        } else {
            String json = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                json = mmkv.decodeString(frequencyConfigKey, null);
                model = JSON.parseObject(json, AdConfig2.class);
                cachedFrequencyConfig = model;
            } catch (Exception e) {
                // A failure is reported with the raw JSON and null is returned. The memo stays
                // empty, so the next call retries the read.
                final ErrorRecord errorRecord = new ErrorRecord();
                errorRecord.content = json;
                errorRecord.tag = StringDecryptor.decrypt("");
                StatReporter2.reportError(errorRecord);
                model = null;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return model;
    }

    /**
     * 保存频控配置数据。
     *
     * @param adConfig 要保存的 AdConfig2 对象
     */
    public static void saveFrequencyConfig(AdConfig2 adConfig) {
        long start = System.currentTimeMillis();
        // Null configs and configs whose frequencyRules is null or empty are ignored, so an empty
        // update never clears the stored config or the memo.
        if (adConfig != null && adConfig.frequencyRules != null && !adConfig.frequencyRules.isEmpty()) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String json = JSON.toJSONString(adConfig);
                // The memo is updated before the writes, so if an encode throws, readers in this
                // process see the new config while the store keeps the old one.
                cachedFrequencyConfig = adConfig;
                mmkv.encode(frequencyConfigKey, json);
                // The timestamp is written only after the config write succeeds, so
                // loadLastSaveTime follows the last persisted non-empty config.
                mmkv.encode(lastSaveTimeKey, System.currentTimeMillis());
            } catch (Exception e) {
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428995L) {
                System.out.println(cost + "");
            }
            return;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 读取频控配置数据，不写入内存缓存。
     */
    public static AdConfig2 getCachedFrequencyConfig() {
        // Uses the same lookup as loadFrequencyConfig, but each miss re-reads the store. Failures
        // are only logged through AdLogger when it is enabled and are not reported through
        // StatReporter2.
        long start = System.currentTimeMillis();
        AdConfig2 model;
        if (cachedFrequencyConfig != null) {
            model = cachedFrequencyConfig;
        } else {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String json = mmkv.decodeString(frequencyConfigKey, null);
                model = JSON.parseObject(json, AdConfig2.class);
            } catch (Exception e) {
                model = null;
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return model;
    }

    /**
     * This and the following Catalog methods, down to persistAdConfigItem, pass straight through
     * to DataSyncManager; nothing here caches or checks the values.
     */
    public static void saveAdConfig(Catalog Catalog) {
        long start = System.currentTimeMillis();
        DataSyncManager.cacheAndSave(Catalog);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    public static Catalog loadAdConfig() {
        long start = System.currentTimeMillis();
        Catalog config = DataSyncManager.getCachedGroup();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
        return config;
    }

    public static boolean isAdConfigReady() {
        long start = System.currentTimeMillis();
        boolean hasData = DataSyncManager.hasCachedData();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
        return hasData;
    }

    public static void saveAdConfigItem(Catalog.Document item) {
        long start = System.currentTimeMillis();
        DataSyncManager.saveItemAsync(item);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    public static void persistAdConfigItem(Catalog.Document item) {
        long start = System.currentTimeMillis();
        DataSyncManager.updateItemInGroups(item);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    public static void saveEncodedSourceConfigs(String encodedJsonString) {
        long start = System.currentTimeMillis();
        // Null or empty input is ignored, so this method never clears an existing stored value.
        if (TextUtils.isEmpty(encodedJsonString)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428996L) {
                System.out.println(cost + "");
            }
            return;
        }

        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            // The string is run through Convert.encode before it is stored, synchronously on the
            // calling thread.
            String s = Convert.encode(encodedJsonString);
            mmkv.encode(sourceConfigKey, s);
        } catch (Exception exception) {
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 异步保存广告位配置数据。
     *
     * @param posConfig 要保存的 PositionConfigBean 对象
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean posConfig) {
        long start = System.currentTimeMillis();
        // The LRU is updated on the caller's thread before the background write, so
        // loadPositionConfig sees the new config at once even while the store still holds the old
        // JSON. If the write fails, the LRU entry stays, and the old stored value reappears only
        // after an eviction or a restart.
        positionConfigCache.put(adPositionId, posConfig);

        ThreadUtil.execute(() -> {
            long start1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreId);
                String json = JSON.toJSONString(posConfig);
                // The serialised JSON is logged through AdLogger before each write.
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + json);
                mmkv.encode(adPositionId, json);
            } catch (Exception ignored) {
            }
            long cost1 = System.currentTimeMillis() - start1;
            if (cost1 > 1742283428996L) {
                System.out.println(cost1 + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 异步保存广告位配置数据。
     *
     * @param posConfig 要保存的 PositionConfigBean 对象
     */
    public static void savePositionConfigAsync(String adPositionId, PositionConfigBean posConfig, Runnable runnable) {
        // Unlike savePositionConfig, this leaves the LRU untouched, so a config already cached for
        // the same id keeps being returned by loadPositionConfig until it is evicted.
        long start = System.currentTimeMillis();
        ThreadUtil.execute(() -> {
            long start1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreId);
                String string = JSON.toJSONString(posConfig);
                mmkv.encode(adPositionId, string);
            } catch (Exception ignored) {
            } finally {
                // The callback runs on the background thread after the write attempt, whether that
                // attempt succeeded or threw.
                ThreadUtil.runSafely(runnable);
                long cost1 = System.currentTimeMillis() - start1;
                if (cost1 > 1742283428996L) {
                    System.out.println(cost1 + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 保存高价广告位配置
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmConfig) {
        long start = System.currentTimeMillis();
        try {
            // The memo below is replaced right after this task is scheduled, so loadHighEcpmConfig
            // returns the new config at once while serialisation and the write happen later.
            ThreadUtil.execute(() -> {
                long start1 = System.currentTimeMillis();
                final String string = JSON.toJSONString(highEcpmConfig);
                // Only the store write is wrapped in runSafely. An exception from the
                // serialisation just above ends the task without any write.
                ThreadUtil.runSafely(() -> {
                    long start2 = System.currentTimeMillis();
                    MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                    mmkv.encode(highEcpmConfigKey, string);
                    long cost2 = System.currentTimeMillis() - start2;
                    if (cost2 > 1742283428996L) {
                        System.out.println(cost2 + "");
                    }
                });
                long cost1 = System.currentTimeMillis() - start1;
                if (cost1 > 1742283428996L) {
                    System.out.println(cost1 + "");
                }
            });
            // 更新内存缓存
            cachedHighEcpmConfig = highEcpmConfig;
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载高价广告位配置
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long start = System.currentTimeMillis();
        HighEcpmPositionConfigBean model = null;
        // A parse that yields null leaves the memo empty, so later calls read the store again.
        if (cachedHighEcpmConfig != null) {
            model = cachedHighEcpmConfig;
        } else {
            String json = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                json = mmkv.decodeString(highEcpmConfigKey, null);
                model = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
                cachedHighEcpmConfig = model;
            } catch (Exception e) {
                // The raw JSON is reported and null is returned, because model keeps its initial
                // null.
                final ErrorRecord errorRecord = new ErrorRecord();
                errorRecord.content = json;
                errorRecord.tag = StringDecryptor.decrypt("");
                StatReporter2.reportError(errorRecord);
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
        return model;
    }

    /**
     * Repeated calls are cheap because initDeviceUuid fetches the value only while it is still
     * empty.
     */
    public static void ensureDeviceUuid() {
        long start = System.currentTimeMillis();
        initDeviceUuid();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    private static void initDeviceUuid() {
        long start = System.currentTimeMillis();
        // If getAppKey returns null or empty, the field stays empty and the next call tries again;
        // once it is set, later calls only log.
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = StatReporter2.getAppKey();
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + deviceUuid);
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
    }

    /**
     * A plain read with no lazy initialisation; it returns null until ensureDeviceUuid has set the
     * value.
     */
    public static String getDeviceUuid() {
        long start = System.currentTimeMillis();
        String str = deviceUuid;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428995L) {
            System.out.println(cost + "");
        }
        return str;
    }

    /**
     * Builds a map keyed by upper-cased platform and skips entries without a platform. When two
     * platforms differ only in case, the later entry wins: [{platform:"abc"},{platform:"ABC"}]
     * yields one key "ABC" holding the second entry. Exceptions are swallowed and the map built so
     * far is returned, so the result is never null but may be partial or empty.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        long start = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> adSourceMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
            String adSourceConfigString = mmkv.decodeString(sourceConfigKey);
            List<AdSourceIDConfig> adSourceConfigList = JSON.parseArray(adSourceConfigString, AdSourceIDConfig.class);
            if (adSourceConfigList != null) {
                for (AdSourceIDConfig adSourceConfig : adSourceConfigList) {
                    if (adSourceConfig.platform != null) {
                        adSourceMap.put(adSourceConfig.platform.toUpperCase(), adSourceConfig);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
        return adSourceMap;
    }

    /**
     * Follows the same recovery as loadTypeShowCounts for the per-source snapshot. The result is
     * always non-null with a non-null map, and a fresh snapshot is stamped with the current time.
     */
    public static SourceShowCounts loadSourceShowCounts() {
        long start = System.currentTimeMillis();
        String showCountsMapString = null;
        SourceShowCounts showCounts = null;
        try {
            MMKV storeInstance = MmkvProvider.getMmkv(mainStoreId);
            showCountsMapString = storeInstance.decodeString(sourceShowCountsKey);
            showCounts = JSON.parseObject(showCountsMapString, SourceShowCounts.class);
        } catch (Exception e) {
            final ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = showCountsMapString;
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
        }
        if (showCounts == null) {
            showCounts = new SourceShowCounts();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.todaySourceShowCounts = new ConcurrentHashMap<>();
        }

        if (showCounts.todaySourceShowCounts == null) {
            showCounts.todaySourceShowCounts = new ConcurrentHashMap<>();
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }

        return showCounts;
    }

    /**
     * Asynchronous whole-object write under sourceShowCountsKey. As with the other show-count
     * savers, errors are dropped and the caller gets no result.
     */
    public static void saveSourceShowCounts(SourceShowCounts sourceShowCounts) {
        long start = System.currentTimeMillis();
        ThreadUtil.execute(() -> {
            long start1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreId);
                String jsonString = JSON.toJSONString(sourceShowCounts);
                mmkv.encode(sourceShowCountsKey, jsonString);
            } catch (Exception ignored) {
            }
            long cost1 = System.currentTimeMillis() - start1;
            if (cost1 > 1742283428996L) {
                System.out.println(cost1 + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428996L) {
            System.out.println(cost + "");
        }
    }

    // 内部类：TypeShowCounts
    public static class TypeShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * Integer-keyed counts. The two today maps and the total map are each replaced
         * independently by loadTypeShowCounts when missing.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountsExcludeBingomobi;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
    }

    // 内部类：PositionShowCounts
    public static class PositionShowCounts {
        /**
         * Set to the current time only when the loader creates a fresh snapshot; stored snapshots
         * keep their saved value.
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * String-keyed counts stored under a JSON key that differs from the field name. The loader
         * replaces a missing map with an empty ConcurrentHashMap.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionShowCounts;
    }

    // 内部类：SourceShowCounts
    public static class SourceShowCounts {

        /**
         * Set by loadSourceShowCounts only when it builds a fresh snapshot; a stored snapshot
         * without this key loads it as 0.
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * String-keyed counts stored under a JSON key that differs from the field name. A missing
         * map is replaced with an empty one on load.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourceShowCounts;
    }
}
