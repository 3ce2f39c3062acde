/*
 * Picks which cached ad loader, if any, should replace the loader currently in use for a position,
 * and lists all cached loaders for a position in sorted order. selectLoader and selectBestLoaders
 * each query up to four AdCacheManager sources (high-eCPM, timer, local preference cache and
 * bottom pool), each only when its own condition holds. They then compare the strongest candidate
 * with the current loader by eCPM and, on a tie, by getLoaderPriority. selectLoader returns one
 * replacement or null, selectBestLoaders returns a replacement slot plus a backup slot, and
 * findLoader is selectLoader with marking on. getSortedLoaders reads the same sources by rule type
 * and sorts the wrapped entries.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * The class has no fields, so calls share no state here; they share only what the cache managers
 * and config singletons they read hold.
 */
public class LoaderSelector {

    /**
     * Wraps each non-null loader in a LoaderEntry and adds it to the collection; a null array adds
     * nothing. With a TreeSet as the target, an entry that compares equal to one already present
     * is not added, so the caller's call order decides which duplicate survives.
     */
    private static void addLoaders(Collection<LoaderEntry> collection, AdLoader... adLoaders) {
        long startTimestamp = System.currentTimeMillis();
        if (adLoaders != null) {
            for (AdLoader loader : adLoaders) {
                if (loader == null) continue;
                collection.add(new LoaderEntry(loader));
            }
        }
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428979L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns a two-element array: index 0 is the cached loader to switch to, or null to keep the
     * current one, and index 1 is a backup loader or null. Unless isDebug is true, the loader
     * placed in index 0 is marked used; backups are never marked here.
     */
    public static AdLoader[] selectBestLoaders(String positionId,
                                               AdLoadController2 adLoadController2,
                                               AdLoader adLoader,
                                               boolean isSwitch,
                                               boolean isDebug) {
        long startTimestamp = System.currentTimeMillis();
        // With no current loader, -1 serves as the baseline, so any cached loader with eCPM of 0
        // or more beats it on the eCPM check below.
        double nowEcpm = adLoader == null ? -1 : adLoader.getEcpm();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String controllerTag = adLoadController2.getCacheKey();
        String highEcpmKey = adLoadController2.getHighEcpmKey();
        String timerKey = adLoadController2.getTimerKey();
        String poolKey = adLoadController2.getPoolKey();
        String logTag = adLoadController2.getLogTag();

        // 常驻高价
        AdLoader[] asyncCacheLoaders = null;
        if (HighEcpmPositionManager.getInstance().isEnabled(positionId, positionConfig)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            asyncCacheLoaders = AdCacheManager.getLogger().getHighEcpmLoaders(highEcpmKey, adLoader, isSwitch);
            // Only index 0 is checked and logged; the whole array, including any further loaders,
            // still goes into the candidate set below.
            if (asyncCacheLoaders != null && asyncCacheLoaders[0] != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + asyncCacheLoaders[0].getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + asyncCacheLoaders[0].getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        // 定时加载
        AdLoader[] timerCacheLoaders = null;
        // The timer source is gated by the global ad switch rather than by the position config,
        // and is also passed the controller's timer cache parameter and the position id.
        if (AdConfigManager2.isAdSwitchOn()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            timerCacheLoaders = AdCacheManager.getTimer().getLoaders(
                    timerKey, positionId, adLoadController2.getTimerCacheParam(),
                    adLoader, isSwitch);
            if (timerCacheLoaders != null && timerCacheLoaders[0] != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + timerCacheLoaders[0].getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + timerCacheLoaders[0].getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        // 本地缓存
        AdLoader[] normalCacheLoaders = null;
        // A missing position config disables the local cache source, while the high-eCPM and pool
        // managers receive the config as it is, even when it is null.
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            normalCacheLoaders = AdCacheManager.getPreference().getLoaders(
                    controllerTag, adLoader, isSwitch);
            if (normalCacheLoaders != null && normalCacheLoaders[0] != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + normalCacheLoaders[0].getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + normalCacheLoaders[0].getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        // 底价池
        AdLoader[] pollCacheLoaders = null;
        if (BottomAdPoolManager.getInstance().isEnabled(positionId, positionConfig)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            pollCacheLoaders = AdCacheManager.getExecutor().getLoaders(
                    poolKey, adLoader, isSwitch);
            if (pollCacheLoaders != null && pollCacheLoaders[0] != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + pollCacheLoaders[0].getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + pollCacheLoaders[0].getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        // The TreeSet orders entries by LoaderEntry's natural ordering, and first() below is taken
        // as the best candidate.
        NavigableSet<LoaderEntry> adLoaderEntrySet = new TreeSet<LoaderEntry>();
        // Sources are added in the order normal, high-eCPM, pool, timer, so when two entries
        // compare equal, the one from the earlier source stays and the later one is dropped.
        addLoaders(adLoaderEntrySet, normalCacheLoaders);
        addLoaders(adLoaderEntrySet, asyncCacheLoaders);
        addLoaders(adLoaderEntrySet, pollCacheLoaders);
        addLoaders(adLoaderEntrySet, timerCacheLoaders);

        // The best entry is read before the current loader is added, so the current loader only
        // becomes best if a cache source returned it.
        LoaderEntry entryFirst = null;
        if (!adLoaderEntrySet.isEmpty()) {
            entryFirst = adLoaderEntrySet.first();
        }
        AdLoader firstLoader = null;
        if (entryFirst != null) {
            firstLoader = entryFirst.loader;
        }

        // The current loader is added only now, so that it can still be picked as the backup by
        // the loop below.
        addLoaders(adLoaderEntrySet, adLoader);

        // backup: the first other entry that does not outbid the best one
        AdLoader secondLoader = null;
        // Walks the set in sorted order and takes the first entry other than the best one whose
        // eCPM is not above the best's and which AdLoadManager.shouldSkipPair does not reject for
        // that pair. If either loader is null, the eCPM test is treated as passed. With only the
        // best entry in the set, no backup is searched.
        if (entryFirst != null && adLoaderEntrySet.size() > 1) {
            Iterator<LoaderEntry> iterator = adLoaderEntrySet.iterator();
            LoaderEntry second;
            while (iterator.hasNext()) {
                second = iterator.next();
                if (second != null
                        && !entryFirst.equals(second)
                        && (entryFirst.loader == null
                        || second.loader == null
                        || !(entryFirst.loader.getEcpm()
                        < second.loader.getEcpm()))
                        && !AdLoadManager.shouldSkipPair(logTag,
                        entryFirst.loader, second.loader)) {
                    secondLoader = second.loader;
                    break;
                }
            }
        }
        // Index 0 starts empty and is filled only when the best candidate wins every check below;
        // each early return leaves it null.
        AdLoader[] result = new AdLoader[]{null, secondLoader};

        if (firstLoader != null) {
            // A cache source handed back the loader already in use, so there is nothing to switch
            // to; the computed backup is still returned.
            if (firstLoader == adLoader) {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
                long endTimestamp = System.currentTimeMillis();
                long duration = endTimestamp - startTimestamp;
                if (duration > 1742283428979L) {
                    System.out.println(duration + "");
                }
                return result;
            }
            double ecpm = firstLoader.getEcpm();
            AdLogger.log(logTag,
                    StringDecryptor.decrypt("") + firstLoader.getPositionId()
                            + StringDecryptor.decrypt("") + firstLoader
                            .getSourceId()
                            + StringDecryptor.decrypt("") + ecpm);
            // While switching and the current loader is still within AdLoadTracker3's timeout, the
            // eCPM and priority checks are skipped and the cached best is used even if it pays
            // less.
            if (isSwitch && adLoader != null && AdLoadTracker3.isWithinTimeout(adLoader)) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + ecpm);
            } else {
                // Example: current eCPM 50, best cached 40. The current loader is kept and the
                // cached one becomes the backup in place of the one found by the loop, unless
                // shouldSkipPair rejects the pair, in which case the loop's backup stays.
                if (ecpm < nowEcpm) {
                    AdLogger.log(logTag,
                            StringDecryptor.decrypt("") + ecpm
                                    + StringDecryptor.decrypt("") + nowEcpm
                                    + StringDecryptor.decrypt(""));
                    AdLoader adLoaderBo = firstLoader;
                    if (!AdLoadManager.shouldSkipPair(logTag,
                            adLoader, adLoaderBo)) {
                        result[1] = firstLoader;
                    }
                    long endTimestamp = System.currentTimeMillis();
                    long duration = endTimestamp - startTimestamp;
                    if (duration > 1742283428979L) {
                        System.out.println(duration + "");
                    }
                    return result;
                }
                // Equal eCPM is decided by type priority; the current loader keeps its slot when
                // its priority is at least the candidate's. For example, current 10 against cached
                // 8 keeps the current loader and makes the cached one the backup.
                if (ecpm == nowEcpm) {
                    int typePrio = getLoaderPriority(firstLoader);
                    int typePrioNow = getLoaderPriority(adLoader);
                    if (typePrioNow >= typePrio) {
                        AdLogger.log(logTag,
                                StringDecryptor.decrypt("") + ecpm
                                        + StringDecryptor.decrypt("")
                                        + firstLoader.getSourceId()
                                        + StringDecryptor.decrypt("")
                                        + adLoader.getSourceId()
                                        + StringDecryptor.decrypt(""));
                        AdLoader adLoaderBo2 = firstLoader;
                        if (!AdLoadManager.shouldSkipPair(logTag,
                                adLoader, adLoaderBo2)) {
                            result[1] = firstLoader;
                        }
                        long endTimestamp = System.currentTimeMillis();
                        long duration = endTimestamp - startTimestamp;
                        if (duration > 1742283428979L) {
                            System.out.println(duration + "");
                        }
                        return result;
                    }
                }
            }
            // Marking consumes the cached loader; debug calls leave it available so the same
            // selection can be repeated without side effects.
            if (!isDebug) {
                firstLoader.markAsUsed();
            }
            result[0] = firstLoader;
        }
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428979L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Same selection as selectLoader with isDebug false, so a returned loader is always marked
     * used; null means keep the current loader.
     */
    public static AdLoader findLoader(String positionId,
                                      AdLoadController2 adLoadController2,
                                      AdLoader adLoader, boolean isSwitch) {
        long startTimestamp = System.currentTimeMillis();
        AdLoader result = selectLoader(positionId, adLoadController2, adLoader,
                isSwitch, false);
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428978L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Ranks a loader by its short-app flags, higher meaning preferred in eCPM ties: -1 for null,
     * 10 when it does not request a short app, 9 when it requests one but has none of the
     * short-app, block-app or wifi-only flags, then 8, 7 and 6 for those flags checked in that
     * order.
     */
    private static int getLoaderPriority(@Nullable AdLoader adLoader) {
        long startTimestamp = System.currentTimeMillis();
        if (adLoader == null) {
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428978L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        boolean isShortApp = adLoader.isShortApp();
        boolean isBlockApp = adLoader.isBlockApp();
        boolean isOnlyWifiShowShortApp = adLoader.isOnlyWifiShowShortApp();
        boolean reqShortApp = adLoader.isReqShortApp();
        // True only when a short app is requested and all three of isShortApp, isBlockApp and
        // isOnlyWifiShowShortApp are false.
        boolean isNeedBlockSetting =
                !reqShortApp || isShortApp || isBlockApp || isOnlyWifiShowShortApp
                        ? false
                        : true;
        int prio = 0;
        // The first matching flag wins. For example, a loader that requests a short app with
        // isShortApp false and isBlockApp true gets 7, even if its wifi-only flag is also set.
        if (!adLoader.isReqShortApp()) {
            prio = 10;
        } else if (isNeedBlockSetting) {
            prio = 9;
        } else if (isShortApp) {
            prio = 8;
        } else if (isBlockApp) {
            prio = 7;
        } else if (isOnlyWifiShowShortApp) {
            prio = 6;
        }
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428978L) {
            System.out.println(duration + "");
        }
        return prio;
    }


    /**
     * Appends one LoaderEntry per slot, in the set's iteration order. A null or empty set adds
     * nothing, and because the target is a list, duplicates across sources are all kept.
     */
    private static void addCacheLoaders(List<LoaderEntry> list,
                                        Set<LoaderSlot> set) {
        long startTimestamp = System.currentTimeMillis();
        if (set == null || set.size() == 0) {
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428979L) {
                System.out.println(duration + "");
            }
            return;
        }
        for (LoaderSlot loaderSlotObj : set) {
            list.add(new LoaderEntry(loaderSlotObj.loader));
        }
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428979L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns whichever argument is non-null, or the one with the higher eCPM when both are
     * present; equal eCPM returns the first argument, and two nulls return null.
     */
    private static AdLoader chooseHigherEcpm(AdLoader adLoader,
                                             AdLoader adLoader2) {
        long startTimestamp = System.currentTimeMillis();
        if (adLoader2 == null) {
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428978L) {
                System.out.println(duration + "");
            }
            return adLoader;
        }
        if (adLoader == null) {
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428978L) {
                System.out.println(duration + "");
            }
            return adLoader2;
        }
        // The >= gives ties to the first argument, which is why nesting order in selectLoader sets
        // source precedence.
        if (adLoader.getEcpm() >= adLoader2.getEcpm()) {
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428978L) {
                System.out.println(duration + "");
            }
            return adLoader;
        }
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428978L) {
            System.out.println(duration + "");
        }
        return adLoader2;
    }

    /**
     * Lists the loaders cached for a position across every source whose condition currently holds,
     * sorted by LoaderEntry ordering. Nothing is marked used. The timer, pool and high-eCPM
     * sources are keyed by the rule type, not by a controller's keys.
     */
    public static List<LoaderEntry> getSortedLoaders(@NonNull String positionId,
                                                      int ruleType) {
        long startTimestamp = System.currentTimeMillis();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String adPositionId = positionConfig != null
                ? positionConfig.getVAdPosId()
                : null;
        // The local cache is looked up under the config's VAdPosId when it is non-empty and under
        // the position id otherwise.
        String adPositionIdObj = TextUtils.isEmpty(adPositionId)
                ? positionId
                : adPositionId;
        // All three keys are the same decimal string; for example, ruleType 3 gives "3" for the
        // timer, pool and high-eCPM lookups.
        String timerKey = String.valueOf(ruleType);
        String pollKey = String.valueOf(ruleType);
        String asyncKey = String.valueOf(ruleType);

        ArrayList<LoaderEntry> loaderList = new ArrayList<LoaderEntry>();
        boolean alwaysHighEcpmRule =
                HighEcpmPositionManager.getInstance().isEnabled(positionId,
                        positionConfig);
        boolean enableTimerRule = AdConfigManager2.isAdSwitchOn();
        boolean hasLocalCacheRule = positionConfig != null
                && positionConfig.isEnableCache();
        boolean pollRule =
                BottomAdPoolManager.getInstance().isEnabled(
                        positionId, positionConfig);

        // Lists are appended in the order local cache, high-eCPM, pool, timer; because the final
        // sort is stable, this order remains among entries that compare equal.
        if (hasLocalCacheRule) {
            addCacheLoaders(loaderList,
                    AdCacheManager.getPreference().listLoaders(adPositionIdObj, true));
        }
        if (alwaysHighEcpmRule) {
            addCacheLoaders(loaderList,
                    AdCacheManager.getLogger().listLoaders(asyncKey, true));
        }
        if (pollRule) {
            addCacheLoaders(loaderList,
                    AdCacheManager.getExecutor().listLoaders(pollKey, true));
        }
        if (enableTimerRule) {
            Set<LoaderSlot> copySet =
                    AdCacheManager.getTimer().listLoaders(timerKey, true);
            // Filtering runs only when the set is non-null and AdConfigManager2 knows the
            // position; otherwise every timer entry for the rule type is kept.
            if (copySet != null && AdConfigManager2.getInstance().hasPosition(positionId)) {
                Iterator<LoaderSlot> iterator = copySet.iterator();
                while (iterator.hasNext()) {
                    LoaderSlot loaderSlot = iterator.next();
                    LoaderSlot slot = loaderSlot;
                    AdLoader loader = slot.loader;
                    boolean matchByPositionId =
                            !TextUtils.isEmpty(loader.getPositionId())
                                    && loader.getPositionId().equals(positionId);
                    // A loader also matches through the virtual ad position id, and this test
                    // counts only when both ids are non-empty, so two empty ids never match.
                    boolean matchByAdPositionId =
                            !TextUtils.isEmpty(adPositionId)
                                    && !TextUtils.isEmpty(loader
                                    .getVAdPosId())
                                    && loader.getVAdPosId().equals(
                                    adPositionId);
                    // Non-matching slots are removed through the iterator, which changes the set
                    // returned by listLoaders and avoids a ConcurrentModificationException.
                    if (!(matchByPositionId || matchByAdPositionId)) {
                        iterator.remove();
                    }
                }
            }
            // A null set reaches addCacheLoaders, which treats it as empty.
            addCacheLoaders(loaderList, copySet);
        }
        // Collections.sort is stable, so entries that compare equal keep the source order above.
        Collections.sort(loaderList);
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428979L) {
            System.out.println(duration + "");
        }
        return loaderList;
    }

    /**
     * Single-candidate form of selectBestLoaders: it returns the cached loader to switch to, or
     * null to keep the current one. It uses each source's single-loader lookup and, unless isDebug
     * is true, marks the returned loader used.
     */
    public static AdLoader selectLoader(String positionId,
                                        AdLoadController2 adLoadController2,
                                        AdLoader adLoader, boolean isSwitch,
                                        boolean isDebug) {
        long startTimestamp = System.currentTimeMillis();
        double nowEcpm = adLoader == null ? -1 : adLoader.getEcpm();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String controllerTag = adLoadController2.getCacheKey();
        String highEcpmKey = adLoadController2.getHighEcpmKey();
        String timerKey = adLoadController2.getTimerKey();
        String poolKey = adLoadController2.getPoolKey();
        String logTag = adLoadController2.getLogTag();

        AdLoader asyncCacheLoader = null;
        if (HighEcpmPositionManager.getInstance().isEnabled(positionId,
                positionConfig)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            String key = highEcpmKey;
            // Each source here returns at most one loader, unlike the array lookups in
            // selectBestLoaders; the pool uses getOrPutLoader and the local cache uses takeLoader.
            asyncCacheLoader = AdCacheManager.getLogger().getHighEcpmLoader(
                    key, adLoader, isSwitch, true);
            if (asyncCacheLoader != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + asyncCacheLoader.getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + asyncCacheLoader.getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        AdLoader timerCacheLoader = null;
        if (AdConfigManager2.isAdSwitchOn()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            String keyObj = timerKey;
            timerCacheLoader =
                    AdCacheManager.getTimer().findLoader(keyObj, positionId,
                            adLoadController2.getTimerCacheParam(), adLoader, isSwitch, true);
            if (timerCacheLoader != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + timerCacheLoader.getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + timerCacheLoader.getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        AdLoader normalCacheLoader = null;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            String cacheKey = controllerTag;
            normalCacheLoader =
                    AdCacheManager.getPreference().takeLoader(
                            cacheKey, adLoader, isSwitch, true);
            if (normalCacheLoader != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + normalCacheLoader.getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + normalCacheLoader.getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }

        AdLoader pollCacheLoader = null;
        if (BottomAdPoolManager.getInstance().isEnabled(positionId,
                positionConfig)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            pollCacheLoader =
                    AdCacheManager.getExecutor().getOrPutLoader(
                            poolKey, adLoader, isSwitch);
            if (pollCacheLoader != null) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + pollCacheLoader.getSourceId());
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + pollCacheLoader.getEcpm());
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }
        // The nesting gives eCPM ties to normal cache first, then high-eCPM, then pool, then
        // timer. For example, pool and timer both at 30 yield the pool loader, and a normal loader
        // at 30 then beats it.
        AdLoader best = chooseHigherEcpm(normalCacheLoader,
                chooseHigherEcpm(asyncCacheLoader,
                        chooseHigherEcpm(pollCacheLoader, timerCacheLoader)));
        if (best != null) {
            // The best candidate is the loader already in use, so null tells the caller to keep
            // it.
            if (best == adLoader) {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
                long endTimestamp = System.currentTimeMillis();
                long duration = endTimestamp - startTimestamp;
                if (duration > 1742283428978L) {
                    System.out.println(duration + "");
                }
                return null;
            }
            double ecpm = best.getEcpm();
            AdLogger.log(logTag,
                    StringDecryptor.decrypt("") + best.getPositionId()
                            + StringDecryptor.decrypt("") + best
                            .getSourceId()
                            + StringDecryptor.decrypt("") + ecpm);
            // While switching within the current loader's timeout, the best candidate is taken
            // without comparing it to the current loader.
            if (isSwitch && adLoader != null
                    && AdLoadTracker3.isWithinTimeout(adLoader)) {
                AdLogger.log(logTag, StringDecryptor.decrypt("")
                        + ecpm);
            } else {
                // Example: current 50, best 40 returns null; best 60 skips both checks and is
                // returned.
                if (ecpm < nowEcpm) {
                    AdLogger.log(logTag,
                            StringDecryptor.decrypt("") + ecpm
                                    + StringDecryptor.decrypt("") + nowEcpm
                                    + StringDecryptor.decrypt(""));
                    long endTimestamp = System.currentTimeMillis();
                    long duration = endTimestamp - startTimestamp;
                    if (duration > 1742283428978L) {
                        System.out.println(duration + "");
                    }
                    return null;
                }
                // Exact double equality decides ties. Current priority 7 against best 9 returns
                // the cached loader, while current 9 against best 9 keeps the current one.
                if (ecpm == nowEcpm) {
                    int typePrio = getLoaderPriority(best);
                    int typePrioNow = getLoaderPriority(adLoader);
                    if (typePrioNow >= typePrio) {
                        AdLogger.log(logTag,
                                StringDecryptor.decrypt("") + ecpm
                                        + StringDecryptor.decrypt("")
                                        + best.getSourceId()
                                        + StringDecryptor.decrypt("")
                                        + adLoader.getSourceId()
                                        + StringDecryptor.decrypt(""));
                        long endTimestamp = System.currentTimeMillis();
                        long duration = endTimestamp - startTimestamp;
                        if (duration > 1742283428978L) {
                            System.out.println(duration + "");
                        }
                        return null;
                    }
                }
            }
            // Only a loader that is about to be returned is marked, so null results never consume
            // a cache entry.
            if (!isDebug) {
                best.markAsUsed();
            }
            long endTimestamp = System.currentTimeMillis();
            long duration = endTimestamp - startTimestamp;
            if (duration > 1742283428978L) {
                System.out.println(duration + "");
            }
            return best;
        }
        // Reached when every source was disabled or empty, so there is no candidate.
        long endTimestamp = System.currentTimeMillis();
        long duration = endTimestamp - startTimestamp;
        if (duration > 1742283428978L) {
            System.out.println(duration + "");
        }
        return null;
    }
}
