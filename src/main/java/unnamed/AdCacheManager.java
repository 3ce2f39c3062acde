/*
 * Keeps, per cache key, a sorted set of ad loader slots and decides which cached loader to hand
 * out. Loaders enter one at a time through addLoader3 or in batches through addEntries and
 * storeEntries, where reorderCandidates trims each set toward the configured retry count. Readers
 * such as selectLoader, selectLoaders, hasMatchingLoader and countLoaders first run filterActive,
 * which drops slots that need reloading, are flagged or are consumed, reports them, and may
 * request preloads through logLoaderState. pickCandidate lets a preferred source or sub-source
 * beat the head among slots of equal priority. All state lives in entryMap, whose sets are mostly
 * edited in place, so callers holding a set see later changes.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Public methods such as isIdle, isConfigEnabled and handleTrimLevel are called from the filtering
 * and selection paths. A subclass overriding them changes which slots count as idle, whether idle
 * slots are skipped, and what happens when a set empties during filtering.
 */
public abstract class AdCacheManager {

    /**
     * Base tag for every AdLogger call made through this instance. The String constructor appends
     * a separator and a suffix to it, so instances made with the no-argument constructor all share
     * the base tag.
     */
    public String logTag = StringDecryptor.decrypt("");

    /**
     * While true, reorderCandidates returns at once, so sets can grow past the retry count without
     * trimming and without preload requests for trimmed loaders. Filtering and selection still run
     * normally.
     */
    public boolean paused = false;

    /**
     * Maps a cache key to a set kept in LoaderSlot's own order. first() is the slot that
     * findBestLoader and reorderCandidates treat as the head. The sets are edited in place almost
     * everywhere; removeFromCache is the one path that swaps in a new set object for a key.
     */
    public final Map<String, ConcurrentSkipListSet<LoaderSlot>> entryMap = new ConcurrentHashMap<>();

    /**
     * Holds one shared logger, preference store, timer and executor. They are created when this
     * nested class is first loaded, and the private constructor stops anyone from making an
     * instance.
     */
    public static class AdProviders {

        private static final AdLogger3 loggerImpl = new DefaultLogger();

        private static final LoaderCache preferenceImpl = new PreferenceImpl();

        private static final AdTimer timerImpl = new AdLoaderRegistry();

        private static final AdLoaderStore executorImpl = new AdLoaderManager();

        /**
         * Returns the shared instance. The finally block measures elapsed time and prints it only
         * when it exceeds a fixed threshold, and it leaves the returned value unchanged. The same
         * timing wrapper surrounds every method in this class.
         */
        public static LoaderCache getPreference() {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                return preferenceImpl;
            } finally {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1742283428989L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        }

        public static AdLoaderStore getExecutor() {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                return executorImpl;
            } finally {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1742283428989L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        }

        public static AdTimer getTimer() {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                return timerImpl;
            } finally {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1742283428989L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        }

        public static AdLogger3 getLogger() {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                return loggerImpl;
            } finally {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1742283428989L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        }

        private AdProviders() {
        }
    }

    public AdCacheManager() {
    }

    /**
     * Appends a separator and str to the base tag, giving this instance its own log tag.
     */
    public AdCacheManager(String str) {
        this.logTag += StringDecryptor.decrypt("") + str;
    }

    /**
     * Delegates to AdProviders, so every caller of these four static getters receives the same
     * instance for the life of the process.
     */
    public static AdLoaderStore getExecutor() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return AdProviders.getExecutor();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static LoaderCache getPreference() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return AdProviders.getPreference();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static AdTimer getTimer() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return AdProviders.getTimer();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static AdLogger3 getLogger() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return AdProviders.getLogger();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Unlike getExecutor, this builds a fresh AdLoaderManager on every call, named with a prefix
     * plus str. Nothing here keeps the result, so repeated calls return distinct instances.
     */
    public static AdLoaderStore newExecutor(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return new AdLoaderManager(StringDecryptor.decrypt("") + str);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Passes str unchanged to the new store, while newExecutor and newLogger put a prefix in front
     * of it.
     */
    public static LoaderCache newPreference(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return new PreferenceImpl(str);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static AdLogger3 newLogger(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return new DefaultLogger(StringDecryptor.decrypt("") + str);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Passes a new empty exclusion set, so only slots whose loaders are already consumed are
     * skipped. storeEntries empties the caller's set after copying its slots.
     */
    public void addEntries(String key, Set<LoaderSlot> set) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            storeEntries(key, set, new HashSet<>());
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Returns the live set for key without filtering, or null when the key is absent. Changes the
     * caller makes to the returned set change the cache itself.
     */
    public Set<LoaderSlot> getEntries(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return fetchEntries(key, false);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Builds a text listing of the position ids for key, in set order. An unknown key yields only
     * the leading fixed text. applyAdStatus stores this listing on the position config just before
     * reporting.
     */
    public String describeEntries(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
            ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet = this.entryMap.get(key);
            if (concurrentSkipListSet != null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(key);
                sb.append(StringDecryptor.decrypt(""));
                Iterator<LoaderSlot> it = concurrentSkipListSet.iterator();
                while (it.hasNext()) {
                    AdLoader adLoader = it.next().loader;
                    sb.append(adLoader.getPositionId());
                    sb.append(StringDecryptor.decrypt(""));
                }
            }
            return sb.toString();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * A live view of the map's values. Sets added or replaced later show up through it, and no
     * filtering is applied.
     */
    public Collection<? extends SortedSet<LoaderSlot>> getAllSets() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return this.entryMap.values();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Mode 1 accepts only loaders that render natively or as express ads. Any other mode accepts
     * only loaders that do neither. findLoader uses this to match the requested render kind.
     */
    private boolean checkAdState(AdLoader adLoader, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (i == 1) {
                if (adLoader.isNativeRender() || adLoader.isExpressRender()) {
                    return true;
                }
                return false;
            }
            if (!adLoader.isNativeRender() && !adLoader.isExpressRender()) {
                return true;
            }
            return false;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Drops every slot whose loader has both the same strategy id and the same position id as any
     * loader in the list, so several distinct slots that share those ids are all removed. An empty
     * or null list returns the set untouched, and a null set returns null.
     */
    private ConcurrentSkipListSet<LoaderSlot> excludeLoaders(ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet, List<AdLoader> list) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (list == null || list.size() == 0) {
                return concurrentSkipListSet;
            }
            if (concurrentSkipListSet == null) {
                return null;
            }
            if (concurrentSkipListSet.size() == 0) {
                return concurrentSkipListSet;
            }
            ArrayList<LoaderSlot> arrayList = new ArrayList<>();
            Iterator<LoaderSlot> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
                LoaderSlot next = it.next();
                // Set to true as soon as one listed loader matches this slot, which ends the inner
                // scan early.
                boolean z = false;
                Iterator<AdLoader> it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        AdLoader next2 = it2.next();
                        if (next.loader.getStrategyId().equals(next2.getStrategyId()) && next.loader.getPositionId().equals(next2.getPositionId())) {
                            z = true;
                            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + next2.getPositionId());
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!z) {
                    arrayList.add(next);
                }
            }
            // The survivors are gathered first and the set is rebuilt with clear followed by
            // addAll. The same set object is returned, so references held by callers stay valid,
            // but between the two calls other threads can see an empty set.
            concurrentSkipListSet.clear();
            concurrentSkipListSet.addAll(arrayList);
            return concurrentSkipListSet;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Reports one removal or state event. Code and status come from filterActive: 1 for slots that
     * need reloading, 2 for consumed loaders, and 3 together with flag status 2, 4, 8 or 16. A
     * null loader reports nothing.
     */
    private void applyAdStatus(AdLoader adLoader, int code, int status) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (adLoader == null) {
                return;
            }
            AdPositionConfig adPositionConfig = adLoader.getPositionConfig();
            LoaderConfig loaderConfig = adLoader.getLoaderConfig();
            String reason = null;
            // The key is read only when a loader config exists. A null or empty key skips the
            // snapshot of the set's contents on the position config.
            String cacheKey = loaderConfig != null ? adLoader.getLoaderConfig().getCacheKey() : null;
            if (!TextUtils.isEmpty(cacheKey)) {
                adPositionConfig.setCacheInfo(describeEntries(cacheKey));
            }
            // Only code 3 gets a reason string, and statuses 4 and 8 share one reason. Every other
            // code or status reports a null reason.
            if (code == 3) {
                if (status == 4 || status == 8) {
                    reason = StringDecryptor.decrypt("");
                } else if (status == 2) {
                    reason = StringDecryptor.decrypt("");
                } else if (status == 16) {
                    reason = StringDecryptor.decrypt("");
                }
            }
            StatReporter2.reportFull(adPositionConfig, cacheKey, code, adLoader.getPositionId(), reason);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Fallback used by removeLoader when removal by equality fails. It searches a copy of the set
     * for a slot wrapping the very same loader object (reference identity) and removes only the
     * first such slot. A null slot returns without touching the map.
     */
    private void removeFromCache(String key, ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet, LoaderSlot loaderSlot) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (loaderSlot == null) {
                return;
            }
            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + loaderSlot.loader.getPositionId());
            ArrayList<LoaderSlot> arrayList = new ArrayList<>(concurrentSkipListSet);
            LoaderSlot loaderSlot2 = null;
            Iterator<LoaderSlot> it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    LoaderSlot loaderSlot3 = it.next();
                    if (loaderSlot3.loader == loaderSlot.loader) {
                        loaderSlot2 = loaderSlot3;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (loaderSlot2 != null) {
                arrayList.remove(loaderSlot2);
            }
            // The rebuilt set replaces the map entry, so the key now points to a new object. A
            // caller still holding the old set keeps the contents it had before the removal.
            this.entryMap.put(key, new ConcurrentSkipListSet<>(arrayList));
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Runs only when the request names a source or sub-source; otherwise the given slot comes back
     * unchanged. It gathers usable slots with the given slot's priority and returns the best one
     * by source preference, so a preferred source can win over the head without crossing a
     * priority boundary.
     */
    private LoaderSlot pickCandidate(AdRequest2 request, LoaderSlot loaderSlot, ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet) {
        LoaderSlot result = loaderSlot;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String key = request.getCacheKey();
            String source = request.getPreferredSource();
            String subSource = request.getPreferredSubSource();
            boolean includeIdle = request.isIncludeIdle();
            boolean checkBlocked = request.isCheckBlocked();
            if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(subSource)) {
                List<LoaderSlot> arrayList = new ArrayList<>();
                // Priorities are compared with exact double equality, so slightly different values
                // count as different priorities.
                double priority = loaderSlot.loader.getPriority();
                Iterator<LoaderSlot> it = concurrentSkipListSet.iterator();
                // Collect the leading run of loaders that share the given slot's priority
                while (it.hasNext()) {
                    LoaderSlot next = it.next();
                    AdLoader adLoader = next.loader;
                    // Slots that lack a loader, need reloading, are consumed, or are the given
                    // slot itself are skipped before the priority test. Such ineligible slots
                    // therefore never end the run, whatever their priority.
                    if (adLoader == null || next.shouldLoad() || adLoader.isConsumed() || next == loaderSlot) {
                        continue;
                    }
                    // Idle slots are skipped only when the request excludes idle ones and the ad
                    // switch reads on. This is the same idle rule selectLoader applies.
                    if (!includeIdle && isConfigEnabled() && isIdle(adLoader)) {
                        AdLogger.log(this.logTag, new StringBuilder()
                                .append(StringDecryptor.decrypt(""))
                                .append(key)
                                .append(StringDecryptor.decrypt(""))
                                .append(adLoader.getPositionId())
                                .append(StringDecryptor.decrypt(""))
                                .append(adLoader.getLoaderConfig() == null ? "" : adLoader.getLoaderConfig().getGroupKey())
                                .append(StringDecryptor.decrypt(""))
                                .toString());
                        continue;
                    }
                    // With block checks on, slots still inside their timeout window are skipped
                    // before the priority test, so the returned peer is never a blocked one. The
                    // given slot itself is not checked here.
                    if (checkBlocked && AdLoadTracker3.isWithinTimeout(adLoader)) {
                        continue;
                    }
                    // The first eligible slot at another priority ends the scan, and later slots
                    // are not examined. Example: given slot A at priority 5, then B at 5, C at 5,
                    // D at 4 and E at 5; the list becomes A, B, C, and E is never reached.
                    if (priority != adLoader.getPriority()) {
                        break;
                    }
                    // The given slot is added only once a peer is found, so the list is either
                    // empty or holds at least two entries.
                    if (arrayList.size() == 0) {
                        arrayList.add(loaderSlot);
                    }
                    arrayList.add(next);
                }
                // With no peer, the given slot is kept and only a log line is written.
                if (arrayList.size() > 0) {
                    // Exact source match first, then sub-source match, then older slots first
                    Collections.sort(arrayList, (loaderSlot4, loaderSlot5) -> {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        try {
                            boolean equals = loaderSlot4.loader.getSource().equals(source);
                            boolean equals2 = loaderSlot5.loader.getSource().equals(source);
                            boolean z2 = loaderSlot4.loader.getSubSource() != null && loaderSlot4.loader.getSubSource().equals(subSource);
                            boolean z3 = loaderSlot5.loader.getSubSource() != null && loaderSlot5.loader.getSubSource().equals(subSource);
                            // When both slots match the source, or both match only the sub-source,
                            // or neither matches, creation time decides, earlier first. The
                            // comparator never returns 0, so equal creation times order by
                            // argument position. Example: A and C match the source with create
                            // times 100 and 200, and B matches only the sub-source; the result is
                            // A, C, B.
                            if (equals && equals2) {
                                return loaderSlot4.getCreateTime() < loaderSlot5.getCreateTime() ? -1 : 1;
                            }
                            if (equals) {
                                return -1;
                            }
                            if (equals2) {
                                return 1;
                            }
                            if (z2 && z3) {
                                return loaderSlot4.getCreateTime() < loaderSlot5.getCreateTime() ? -1 : 1;
                            }
                            if (z2) {
                                return -1;
                            }
                            if (z3) {
                                return 1;
                            }
                            return loaderSlot4.getCreateTime() < loaderSlot5.getCreateTime() ? -1 : 1;
                        } finally {
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1742283428991L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }
                    });
                    logCandidates(arrayList, key, source, subSource);
                    // The head after sorting wins, and it may be the given slot itself.
                    result = arrayList.get(0);
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                            + StringDecryptor.decrypt("")
                            + result.loader.getSource()
                            + StringDecryptor.decrypt("")
                            + result.loader.getPositionId());
                } else {
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                            + StringDecryptor.decrypt("")
                            + loaderSlot.loader.getPositionId());
                }
            }
            return result;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Builds one multi-line debug record: the request key, the preferred source and sub-source,
     * then for each candidate in sorted order its source, sub-source, position id, ad name, ecpm
     * and create time. It only logs and changes no state.
     */
    private void logCandidates(List<LoaderSlot> list, String key, String source, String subSource) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(key);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(StringDecryptor.decrypt(""));
            sb.append(source);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(subSource);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(StringDecryptor.decrypt(""));
            new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA);
            for (LoaderSlot loaderSlot : list) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.loader.getSource());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.loader.getSubSource());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.loader.getPositionId());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.loader.getAdInfo().getName());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.loader.getEcpm());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(loaderSlot.getCreateTime());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(StringDecryptor.decrypt(""));
            }
            sb.append(StringDecryptor.decrypt(""));
            AdLogger.log(this.logTag, sb.toString());
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Compares ecpm, not priority, and returns the loader with the larger value. Ties go to the
     * first argument, and a null on either side returns the other one.
     */
    private AdLoader higherPriority(AdLoader adLoader, AdLoader adLoader2) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (adLoader == null) {
                return adLoader2;
            }
            if (adLoader2 == null) {
                return adLoader;
            }
            if (adLoader.getEcpm() >= adLoader2.getEcpm()) {
                return adLoader;
            }
            return adLoader2;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428991L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Returns true when the filtered set for key holds at least one loader with a positive cache
     * count. Filtering has side effects: it can remove slots, report them and dispatch loads, so
     * calling this is not a pure check.
     */
    private boolean shouldLoad(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (key == null) {
                return false;
            }
            if (entryMap.containsKey(key)) {
                ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet = entryMap.get(key);
                if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                    concurrentSkipListSet = filterActive(concurrentSkipListSet);
                }
                ArrayList<LoaderSlot> arrayList = new ArrayList<>();
                if (concurrentSkipListSet != null) {
                    Iterator<LoaderSlot> it = concurrentSkipListSet.iterator();
                    while (it.hasNext()) {
                        LoaderSlot next = it.next();
                        AdLoader adLoader = next.loader;
                        if (adLoader != null && adLoader.getCacheCount() > 0) {
                            arrayList.add(next);
                        }
                    }
                }
                return !arrayList.isEmpty();
            }
            return false;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * With the ad switch off it only logs. With the switch on, a loader whose cache count is zero
     * and that has a config is handed to AdLoaderHelper.preload, with loader1 as the reference.
     * filterActive and reorderCandidates both call this right after removing such a loader, so
     * removing an empty loader is followed by a preload request.
     */
    private void logLoaderState(AdLoader adLoader, AdLoader adLoader1) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (!AdConfigManager2.isAdSwitchOn()) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader.getAdInfo().getName() + StringDecryptor.decrypt("") + adLoader.getSource() + " " + adLoader.getPositionId() + " " + adLoader.getPriority() + StringDecryptor.decrypt(""));
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader.getSource() + " " + adLoader.getPositionId() + StringDecryptor.decrypt(""));
                return;
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Loaders still holding cached ads, or lacking a config, get only log lines and no
            // preload.
            if (adLoader != null && adLoader.getCacheCount() == 0) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader.getAdInfo().getName() + StringDecryptor.decrypt("") + adLoader.getSource() + " " + adLoader.getPositionId() + " " + adLoader.getPriority() + StringDecryptor.decrypt(""));
                if (adLoader.getLoaderConfig() != null) {
                    AdLoaderHelper.preload(adLoader, adLoader1);
                } else {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader.getAdInfo().getName() + StringDecryptor.decrypt("") + adLoader.getSource() + " " + adLoader.getPositionId() + " " + adLoader.getPriority() + StringDecryptor.decrypt(""));
                return;
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader.getAdInfo().getName() + StringDecryptor.decrypt("") + adLoader.getSource() + " " + adLoader.getPositionId() + " " + adLoader.getPriority() + StringDecryptor.decrypt(""));
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428991L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Trims the set toward the configured retry count and acts only when the set is larger than
     * that count. Non-trimmable slots are kept, and so are trimmable slots that hold cached ads or
     * are consumed. Trimmable slots that need reloading are removed outright. The remaining empty,
     * unconsumed trimmable slots compete for the retry-count budget by ecpm.
     */
    private void reorderCandidates(ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (paused) {
                return;
            }
            if (concurrentSkipListSet == null || concurrentSkipListSet.size() < 1) {
                return;
            }
            // With no reference loader, the head slot's loader is used. Its config later decides
            // whether candidates over the budget are still usable.
            if (adLoader == null) {
                adLoader = concurrentSkipListSet.first().loader;
            }
            // The retry count is read on every call. A count of 0 means any non-empty set is
            // trimmed and every candidate is over budget.
            int retryCount = AdConfigManager2.getInstance().getRetryCount();
            if (concurrentSkipListSet.size() > retryCount) {
                ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet2 = new ConcurrentSkipListSet<>();
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + retryCount + StringDecryptor.decrypt("") + concurrentSkipListSet.size());
                // The head is captured before any removal. Its loader is passed to logLoaderState
                // as the preload reference for each loader removed below.
                LoaderSlot first = concurrentSkipListSet.first();
                ArrayList<LoaderSlot> arrayList = new ArrayList<>();
                Iterator<LoaderSlot> it = concurrentSkipListSet.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    LoaderSlot next = it.next();
                    AdLoader adLoader2 = next.loader;
                    if (!adLoader2.isTrimmable()) {
                        concurrentSkipListSet2.add(next);
                    } else {
                        if (next.shouldLoad()) {
                            // The slot is removed from the live set inside the loop. The skip-list
                            // iterator is weakly consistent, so this does not throw and the
                            // removed slot is not visited again.
                            boolean remove = concurrentSkipListSet.remove(next);
                            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader2.getSource() + StringDecryptor.decrypt("") + adLoader2.getPositionId() + StringDecryptor.decrypt("") + adLoader2.getPriority() + StringDecryptor.decrypt("") + remove + StringDecryptor.decrypt("") + Integer.toHexString(next.hashCode()));
                            logLoaderState(adLoader2, first.loader);
                        } else if (adLoader2.getCacheCount() != 0 || adLoader2.isConsumed()) {
                            concurrentSkipListSet2.add(next);
                        } else {
                            arrayList.add(next);
                        }
                    }
                }
                // Higher ecpm comes first. At equal ecpm the newer slot, with the larger create
                // time, comes first. The comparator never returns 0.
                Collections.sort(arrayList, (loaderSlot, loaderSlot2) -> {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    try {
                        if (loaderSlot.loader.getEcpm() > loaderSlot2.loader.getEcpm()) {
                            return -1;
                        }
                        if (loaderSlot.loader.getEcpm() < loaderSlot2.loader.getEcpm()) {
                            return 1;
                        }
                        return loaderSlot.getCreateTime() > loaderSlot2.getCreateTime() ? -1 : 1;
                    } finally {
                        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                        if (currentTimeMillis3 > 1742283428991L) {
                            System.out.println(currentTimeMillis3 + "");
                        }
                    }
                });
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + arrayList.size());
                // Example: retry count 2 and candidates with ecpm 10, 8 (newer), 8 (older) and 3.
                // The first two are kept. The older 8 and the 3 stay only if the reference
                // loader's config or their own parent config accepts them, or their ref count is
                // positive; otherwise they are removed and a preload is requested.
                if (arrayList.size() > retryCount) {
                    int i = 0;
                    Iterator<LoaderSlot> it2 = arrayList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        LoaderSlot next2 = it2.next();
                        if (++i <= retryCount) {
                            concurrentSkipListSet2.add(next2);
                        } else {
                            AdLoader adLoader3 = next2.loader;
                            boolean z = adLoader.getLoaderConfig() != null && adLoader.getLoaderConfig().isLoaderUsable(adLoader3);
                            boolean z2 = adLoader3.getParentConfig() != null && adLoader3.getParentConfig().isLoaderUsable(adLoader3);
                            if (z || z2 || adLoader3.getRefCount() > 0) {
                                concurrentSkipListSet2.add(next2);
                                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader3.getSource() + StringDecryptor.decrypt("") + adLoader3.getPositionId() + StringDecryptor.decrypt("") + adLoader3.getPriority() + StringDecryptor.decrypt("") + Integer.toHexString(next2.hashCode()));
                            } else {
                                boolean remove2 = concurrentSkipListSet.remove(next2);
                                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader3.getSource() + StringDecryptor.decrypt("") + adLoader3.getPositionId() + StringDecryptor.decrypt("") + adLoader3.getPriority() + StringDecryptor.decrypt("") + remove2 + StringDecryptor.decrypt("") + Integer.toHexString(next2.hashCode()));
                                logLoaderState(adLoader3, first.loader);
                            }
                        }
                    }
                } else {
                    concurrentSkipListSet2.addAll(arrayList);
                }
                // The kept set is compared by size with the live set, which has already lost the
                // removed slots. A rebuild happens only when something is kept and the sizes
                // differ, so a pass that keeps nothing leaves the live set as the in-loop removals
                // left it.
                if (concurrentSkipListSet2.size() > 0 && concurrentSkipListSet2.size() != concurrentSkipListSet.size()) {
                    concurrentSkipListSet.clear();
                    concurrentSkipListSet.addAll(concurrentSkipListSet2);
                }
                // Debug dump per slot. The age printed is elapsedRealtime minus the create time,
                // divided by 1000, so creation times are read on the elapsed-realtime clock and
                // shown in seconds.
                if (AppBootstrap.isConfigLoaded()) {
                    for (LoaderSlot loaderSlot : concurrentSkipListSet) {
                        AdLoader adLoader4 = loaderSlot.loader;
                        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adLoader4.getSource() + StringDecryptor.decrypt("") + adLoader4.getPositionId() + StringDecryptor.decrypt("") + Integer.toHexString(loaderSlot.hashCode()) + StringDecryptor.decrypt("") + (adLoader4.getCacheCount() == 0) + StringDecryptor.decrypt("") + ((SystemClock.elapsedRealtime() - loaderSlot.getCreateTime()) / 1000L) + StringDecryptor.decrypt("") + adLoader4.getEcpm());
                    }
                }
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428991L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Looks at keys equal to a prefixed ad position id, a prefixed secondary id, or the group key,
     * and takes the head slot of each non-empty set. Among those heads only a strictly higher ecpm
     * replaces the current best, so ties keep the first one in key iteration order.
     */
    private AdLoader findBestLoader(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String decrypt = adLoader.getLoaderConfig() != null ? StringDecryptor.decrypt("") + adLoader.getLoaderConfig().getAdPosId() : "";
            String decrypt2 = adLoader.getLoaderConfig() != null ? StringDecryptor.decrypt("") + adLoader.getLoaderConfig().getSecondaryId() : "";
            String str = "";
            String groupKey = adLoader.getLoaderConfig() != null ? adLoader.getLoaderConfig().getGroupKey() : str;
            LoaderSlot loaderSlot = null;
            try {
                for (String next : this.entryMap.keySet()) {
                    if (next.equals(decrypt) || next.equals(decrypt2) || next.equals(groupKey)) {
                        ConcurrentSkipListSet<LoaderSlot> concurrentSkipListSet = this.entryMap.get(next);
                        if (concurrentSkipListSet != null && concurrentSkipListSet.size() != 0) {
                            if (loaderSlot == null) {
                                // first() throws NoSuchElementException if another thread empties
                                // the set after the size check. The catch below then ends the
                                // whole scan and keeps the best head found so far.
                                loaderSlot = concurrentSkipListSet.first();
                            } else if (loaderSlot.loader.getEcpm() < concurrentSkipListSet.first().loader.getEcpm()) {
                                loaderSlot = concurrentSkipListSet.first();
                            }
                        }
                    }
                }
            } catch (NoSuchElementException unused) {
            }
            // Returns the given loader only when it beats the best head by ecpm. Otherwise it
            // returns the best head's loader, or null when no matching set had a slot. Example:
            // best head 12 and given 15 returns the given loader; given 12 returns the head's
            // loader.
            if (loaderSlot == null || !(loaderSlot.loader.getEcpm() < adLoader.getEcpm())) {
                return loaderSlot != null ? loaderSlot.loader : null;
            }
            return adLoader;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Numbers the loaders in set order starting at i. Example: start 1 over three slots gives 1,
     * 2, 3. A null set is ignored.
     */
    private void updateCacheIndex(ConcurrentSkipListSet<LoaderSlot> set, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (set == null) {
                return;
            }
            for (LoaderSlot loaderSlot : set) {
                loaderSlot.loader.setCacheIndex(i);
                i++;
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Removes the slot for loader under key. It first tries LoaderSlot equality and, if that
     * fails, loader identity through removeFromCache. A null key, an unknown key or an empty set
     * does nothing. Otherwise dispatchLoaders runs on the set fetched at the start of the call.
     */
    public void removeLoader(String key, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // This log line runs before the null check, so even a null key is logged.
            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key);
            if (key == null) {
                return;
            }
            if (entryMap.containsKey(key)) {
                ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                            + StringDecryptor.decrypt("") + set.toString());
                }
                if (!set.isEmpty()) {
                    // A fresh slot is built only to probe removal. Whether remove succeeds depends
                    // on LoaderSlot's equality rules.
                    LoaderSlot loaderSlot = LoaderSlot.create(loader);
                    boolean remove = set.remove(loaderSlot);
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + remove);
                    if (remove) {
                        AdLogger.log(this.logTag, new StringBuilder()
                                .append(StringDecryptor.decrypt("")).append(key)
                                .append(StringDecryptor.decrypt(""))
                                .append(loader.getPositionId())
                                .append(StringDecryptor.decrypt(""))
                                .append(loader.getLoaderConfig() == null ? "" : loader.getLoaderConfig().getGroupKey())
                                .append(StringDecryptor.decrypt("")).toString());
                        if (AppBootstrap.isConfigLoaded()) {
                            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                    + StringDecryptor.decrypt("") + set.toString());
                        }
                    } else {
                        removeFromCache(key, set, loaderSlot);
                        if (AppBootstrap.isConfigLoaded()) {
                            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                    + StringDecryptor.decrypt("") + entryMap.get(key).toString());
                        }
                    }
                    AdLoadManager.dispatchLoaders(set, false);
                }
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Returns the first slot in set order whose loader is present, unconsumed, of the given ad
     * style, and of the render kind chosen by i. Slots that need reloading are passed over. It
     * neither filters the set nor marks the loader used, so the same loader can be returned again.
     */
    public AdLoader findLoader(String key, String adStyle, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (adStyle == null) {
                return null;
            }
            if (!entryMap.containsKey(key)) {
                return null;
            }
            ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
            if (set == null) {
                return null;
            }
            for (LoaderSlot loaderSlot : set) {
                if (!loaderSlot.shouldLoad()) {
                    AdLoader loader = loaderSlot.loader;
                    if (loader != null && !loader.isConsumed() && adStyle.equals(loader.getAdStyle())
                            && checkAdState(loader, i)) {
                        return loader;
                    }
                }
            }
            return null;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * With the ad switch off, includeAll is true, so any slot left after filtering counts. With it
     * on, keys outside the targeted path count only loaders holding cached ads.
     */
    public boolean hasAvailable(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return hasMatchingLoader(key, null, null, !isConfigEnabled());
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Passes includeAll straight through, with no source preference.
     */
    public boolean hasLoaders(String key, boolean includeAll) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return hasMatchingLoader(key, null, null, includeAll);
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Counts the slots left after filtering. With includeAll, every present loader counts;
     * otherwise idle ones, with no cached ads and no fallback, are left out. Example: three slots
     * with cache counts 2, 0 (fallback) and 0 give 3 with includeAll and 2 without.
     */
    public int countLoaders(String key, boolean includeAll) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (key == null) {
                return 0;
            }
            if (entryMap.containsKey(key)) {
                ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                if (set != null && !set.isEmpty()) {
                    set = filterActive(set);
                }
                List<LoaderSlot> list = new ArrayList<>();
                if (set != null) {
                    for (LoaderSlot loaderSlot : set) {
                        AdLoader loader = loaderSlot.loader;
                        if (loader != null) {
                            if (includeAll) {
                                list.add(loaderSlot);
                                continue;
                            }
                            if (isIdle(loader)) {
                                continue;
                            }
                            list.add(loaderSlot);
                        }
                    }
                }
                return list.size();
            }
            return 0;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public void handleTrimLevel(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283428991L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * A loader counts as idle when it is present, holds no cached ads and is not a fallback. A
     * null loader is never idle.
     */
    public boolean isIdle(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return loader != null && loader.getCacheCount() == 0 && !loader.isFallback();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Empties the set in place and keeps the key mapped, so later additions reuse the same set
     * object. Nothing is reported or dispatched.
     */
    public void clearLoaders(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (key == null) {
                return;
            }
            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                    + StringDecryptor.decrypt(""));
            if (entryMap.containsKey(key)) {
                ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                if (set != null) {
                    set.clear();
                    if (AppBootstrap.isConfigLoaded()) {
                        AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                + StringDecryptor.decrypt("") + set.toString());
                    }
                }
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Reads the global ad switch on every call. selectLoader, pickCandidate and the availability
     * checks consult it to decide whether idle loaders are skipped.
     */
    public boolean isConfigEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return AdConfigManager2.isAdSwitchOn();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Filters the set first, with the side effects that brings, then takes one of two paths. For
     * keys with a particular prefix whose requested source is whitelisted, a slot must match the
     * source or the sub-source and, unless includeAll is set, must not be idle. For other keys,
     * includeAll alone answers true; otherwise a positive cache count is needed.
     */
    public boolean hasMatchingLoader(String key, String source, String subSource, boolean includeAll) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (key == null) {
                return false;
            }
            if (entryMap.containsKey(key)) {
                ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                if (set != null && !set.isEmpty()) {
                    set = filterActive(set);
                }
                if (set != null && !set.isEmpty()) {
                    if (key.startsWith(StringDecryptor.decrypt(""))
                            && AdConfigManager2.getInstance().isInWhitelist(source)) {
                        for (LoaderSlot loaderSlot : set) {
                            AdLoader loader = loaderSlot.loader;
                            boolean matched = !TextUtils.isEmpty(loader.getSource()) && loader.getSource().equals(source)
                                    || !TextUtils.isEmpty(loader.getSubSource()) && loader.getSubSource().equals(subSource);
                            if (!includeAll && isIdle(loader) || !matched) {
                                continue;
                            }
                            return true;
                        }
                    } else {
                        if (includeAll) {
                            return true;
                        }
                        // This path tests the cache count directly, so a fallback loader with no
                        // cached ads counts here only with includeAll. The targeted path accepts
                        // such a loader through isIdle.
                        for (LoaderSlot loaderSlot : set) {
                            if (loaderSlot.loader.getCacheCount() > 0) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Walks the filtered set in order and returns the first usable loader, letting pickCandidate
     * swap in a same-priority peer that better matches the preferred source. Unless previewing,
     * the returned loader is marked used. Returns null when the key is absent, the set empties
     * during filtering, or every slot is skipped.
     */
    public AdLoader selectLoader(AdRequest2 request) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String key = request.getCacheKey();
            boolean preview = request.isPreview();
            String source = request.getPreferredSource();
            String subSource = request.getPreferredSubSource();
            AdLoader currentLoader = request.getCurrentLoader();
            boolean checkBlocked = request.isCheckBlocked();
            boolean includeIdle = request.isIncludeIdle();
            // An absent key returns null before the set is touched. A key mapped to null or to an
            // empty set falls through to the final null.
            if (!entryMap.containsKey(key)) {
                return null;
            }
            ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
            if (set != null && !set.isEmpty()) {
                ConcurrentSkipListSet<LoaderSlot> activeSet = filterActive(set);
                if (activeSet.isEmpty()) {
                    return null;
                }
                // Computed once per call. In targeted mode, slots that match neither the source
                // nor the sub-source are skipped without a log line or report.
                boolean targeted = key.startsWith(StringDecryptor.decrypt(""))
                        && AdConfigManager2.getInstance().isInWhitelist(source);
                // Records that the request's current loader was skipped as blocked. If another
                // loader is then returned, the current loader's position gets a report with value
                // 1.
                boolean currentSkipped = false;
                for (LoaderSlot loaderSlot : activeSet) {
                    AdLoader loader1 = loaderSlot.loader;
                    int adType = loader1.getAdType();
                    if (targeted) {
                        boolean matched = !TextUtils.isEmpty(loader1.getSource()) && loader1.getSource().equals(source)
                                || !TextUtils.isEmpty(loader1.getSubSource()) && loader1.getSubSource().equals(subSource);
                        if (!matched) {
                            continue;
                        }
                    }
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + source
                            + StringDecryptor.decrypt("") + subSource);
                    // An idle slot is only logged and skipped. No report is made for it.
                    if (!includeIdle && isConfigEnabled() && isIdle(loader1)) {
                        AdLogger.log(this.logTag, new StringBuilder()
                                .append(StringDecryptor.decrypt("")).append(key)
                                .append(StringDecryptor.decrypt(""))
                                .append(loader1.getPositionId())
                                .append(StringDecryptor.decrypt(""))
                                .append(loader1.getPriority())
                                .append(StringDecryptor.decrypt(""))
                                .append(loader1.getLoaderConfig() == null ? "" : loader1.getLoaderConfig().getGroupKey())
                                .append(StringDecryptor.decrypt(""))
                                .toString());
                    } else {
                        // The candidate may differ from loaderSlot. pickCandidate filters its
                        // peers by the blocked check, but it can return the original slot
                        // unchecked, which is why the block test follows here.
                        AdLoader loader2 = pickCandidate(request, loaderSlot, activeSet).loader;
                        if (!checkBlocked || !AdLoadTracker3.isWithinTimeout(loader2)) {
                            if (currentSkipped && loader2 != currentLoader) {
                                StatReporter2.reportPosition(currentLoader.getPositionConfig(), 1);
                            }
                            if (AppBootstrap.isConfigLoaded()) {
                                if (preview) {
                                    AdLogger.log(this.logTag, new StringBuilder()
                                            .append(StringDecryptor.decrypt(""))
                                            .append(key)
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader2.getPositionId())
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader2.getLoaderConfig() == null ? "" : loader2.getLoaderConfig().getGroupKey())
                                            .append(StringDecryptor.decrypt("")).toString());
                                } else {
                                    AdLogger.log(this.logTag, new StringBuilder()
                                            .append(StringDecryptor.decrypt(""))
                                            .append(key)
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader2.getPositionId())
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader2.getLoaderConfig() == null ? "" : loader2.getLoaderConfig().getGroupKey())
                                            .append(StringDecryptor.decrypt("")).toString());
                                }
                            }
                            if (AppBootstrap.isConfigLoaded()) {
                                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                        + StringDecryptor.decrypt("") + activeSet.toString());
                            }
                            if (!preview) {
                                loader2.markUsed();
                            }
                            // The cache ecpm on the position config is reset to -1 even in preview
                            // mode.
                            loader2.getPositionConfig().setCacheEcpm(-1.0);
                            return loader2;
                        }
                        AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                + StringDecryptor.decrypt("")
                                + loader2.getPositionId()
                                + StringDecryptor.decrypt("") + adType
                                + StringDecryptor.decrypt("") + loader2.getAdStyle()
                                + StringDecryptor.decrypt(""));
                        // A blocked current loader is noted, not reported, and the scan goes on.
                        // Any other blocked candidate is reported with value 1 before the scan
                        // moves to the next slot.
                        if (currentLoader != null && loader2 == currentLoader) {
                            currentSkipped = true;
                            continue;
                        }
                        StatReporter2.reportPosition(loader2.getPositionConfig(), 1);
                    }
                }
            }
            return null;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Collects up to two loaders from the filtered set in order. When a source or sub-source is
     * preferred, pickCandidate then adjusts the result around the last accepted slot. The array
     * always has length 2 and unused positions stay null. Unless previewing, every returned loader
     * is marked used.
     */
    public AdLoader[] selectLoaders(AdRequest2 request) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String key = request.getCacheKey();
            boolean preview = request.isPreview();
            String source = request.getPreferredSource();
            String subSource = request.getPreferredSubSource();
            AdLoader currentLoader = request.getCurrentLoader();
            boolean checkBlocked = request.isCheckBlocked();
            AdLoader[] loaders = new AdLoader[2];
            // An absent key or a set emptied by filtering returns the empty two-slot array, and
            // nothing is marked used.
            if (!entryMap.containsKey(key)) {
                return loaders;
            }
            ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
            LoaderSlot lastSlot = null;
            int count;
            if (set != null && !set.isEmpty()) {
                set = filterActive(set);
                if (set.isEmpty()) {
                    return loaders;
                }
                Iterator<LoaderSlot> iterator = set.iterator();
                AdLogger.log(this.logTag, StringDecryptor.decrypt(""));
                boolean targeted = key.startsWith(StringDecryptor.decrypt(""))
                        && AdConfigManager2.getInstance().isInWhitelist(source);
                int index = 0;
                count = 0;
                // The loop stops after two accepted loaders or at the end of the set. index
                // advances only on acceptance, so blocked, mismatched or paired-away slots do not
                // use up a position.
                while (iterator.hasNext() && index < 2) {
                    AdLogger.log(this.logTag, StringDecryptor.decrypt("") + index);
                    LoaderSlot loaderSlot = iterator.next();
                    AdLoader loader1 = loaderSlot.loader;
                    boolean matched = !TextUtils.isEmpty(loader1.getSource()) && loader1.getSource().equals(source)
                            || !TextUtils.isEmpty(loader1.getSubSource()) && loader1.getSubSource().equals(subSource);
                    if (!targeted || matched) {
                        // A blocked slot is logged. If it is the request's current loader it is
                        // only logged; any other gets a position report of 1.
                        if (checkBlocked && AdLoadTracker3.isWithinTimeout(loader1)) {
                            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                    + StringDecryptor.decrypt("")
                                    + loader1.getPositionId()
                                    + StringDecryptor.decrypt("")
                                    + loader1.getAdType()
                                    + StringDecryptor.decrypt("")
                                    + loader1.getAdStyle()
                                    + StringDecryptor.decrypt(""));
                            if (currentLoader != null && loader1 == currentLoader) {
                                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                                        + loader1.getSource()
                                        + StringDecryptor.decrypt("")
                                        + loader1.getPositionId()
                                        + StringDecryptor.decrypt(""));
                            } else {
                                StatReporter2.reportPosition(loader1.getPositionConfig(), 1);
                            }
                        } else {
                            if (AppBootstrap.isConfigLoaded()) {
                                String groupKey = "";
                                if (preview) {
                                    StringBuilder builder = new StringBuilder()
                                            .append(StringDecryptor.decrypt(""))
                                            .append(key)
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader1.getPositionId())
                                            .append(StringDecryptor.decrypt(""));
                                    if (loader1.getLoaderConfig() != null) {
                                        groupKey = loader1.getLoaderConfig().getGroupKey();
                                    }
                                    AdLogger.log(this.logTag,
                                            builder.append(groupKey).append(StringDecryptor.decrypt("")).toString());
                                } else {
                                    StringBuilder builder = new StringBuilder()
                                            .append(StringDecryptor.decrypt(""))
                                            .append(key)
                                            .append(StringDecryptor.decrypt(""))
                                            .append(loader1.getPositionId())
                                            .append(StringDecryptor.decrypt(""));
                                    if (loader1.getLoaderConfig() != null) {
                                        groupKey = loader1.getLoaderConfig().getGroupKey();
                                    }
                                    AdLogger.log(this.logTag,
                                            builder.append(groupKey).append(StringDecryptor.decrypt("")).toString());
                                }
                            }
                            if (AppBootstrap.isConfigLoaded()) {
                                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                        + StringDecryptor.decrypt("") + set.toString());
                            }
                            // shouldSkipPair sees the loader already in position 0, which is null
                            // on the first acceptance, and decides whether the candidate may go
                            // with it. When it returns true, the slot is passed over without a
                            // report.
                            if (!AdLoadManager.shouldSkipPair(this.logTag, loaders[0], loader1)) {
                                loader1.getPositionConfig().setCacheEcpm(-1.0);
                                // count mirrors index after each acceptance, so it ends as the
                                // number of filled positions.
                                count = index + 1;
                                loaders[index] = loader1;
                                index = count;
                                lastSlot = loaderSlot;
                            }
                        }
                    }
                }
            } else {
                lastSlot = null;
                count = 0;
            }
            // The rearrangement runs only when something was accepted and a preference exists.
            // pickCandidate searches the peers of the last accepted slot.
            if (count > 0 && (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(subSource))) {
                AdLoader picked = pickCandidate(request, lastSlot, set).loader;
                // Examples with two results: A and B both at priority 5 with C picked gives C, A,
                // and B is dropped. A at 6 and B at 5 with C picked gives A, C. B picked at equal
                // priority gives B, A. A picked leaves the order unchanged.
                if (count == 2) {
                    AdLoader first = loaders[0];
                    AdLoader second = loaders[1];
                    if (picked != first && picked != second) {
                        if (first.getPriority() == second.getPriority()) {
                            loaders[0] = picked;
                            loaders[1] = first;
                        } else {
                            loaders[1] = picked;
                        }
                    } else if (first.getPriority() == second.getPriority()
                            && second == picked) {
                        AdLoader swap = loaders[0];
                        loaders[0] = loaders[1];
                        loaders[1] = swap;
                    }
                } else {
                    // With one result, the picked loader replaces it, and it may be the same
                    // loader.
                    loaders[0] = picked;
                }
            }
            if (!preview) {
                for (int i = 0; i < 2; i++) {
                    AdLoader loader = loaders[i];
                    if (loader != null) {
                        loader.markUsed();
                    }
                }
            }
            return loaders;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Merges a batch of slots into the set for key. Slots whose loaders are consumed are added to
     * the caller's exclusion set, so that set must be mutable and keeps what it collects across
     * calls. The remaining slots join the key's set, which is created on first use; then the set
     * is trimmed, the batch is emptied and loads are dispatched.
     */
    public void storeEntries(String key, Set<LoaderSlot> set, Set<LoaderSlot> excluded) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                    + StringDecryptor.decrypt(""));
            // A null or empty batch only logs, and no set is created for the key.
            if (set != null && !set.isEmpty()) {
                for (LoaderSlot loaderSlot : set) {
                    if (loaderSlot != null && loaderSlot.loader.isConsumed()) {
                        excluded.add(loaderSlot);
                    }
                }
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                        + StringDecryptor.decrypt("") + set.toString());
                ConcurrentSkipListSet<LoaderSlot> target = entryMap.get(key);
                if (target == null) {
                    target = new ConcurrentSkipListSet<>();
                    entryMap.put(key, target);
                }
                // The exclusion test relies on LoaderSlot equality and hashing. Slots placed in
                // excluded by earlier calls are also rejected.
                if (excluded != null && excluded.size() != 0) {
                    for (LoaderSlot loaderSlot : set) {
                        if (!excluded.contains(loaderSlot)) {
                            target.add(loaderSlot);
                            continue;
                        }
                        AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                                + StringDecryptor.decrypt("")
                                + loaderSlot.loader.getPositionId()
                                + StringDecryptor.decrypt(""));
                    }
                } else {
                    target.addAll(set);
                }
                // The reference loader is the first one in the batch's own iteration order, taken
                // before the batch is cleared. For a HashSet that order is not insertion order.
                reorderCandidates(target, set.iterator().next().loader);
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                        + StringDecryptor.decrypt("") + target.toString());
                // Clearing the caller's set hands its slots over to the cache. The batch holds
                // nothing afterwards, excluded slots included.
                set.clear();
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                        + StringDecryptor.decrypt("") + set.toString());
                // dispatchLoaders gets true here, while the removal and filtering paths pass
                // false.
                AdLoadManager.dispatchLoaders(target, true);
            } else {
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                        + StringDecryptor.decrypt(""));
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Works like hasAvailable but passes a source and sub-source, which only affect keys on the
     * targeted path of hasMatchingLoader.
     */
    public boolean hasLoaderFor(String key, String source, String subSource) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return hasMatchingLoader(key, source, subSource, !isConfigEnabled());
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Lists every key with a particular prefix, followed by its set's text form and a blank line.
     * dumpOtherKeys lists exactly the keys this skips, so together they cover every key with a
     * non-null set.
     */
    public String dumpCache() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            StringBuffer buffer = new StringBuffer(StringDecryptor.decrypt(""));
            for (String key : entryMap.keySet()) {
                if (key.startsWith(StringDecryptor.decrypt(""))) {
                    ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                    if (set != null) {
                        buffer.append(key);
                        buffer.append(StringDecryptor.decrypt(""));
                        buffer.append(set.toString());
                        buffer.append("\n");
                        buffer.append("\n");
                    }
                }
            }
            return buffer.toString();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428991L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Adds the cache loader of one loader to the set for key. Null, non-cacheable and consumed
     * loaders are rejected with at most a log line. The loader config decides which mark is
     * applied and whether the set is trimmed afterwards.
     */
    public void addLoader3(String key, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (loader == null) {
                return;
            }
            boolean cacheable = loader.isCacheable();
            String empty = "";
            if (!cacheable) {
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(this.logTag, new StringBuilder()
                            .append(StringDecryptor.decrypt("")).append(key)
                            .append(StringDecryptor.decrypt(""))
                            .append(loader.getPositionId())
                            .append(StringDecryptor.decrypt(""))
                            .append(loader.getLoaderConfig() != null
                                    ? loader.getLoaderConfig().getGroupKey() : empty)
                            .append(StringDecryptor.decrypt("")).toString());
                }
                return;
            }
            if (loader.isConsumed()) {
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(this.logTag, new StringBuilder()
                            .append(StringDecryptor.decrypt("")).append(key)
                            .append(StringDecryptor.decrypt(""))
                            .append(loader.getPositionId())
                            .append(StringDecryptor.decrypt(""))
                            .append(loader.getLoaderConfig() != null
                                    ? loader.getLoaderConfig().getGroupKey() : empty)
                            .append(StringDecryptor.decrypt("")).toString());
                }
                return;
            }
            LoaderConfig config = loader.getLoaderConfig();
            boolean reorder;
            // Bidding or realtime bidding marks the loader as bidding and trims the set. Otherwise
            // cache-first or cache-last marks it and skips trimming. Neither flag, or no config at
            // all, trims without a mark. Bidding is checked first, so a bidding config that also
            // says cache-first is treated as bidding.
            if (config != null) {
                if (!config.isBidding() && !config.isRealtimeBidding()) {
                    if (config.isCacheFirst()) {
                        loader.markCacheFirst();
                        reorder = false;
                    } else if (!config.isCacheLast()) {
                        reorder = true;
                    } else {
                        loader.markCacheLast();
                        reorder = false;
                    }
                } else {
                    loader.markBidding();
                    reorder = true;
                }
            } else {
                reorder = true;
            }
            // The new slot wraps the cache loader returned by the loader, not the loader itself.
            // The trimming and index steps below still use the original loader and its config.
            AdLoader cacheLoader = loader.getCacheLoader();
            ConcurrentSkipListSet<LoaderSlot> set;
            if (entryMap.containsKey(key)) {
                set = entryMap.get(key);
                // A key mapped to null gets a new set, which the put further down stores.
                if (set == null) {
                    set = new ConcurrentSkipListSet<>();
                }
            } else {
                set = new ConcurrentSkipListSet<>();
                entryMap.put(key, set);
            }
            set.add(LoaderSlot.create(cacheLoader));
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(this.logTag, new StringBuilder().append(StringDecryptor.decrypt(""))
                        .append(key).append(StringDecryptor.decrypt(""))
                        .append(cacheLoader.getPositionId())
                        .append(StringDecryptor.decrypt(""))
                        .append(cacheLoader.getPriority())
                        .append(StringDecryptor.decrypt(""))
                        .append(cacheLoader.getLoaderConfig() != null
                                ? cacheLoader.getLoaderConfig().getGroupKey() : empty)
                        .append(StringDecryptor.decrypt("")).toString());
            }
            if (reorder) {
                reorderCandidates(set, loader);
            }
            // Indexes start at 1 only when the config enables indexing and a next loader exists,
            // and at 0 otherwise. Example: three slots with indexing on and a next loader get 1,
            // 2, 3.
            updateCacheIndex(set,
                    config != null && config.isIndexEnabled() && loader.getNextLoader() != null ? 1 : 0);
            // Repeating the put for keys already present is what stores the replacement set
            // created for a null mapping.
            entryMap.put(key, set);
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key
                        + StringDecryptor.decrypt("") + set.toString());
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Lists every key without the prefix that dumpCache selects, in the same key, text form and
     * blank line format.
     */
    public String dumpOtherKeys() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            StringBuffer buffer = new StringBuffer(StringDecryptor.decrypt(""));
            for (String key : entryMap.keySet()) {
                if (key.startsWith(StringDecryptor.decrypt(""))) {
                    continue;
                }
                ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
                if (set != null) {
                    buffer.append(key);
                    buffer.append(StringDecryptor.decrypt(""));
                    buffer.append(set.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
            return buffer.toString();
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * With filter set, a non-empty set goes through filterActive, with its removals, reports and
     * dispatch. Without it, the live set is returned as is. A null key, an absent key or a key
     * mapped to null gives null.
     */
    public Set<LoaderSlot> fetchEntries(String key, boolean filter) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (key == null) {
                return null;
            }
            if (!entryMap.containsKey(key)) {
                return null;
            }
            ConcurrentSkipListSet<LoaderSlot> set = entryMap.get(key);
            if (filter && set != null && set.size() > 0) {
                set = filterActive(set);
            }
            return set;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428990L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Walks the set and removes slots that need reloading, carry flag status 4, 8, 2 or 16, or
     * hold consumed loaders, reporting each through applyAdStatus. The checks run in that order,
     * so a slot with several flags is reported once, with the first match. The set is edited in
     * place and returned; when anything was removed, loads are dispatched on it, and an emptied
     * set triggers handleTrimLevel.
     */
    public ConcurrentSkipListSet<LoaderSlot> filterActive(ConcurrentSkipListSet<LoaderSlot> set) {
        ConcurrentSkipListSet<LoaderSlot> result = set;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (set == null) {
                return null;
            }
            // Ends as the ad type of the last slot visited. It stays -1 only for an empty set, and
            // then handleTrimLevel is never reached because nothing changed.
            int adType = -1;
            List<AdLoader> list = new ArrayList<>();
            // stays set once any slot has been dropped during this pass
            boolean changed = false;
            for (LoaderSlot loaderSlot : set) {
                AdLoader loader = loaderSlot.loader;
                // Read before any branch runs; it decides below whether a removed loader gets a
                // preload request.
                boolean idle = loader.getCacheCount() == 0;
                adType = loader.getAdType();
                boolean remove;
                if (loaderSlot.shouldLoad()) {
                    applyAdStatus(loader, 1, 0);
                    remove = set.remove(loaderSlot);
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + loader.getSource()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId() + StringDecryptor.decrypt("")
                            + loader.getPriority()
                            + StringDecryptor.decrypt("") + remove);
                    changed = true;
                } else if (loader.hasStatus(4)) {
                    applyAdStatus(loader, 3, 4);
                    remove = set.remove(loaderSlot);
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + loader.getSource()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId() + StringDecryptor.decrypt("")
                            + loader.getPriority()
                            + StringDecryptor.decrypt(""));
                    changed = true;
                } else if (loader.hasStatus(8)) {
                    applyAdStatus(loader, 3, 8);
                    remove = set.remove(loaderSlot);
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + loader.getSource()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId() + StringDecryptor.decrypt("")
                            + loader.getPriority()
                            + StringDecryptor.decrypt(""));
                    changed = true;
                } else if (!loader.hasStatus(2)) {
                    // The slot is removed, but remove is forced to false. Its loader therefore
                    // joins the list, and excludeLoaders later removes every other slot with the
                    // same strategy id and position id.
                    if (loader.hasStatus(16)) {
                        applyAdStatus(loader, 3, 16);
                        set.remove(loaderSlot);
                        AdLogger.log(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + loader.getSource()
                                + StringDecryptor.decrypt("")
                                + loader.getPositionId() + StringDecryptor.decrypt("")
                                + loader.getPriority()
                                + StringDecryptor.decrypt(""));
                        changed = true;
                        remove = false;
                    } else if (loader.isConsumed()) {
                        applyAdStatus(loader, 2, 0);
                        remove = set.remove(loaderSlot);
                        AdLogger.log(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + loader.getSource()
                                + StringDecryptor.decrypt("")
                                + loader.getPositionId() + StringDecryptor.decrypt("")
                                + loader.getPriority()
                                + StringDecryptor.decrypt(""));
                        changed = true;
                        // Consumed loaders get idle set to false, so no preload is requested for
                        // them even when they hold no cached ads.
                        idle = false;
                    } else {
                        remove = false;
                    }
                } else {
                    applyAdStatus(loader, 3, 2);
                    remove = set.remove(loaderSlot);
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + loader.getSource()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId() + StringDecryptor.decrypt("")
                            + loader.getPriority()
                            + StringDecryptor.decrypt(""));
                    changed = true;
                }
                // For a removed idle loader, findBestLoader picks the better of this loader and
                // the matching cache heads by ecpm, and that loader becomes the preload reference
                // passed to logLoaderState.
                if (changed && idle) {
                    AdLoader bestLoader = findBestLoader(loader);
                    logLoaderState(loaderSlot.loader, bestLoader);
                }
                if (changed && !remove) {
                    list.add(loader);
                }
            }
            if (list.size() != 0) {
                // excludeLoaders returns the same set object, so result still refers to set.
                result = excludeLoaders(set, list);
                list.clear();
            }
            if (changed) {
                if (result == null || result.size() == 0) {
                    handleTrimLevel(adType);
                }
                // Runs only when something changed, and passes false. A pass that removes nothing
                // makes no reports and no dispatches.
                AdLoadManager.dispatchLoaders(result, false);
            }
            return result;
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1742283428989L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }
}
