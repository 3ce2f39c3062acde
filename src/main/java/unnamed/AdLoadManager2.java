/*
 * Finds cached ad loaders that match a channel, scene and source type and starts a fresh load for
 * each one that is not blocked or already cached. reloadCachedLoaders first checks the placement
 * against the frequency config in isPlacementAllowed, then claims loadingFlag. It scans four
 * caches from AdCacheManager into one shared map, and showLoaders passes each entry through
 * canReload before displayLoader builds a new controller. init refreshes the ad config on a worker
 * thread and stamps lastUpdateTime. saveConfig saves a config, then reinitIfNeeded re-runs init
 * when that stamp falls outside TimeUtil's interval.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {
    /**
     * Tag passed to every AdLogger call in the class.
     */
    public static final String logTag = StringDecryptor.decrypt("");
    /**
     * Held for the whole collect-and-display pass of reloadCachedLoaders, so a second caller
     * arriving meanwhile only logs and returns without touching the caches.
     */
    private static final AtomicBoolean loadingFlag = new AtomicBoolean();
    public static String channelId = "";
    public static String placeholder = "";

    /**
     * Written by init's background task and read by reinitIfNeeded on the caller's thread, hence
     * volatile so the reader sees the latest stamp.
     */
    private static volatile long lastUpdateTime = 0L;

    /**
     * Gathers every loader whose config channel, getSourceName() and config scene equal the three
     * arguments into arrayMap. Null sets, slots and loaders are skipped. The map is shared across
     * all cache scans, so a later match with the same key replaces an earlier one, including one
     * from a previous cache.
     */
    private static void collectLoaders(Collection<? extends SortedSet<LoaderSlot>> col, String channel, String scene, String type, ArrayMap<String, AdLoader> arrayMap, String source) {
        long start = System.currentTimeMillis();
        if (col != null && !col.isEmpty()) {
            boolean found = false;
            for (SortedSet<LoaderSlot> store : col) {
                if (store == null) continue;

                for (LoaderSlot slot : store) {
                    if (slot == null) continue;
                    AdLoader loader = slot.loader;
                    if (loader == null) continue;

                    String slotType = loader.getSourceName();
                    String sceneId = loader.getConfigInfo().getScene();
                    // The arguments are the receivers of equals, so they must be non-null, while a
                    // null value on the loader side simply fails the match.
                    if (channel.equals(loader.getConfig().getChannel())
                            && type.equals(slotType) && scene.equals(sceneId)) {
                        // A loader with custom key "" or null is keyed by its position key
                        // instead; otherwise the custom key wins.
                        String key = TextUtils.isEmpty(loader.getCustomKey())
                                ? loader.getPositionKey() : loader.getCustomKey();
                        AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + source
                                + StringDecryptor.decrypt("") + key
                                + StringDecryptor.decrypt("") + loader.getSourceName()
                                + StringDecryptor.decrypt("") + sceneId);
                        // Loaders are marked ready with status 8 here, before canReload runs, so
                        // even ones that showLoaders later rejects keep this state.
                        loader.setReady(true);
                        loader.setStatus(8);
                        arrayMap.put(key, loader);
                        found = true;
                    }
                }
            }

            // Logged once per cache scan that matched nothing, not once per loader.
            if (!found) {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt("") + source
                        + StringDecryptor.decrypt("") + scene
                        + StringDecryptor.decrypt(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        } else {
            // A null or empty cache collection is reported as a warning tagged with the source
            // label.
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("") + source
                    + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns as soon as the task is queued, so the config refresh finishes later on ThreadUtil's
     * thread.
     */
    public static void init() {
        long start = System.currentTimeMillis();
        AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
        ThreadUtil.execute(() -> {
            long taskStart = System.currentTimeMillis();
            // The stamp is taken before the refresh starts, so a reinitIfNeeded call made while
            // the refresh is still running already sees the new time.
            lastUpdateTime = TimeUtil.currentTime();
            logLoaderCount();
            AdManager3.getInstance().refreshAdConfig();
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1742283429018L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429017L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The arguments shift position on the way down: scene is checked as the channel in
     * isPlacementAllowed and matched as the channel in collectLoaders, type is matched as the
     * scene, and sourceName is matched as the source type.
     */
    public static void reloadCachedLoaders(Context context, String scene, String type, String sourceName, int placementId, boolean required) {
        long start = System.currentTimeMillis();
        // An empty type skips all work, and in that case the else branch logs nothing either.
        if (isPlacementAllowed(scene, placementId, required) && !TextUtils.isEmpty(type)) {
            String curTag =  logTag;
            AdLogger.logInfo(curTag, StringDecryptor.decrypt("")
                    + sourceName + StringDecryptor.decrypt("") + type);
            AtomicBoolean flag = loadingFlag;

            // compareAndSet lets exactly one caller move the flag from false to true; the others
            // take the else branch.
            if (flag.compareAndSet(false, true)) {
                ArrayMap<String, AdLoader> arrayMap = new ArrayMap<>();

                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
                // Caches are scanned in a fixed order: preference, logger, timer, executor.
                // Because they share one map, a later cache overrides an earlier one on key
                // collisions.
                collectLoaders(AdCacheManager.getPreference().getLoaders(), scene, type, sourceName, arrayMap, StringDecryptor.decrypt(""));

                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
                collectLoaders(AdCacheManager.getLogger().getLoaders(), scene, type, sourceName, arrayMap, StringDecryptor.decrypt(""));

                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
                collectLoaders(AdCacheManager.getTimer().getLoaders(), scene, type, sourceName, arrayMap, StringDecryptor.decrypt(""));

                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
                collectLoaders(AdCacheManager.getExecutor().getLoaders(), scene, type, sourceName, arrayMap, StringDecryptor.decrypt(""));
                // Loads start while the flag is still held, so no second pass can collect loaders
                // during display.
                showLoaders(context, arrayMap);

                flag.set(false);
                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
            } else {
                AdLogger.logInfo(curTag, StringDecryptor.decrypt(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        } else {
            // A rejected placement is logged only when type is non-empty, with the required flag
            // reflected in the message.
            if (!TextUtils.isEmpty(type)) {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt("")
                        + scene + StringDecryptor.decrypt("") + placementId
                        + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt(required ? "" : "")
                        + StringDecryptor.decrypt(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // A loader may be reloaded only if its controller is in none of the blocking states and no cache already holds it
    private static boolean canReload(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A loader without a controller cannot be checked against any state, so it is never
        // reloaded.
        if (loader == null || loader.getController() == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        AdLoadController2 controller = loader.getController();
        if (controller.hasFlag64()) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        if (controller.isFlag1024Set()) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        if (controller.hasFlag256()) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // The preference cache is keyed by the controller's custom position id.
        if (AdCacheManager.getPreference().get(controller.getCustomPositionId()) != null) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // A null listener counts as not paused. The logger-cache lookup is skipped only when a
        // listener exists and reports paused.
        boolean paused = controller.getAdListener() != null && controller.getAdListener().isPaused();
        if (!paused && AdCacheManager.getLogger().findLoader(controller.getFlagsLabel(), true) != null) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // Each cache is queried with its own identifiers from the controller: the timer takes the
        // flags dump, log tag and scene id, and the executor takes the flags string.
        if (AdCacheManager.getTimer().lookup(controller.getFlagsDump(), controller.getLogTag(), controller.getSceneId(), true) != null) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        if (AdCacheManager.getExecutor().find(controller.getFlagsString()) != null) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt("")
                    + loader.getSourceName() + StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429018L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Does not reuse the cached loader. It builds a new AdConfig3 from the loader's position key
     * and a new AdLoadController2, then calls load(). A null context or loader does nothing.
     */
    private static void displayLoader(Context context, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (context != null && loader != null) {
            AdLogger.logWarn(logTag, StringDecryptor.decrypt("")
                    + loader.getPositionKey() + StringDecryptor.decrypt(""));
            AdConfig3 config = new AdConfig3(loader.getPositionKey());
            AdLoadController2 controller = new AdLoadController2(context, config);
            controller.load();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429018L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * After delegating the save, the timestamp check may schedule a full init.
     */
    public static void saveConfig(String scene, String type, String s) {
        long start = System.currentTimeMillis();
        AdManager3.getInstance().saveConfig(scene, type, s);
        reinitIfNeeded();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429017L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isConfigured(String scene, String type) {
        long start = System.currentTimeMillis();
        boolean configured = AdManager3.getInstance().isConfigured(scene, type);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429017L) {
            System.out.println(elapsed + "");
        }
        return configured;
    }

    /**
     * The first item whose channel equals channelId and whose types contain placementId decides
     * the result. Example: with required=true and item.required=false the result is false, with
     * required=false the result is true regardless. An empty id, a non-positive placementId, a
     * missing config, or no matching item gives false.
     */
    public static boolean isPlacementAllowed(String channelId, int placementId,boolean required) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(channelId) && placementId > 0) {
            AdConfig2 manager = AdConfigCache.loadFrequencyConfig();
            if (manager == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283429017L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }

            AdConfig2.AdConfigData fc = manager.data;
            List<AdConfig2.AdConfigItem> items = fc != null ? fc.items : null;
            if (items != null && items.size() > 0) {
                for (AdConfig2.AdConfigItem item : items) {
                    if (channelId.equals(item.channel)) {
                        List<Integer> types = item.types;
                        // contains receives placementId boxed to Integer, so the match is by
                        // value. An item with the right channel but without this type lets the
                        // loop continue to later items.
                        if (types != null && types.contains(placementId)) {
                            if (!required) {
                                long elapsed = System.currentTimeMillis() - start;
                                if (elapsed > 1742283429017L) {
                                    System.out.println(elapsed + "");
                                }
                                return true;
                            }

                            if (!item.required) {
                                long elapsed = System.currentTimeMillis() - start;
                                if (elapsed > 1742283429017L) {
                                    System.out.println(elapsed + "");
                                }
                                return false;
                            } else {
                                long elapsed = System.currentTimeMillis() - start;
                                if (elapsed > 1742283429017L) {
                                    System.out.println(elapsed + "");
                                }
                                return true;
                            }
                        }
                    }
                }
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    private static void reinitIfNeeded() {
        long start = System.currentTimeMillis();
        // When TimeUtil reports that the last stamp is no longer within its interval of now, init
        // runs again and the stamp is renewed.
        if (!TimeUtil.isWithinInterval(lastUpdateTime, TimeUtil.currentTime())) {
            AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            init();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429017L) {
            System.out.println(elapsed + "");
        }
    }

    private static void logLoaderCount() {
        long start = System.currentTimeMillis();
        // The count comes from AdManager3 and is only logged.
        int count = AdManager3.getInstance().getLoaderCount();
        AdLogger.logInfo(logTag, StringDecryptor.decrypt("") + count
                + StringDecryptor.decrypt(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429017L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Visits every collected entry. Each loader that passes canReload gets its own fresh load, and
     * if none passes a single info line is logged.
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> arrayMap) {
        long start = System.currentTimeMillis();
        if (arrayMap != null && !arrayMap.isEmpty()) {
            boolean found = false;
            for (String key : arrayMap.keySet()) {
                AdLoader loader = arrayMap.get(key);
                if (loader != null && canReload(loader)) {
                    found = true;
                    displayLoader(context, loader);
                }
            }
            if (!found) {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429017L) {
                System.out.println(elapsed + "");
            }
        }
    }

}
