/*
 * Starts ad loaders against two per-slot quotas and sets floor prices for loaders that have just
 * finished. Static counters hold the quotas (firstSlots, secondSlots) and a primary-source count.
 * setSlotCounts and setPrimaryCount write them, and the other methods read them through
 * isUninitialized, isExhausted and hasPrimary. dispatchLoaders walks a set of LoaderSlot entries
 * and starts loaders up to the chosen quota. tryDispatchLoader reacts to one finished loader: it
 * may settle that loader's floor price from the best competing loaders, then tries to start it
 * again. Every load goes through startLoader, which accepts only unstarted loaders of one specific
 * group.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All members are static, so the quotas and the primary count are process-wide state shared by
 * every caller.
 */
public class AdLoadManager {

    /**
     * isExhausted compares both quotas against this value, so a quota of zero in either slot stops
     * all dispatching.
     */
    private static final int STATE_IDLE = 0;
    public static final int STATE_READY = 0;
    public static final int STATE_EMPTY = 0;
    /**
     * Marks the quotas as unset when both hold it (see isUninitialized). tryDispatchLoader also
     * passes it as the index, which startLoader uses only in log messages.
     */
    private static final int STATE_UNSET = -1;
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    /**
     * Null until the first setPrimaryCount call; hasPrimary and isPrimaryDouble treat null as
     * having no primary sources.
     */
    private static AtomicInteger primaryCount = null;
    /**
     * Quota for the first slot. It starts at zero, so isExhausted is true and nothing is
     * dispatched until setSlotCounts gives both quotas positive values.
     */
    private static final AtomicInteger firstSlots = new AtomicInteger(0);
    /**
     * Quota for the second slot, used by dispatchLoaders when isFirstSlot is false.
     */
    private static final AtomicInteger secondSlots = new AtomicInteger(0);

    
    /**
     * 按坑位数量依次启动集合中的加载器
     */
    public static void dispatchLoaders(Set<LoaderSlot> loaderSet, boolean isFirstSlot) {
        long startTime = System.currentTimeMillis();
        // A null or empty set ends the call at once, with only a log line.
        if (loaderSet == null || loaderSet.size() < 1) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + loaderSet.toString());
        }
        // Both quotas must be usable. If either is zero (isExhausted) or both are the unset marker
        // (isUninitialized), nothing starts.
        if (isUninitialized() || isExhausted()) {
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + firstSlots.get() + StringDecryptor.decrypt("") + secondSlots.get());
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Picks which shared quota limits this call. The value is read once, so a later
        // setSlotCounts does not change the limit during the loop.
        final AtomicInteger slotsCount = isFirstSlot ? firstSlots : secondSlots;
        final int slotCount = slotsCount.get();
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG,
                    StringDecryptor.decrypt("") + slotCount + StringDecryptor.decrypt("") + (isFirstSlot ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")));
        }
        // A negative quota on just this slot also ends here. Example: quotas (-1, 2) pass both
        // checks above, because isUninitialized needs both to be -1, but dispatching for the first
        // slot stops at this line.
        if (slotCount < 1) {
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(LOG_TAG,
                        StringDecryptor.decrypt("") + slotCount + StringDecryptor.decrypt("") + (isFirstSlot ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")));
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }

        // index counts loaders handed to startLoader, not loaders that actually loaded.
        // startLoader may still skip one whose group does not match, and that loader still uses a
        // place. Example: with quota 2 and eligible entries A, B, C in the set's iteration order,
        // A and B get indexes 0 and 1, index reaches 2, and C is never tried.
        int index = 0;
        for (LoaderSlot rr : loaderSet) {
            // Only entries whose shouldLoad() returns false are dispatched. Null entries and all
            // other entries are logged and skipped without using a place.
            if (rr != null && !rr.shouldLoad()) {
                AdLoader loader = rr.loader;
                // Loaders that have already started are skipped and do not count toward the quota.
                if (loader != null && !loader.isLoadStarted()) {
                    if (AppBootstrap.isConfigLoaded()) {
                        logLoader(StringDecryptor.decrypt(""), loader, loader.getSceneId());
                    }
                    startLoader(loader, index);
                    index++;
                    if (index >= slotCount) {
                        if (AppBootstrap.isConfigLoaded()) {
                            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                        }
                        break;
                    }
                } else {
                    if (AppBootstrap.isConfigLoaded()) {
                        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + index + StringDecryptor.decrypt(""));
                    }
                }
            } else {
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + (rr != null ? rr.toString() : StringDecryptor.decrypt("")));
                }
            }
        }
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    /**
     * True only after setPrimaryCount has stored a positive count. When it is false,
     * shouldSkipPair always returns false.
     */
    public static boolean hasPrimary() {
        long startTime = System.currentTimeMillis();
        boolean result = primaryCount != null && primaryCount.get() > 0;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 任一坑位数量为0
     */
    public static boolean isExhausted() {
        long startTime = System.currentTimeMillis();
        // A negative quota is not counted as exhausted here; dispatchLoaders catches it with its
        // own slotCount < 1 check.
        boolean result = firstSlots.get() == STATE_IDLE || secondSlots.get() == STATE_IDLE;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * 是否2份主要广告源
     */
    public static boolean isPrimaryDouble() {
        long startTime = System.currentTimeMillis();
        // Matches exactly 2, so a count of 3 returns false.
        boolean result = primaryCount != null && primaryCount.get() == 2;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 根据候选加载器的价格为刚完成的加载器设定价格
     */
    private static void settleBidPrice(AdLoadController2 adController, AdLoader justFinishedLoader) {
        long startTime = System.currentTimeMillis();
        // Both callers in this class pass a non-null justFinishedLoader, and the code below
        // dereferences it without a check.
        if (adController == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        // An excluded loader keeps its current floor price.
        if (justFinishedLoader.isExcluded()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }

        String tag = adController.getLogTag();
        String sceneId = adController.getSceneId();

        logLoader(StringDecryptor.decrypt(""), justFinishedLoader, sceneId);

        AdLoader nextLoader = null;
        // The result is read as [best, runner-up], and both entries are accessed, so the array
        // needs at least two elements. The second may be null, which logLoader tolerates.
        AdLoader[] nextLoaders = LoaderSelector.selectBestLoaders(tag, adController, null, true, true);
        if (nextLoaders != null && nextLoaders[0] != null) {
            logLoader(StringDecryptor.decrypt(""), nextLoaders[0], sceneId);
            logLoader(StringDecryptor.decrypt(""), nextLoaders[1], sceneId);
            // If a competitor already bids more than the finished loader, its floor is left
            // unchanged, and the method returns before the cache is checked.
            if (nextLoaders[0].getPrice() > justFinishedLoader.getPrice()) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1742283428982L) {
                    System.out.println(duration + "");
                }
                return;
            }

            // The runner-up is used when the best is the finished loader itself, or when
            // shouldSkipPair matches the pair. nextLoaders[1] may be null, which leaves nextLoader
            // null.
            if (nextLoaders[0].equals(justFinishedLoader) || shouldSkipPair(StringDecryptor.decrypt(""), justFinishedLoader, nextLoaders[0])) {
                nextLoader = nextLoaders[1];
            } else {
                nextLoader = nextLoaders[0];
            }
            logLoader(StringDecryptor.decrypt(""), nextLoaders[1], sceneId);
        }

        // When the controller's ad source is a LoaderCache, its cached loaders also compete. A
        // cached candidate replaces the pick above only if it has a strictly higher price.
        if (adController.getAdSource() instanceof LoaderCache) {
            LoaderCache loaderCache = (LoaderCache) adController.getAdSource();
            AdLoader[] bestLoaders = loaderCache.getLoaders(adController.getPlacementName(),
                null, true);
            if (bestLoaders != null && bestLoaders[0] != null) {
                logLoader(StringDecryptor.decrypt(""), bestLoaders[0], sceneId);
                logLoader(StringDecryptor.decrypt(""), bestLoaders[1], sceneId);
                // Same early exit as above: a cached loader priced above the finished one leaves
                // its floor unchanged.
                if (bestLoaders[0].getPrice() > justFinishedLoader.getPrice()) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1742283428982L) {
                        System.out.println(duration + "");
                    }
                    return;
                }

                if (bestLoaders[0].equals(justFinishedLoader)) {
                    // The cached runner-up replaces the earlier pick only if it costs strictly
                    // more; on a tie the selector's pick stays.
                    if (bestLoaders[1] != null && (nextLoader == null || nextLoader.getPrice() < bestLoaders[1].getPrice())) {
                        nextLoader = bestLoaders[1];
                    }
                } else {
                    if (nextLoader == null || nextLoader.getPrice() < bestLoaders[0].getPrice()) {
                        // Like the selector path, a matched pair falls back to the cached
                        // runner-up, which may be null and would then clear an earlier pick.
                        if (shouldSkipPair(StringDecryptor.decrypt(""), justFinishedLoader, bestLoaders[0])) {
                            nextLoader = bestLoaders[1];
                        } else {
                            nextLoader = bestLoaders[0];
                        }
                    }
                }
            }
        }

        logLoader(StringDecryptor.decrypt(""), nextLoader, sceneId);
        // With no competitor at all, the floor is set to the loader's own price.
        if (nextLoader == null) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + justFinishedLoader.getPrice());
            justFinishedLoader.setFloorPrice(justFinishedLoader.getPrice());
        } else {
            // Adds one unit to the competitor's base price using BigDecimal, then caps the result
            // at the loader's own price. Example: own price 50 and competitor base 30 give min(50,
            // 31) = 31; with own price 30.5 the floor is 30.5.
            double raisedPrice = BigDecimal.valueOf(nextLoader.getBasePrice())
                .add(BigDecimal.valueOf(1.0))
                .doubleValue();
            double finalPrice = Math.min(justFinishedLoader.getPrice(), raisedPrice);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + finalPrice);
            justFinishedLoader.setFloorPrice(finalPrice);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Stores the number of primary sources read by hasPrimary and isPrimaryDouble; zero or a
     * negative value makes hasPrimary false.
     */
    public static void setPrimaryCount(int 总数) {
        long startTime = System.currentTimeMillis();
        // The counter is created on the first call; later calls reuse the same AtomicInteger and
        // only overwrite its value.
        if (primaryCount == null) {
            primaryCount = new AtomicInteger(总数);
        }
        primaryCount.set(总数);
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + 总数);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 刚完成的加载器属于指定分组时，按需设定价格并再次启动
     */
    public static void tryDispatchLoader(AdLoadController2 controller, AdLoader justFinishedLoader) {
        long startTime = System.currentTimeMillis();
        // A loader outside the one group that startLoader accepts is ignored completely, before
        // any price settling.
        if (justFinishedLoader == null || justFinishedLoader.getSourceInfo() == null || !StringDecryptor.decrypt("").equals(justFinishedLoader.getSourceInfo().getGroupName())) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A null controller skips settling but still allows the restart below.
        if (controller != null) {
            // The floor price is settled only when isFlag1Set() is true and the load succeeded; a
            // failed load is only logged.
            if (controller.isFlag1Set()) {
                if (justFinishedLoader.isLoadSuccess()) {
                    settleBidPrice(controller, justFinishedLoader);
                } else {
                    logLoader(StringDecryptor.decrypt(""), justFinishedLoader, "");
                }
            } else {
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + controller.isFlag1Set());
                }
            }
        }

        // Same quota gate as in dispatchLoaders, but the restart below does not consume or
        // decrement either quota.
        if (isUninitialized() || isExhausted()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }

        // The index passed is -1, and it only shows up in logs. startLoader does nothing if this
        // loader reports isLoadStarted() as true.
        startLoader(justFinishedLoader, STATE_UNSET);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Writes one log line with the loader's group, price, type, ids, status, its own scene id and
     * the caller's scene id. A null loader produces no output.
     */
    private static void logLoader(String from, AdLoader loader, String sceneId) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + from)
                + StringDecryptor.decrypt("") + (loader.getSourceInfo() != null ? loader.getSourceInfo().getGroupName() : StringDecryptor.decrypt(""))
                + StringDecryptor.decrypt("") + loader.getPrice() +
                StringDecryptor.decrypt("") + loader.getAdType() +
                StringDecryptor.decrypt("") + loader.getPositionId() +
                StringDecryptor.decrypt("") + loader.getSourceId() +
                StringDecryptor.decrypt("") + loader.getStrategyId() +
                StringDecryptor.decrypt("") + loader.getLoadStatus() +
                StringDecryptor.decrypt("") + loader.getSceneId() +
                StringDecryptor.decrypt("") + sceneId);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 刚完成的加载器与候选加载器是否同属指定分组且均未被排除
     *
     * @param controllerTagToLog   log打印使用
     * @param justFinishedLoader   刚加载完成的loader
     * @param matchedLoader        候选loader
     */
    public static boolean shouldSkipPair(String controllerTagToLog, AdLoader justFinishedLoader, AdLoader matchedLoader) {
        long startTime = System.currentTimeMillis();
        // Without a positive primary count, no pair is matched, so settleBidPrice takes the best
        // candidate unless that candidate is the finished loader.
        if (!hasPrimary() || justFinishedLoader == null || justFinishedLoader.getSourceInfo() == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return false;
        }

        String primaryGroupNameForFinished = justFinishedLoader.getSourceInfo().getGroupName();
        // The finished loader must belong to the expected group and must not be excluded.
        if (!StringDecryptor.decrypt("").equals(primaryGroupNameForFinished) || justFinishedLoader.isExcluded()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return false;
        }

        String primaryGroupNameForNext = null;
        if (matchedLoader != null && matchedLoader.getSourceInfo() != null) {
            primaryGroupNameForNext = matchedLoader.getSourceInfo().getGroupName();
        } else {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return false;
        }

        // The candidate must pass the same group and exclusion test. Only when both loaders pass
        // does the method return true, and settleBidPrice then takes the runner-up instead.
        if (!StringDecryptor.decrypt("").equals(primaryGroupNameForNext) || matchedLoader.isExcluded()) {
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(controllerTagToLog, StringDecryptor.decrypt("") + primaryGroupNameForNext);
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return false;
        }

        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(controllerTagToLog, StringDecryptor.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
        return true;
    }


    /**
     * Loads one loader unless it is null, already started, has no source info, or belongs to
     * another group. index only labels the log messages.
     */
    public static void startLoader(AdLoader loader, int index) {
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.isLoadStarted() || loader.getSourceInfo() == null) {
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(LOG_TAG,
                        StringDecryptor.decrypt("") + index + StringDecryptor.decrypt(""));
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        // The group check comes after the null check on getSourceInfo(), so getGroupName() is
        // never called on a missing source info.
        if (!StringDecryptor.decrypt("").equals(loader.getSourceInfo().getGroupName())) {
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(LOG_TAG,
                        StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + loader.getSourceInfo().getGroupName());
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283428982L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG,
                    StringDecryptor.decrypt("") + index + StringDecryptor.decrypt(""));

        }
        // This is the only load() call in the class, so every dispatch path in the class passes
        // the guards above.
        loader.load();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isUninitialized() {
        long startTime = System.currentTimeMillis();
        // True only when both quotas are -1. The counters start at 0, so this stays false until
        // setSlotCounts is called with -1 for both.
        boolean result = firstSlots.get() == STATE_UNSET && secondSlots.get() == STATE_UNSET;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 设置加载坑位数量
     */
    public static void setSlotCounts(int 第一坑, int 第二坑) {
        long startTime = System.currentTimeMillis();
        // Values are stored as given, with no range check. A 0 in either quota blocks dispatch
        // through isExhausted, -1 in both makes isUninitialized true, and a negative value in one
        // quota blocks only that slot.
        firstSlots.set(第一坑);
        secondSlots.set(第二坑);
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + firstSlots.get() + StringDecryptor.decrypt("") + secondSlots.get());
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283428982L) {
            System.out.println(duration + "");
        }
    }


}
