/*
 * Picks at most one cached ad loader slot per position ID from two cache sources. Each slot is
 * screened by a chain of filters, and the survivors are merged by price. A call passes the filter
 * chain built in the constructor to a composite selector. Each child selector walks its sorted
 * sets from AdCacheManager and keeps at most one accepted slot per set, and the composite merges
 * the child maps, preferring the higher price. fetchAds runs a full fetch, drops positions whose
 * winner is still loading and gives the map to the listener. requestAd runs a non-full fetch and
 * posts the slot for one position, or null, to a callback through ThreadUtil.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Each instance builds its own filter chain and selector tree, but all instances read the same
 * static caches through AdCacheManager and AdConfigCache.
 */
public class AdLoaderPool2 {
    /**
     * Tag for the pool-level summaries written by logLoaders and requestAd.
     */
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * May be null; fetchAds then still runs the selection and its logging but delivers nothing.
     */
    private final AdLoadListener listener;
    private final AdSelector poolSelector;
    /**
     * Head of the filter chain; every selectAll call receives it as the per-slot predicate.
     */
    private final AdFilter selector;

    /** 秒 -> 毫秒 */
    public static final int MILLIS_PER_SECOND = 1000;
    /** 一分钟（毫秒） */
    public static final int TIMEOUT_MS = 60 * 1000;
    /** 默认过期系数（分钟），过期阈值 = TIMEOUT_MS * 过期系数 */
    public static final int DEFAULT_TIMEOUT_FACTOR = 10;

    public AdLoaderPool2(AdLoadListener adLoadListener) {
        this.listener = adLoadListener;

        // 组合筛选器：时间 -> 价格 -> 校验
        AdFilter timeout = new TimeoutFilter(null);
        AdFilter price = new PriceFilter(timeout);
        // Each ChainedFilter asks its next filter first and runs its own test only if that one
        // accepted. Checks therefore run innermost first: TimeoutFilter, then PriceFilter, then
        // ValidityFilter. A rejection skips every later check and its log line.
        this.selector = new ValidityFilter(price);

        // 候选集合生成器：合并两个缓存来源
        AdSelector fallback = new FallbackSelector();
        AdSelector priority = new PrioritySelector();
        // Child order matters because the fallback map is merged first. On equal price in a
        // non-full fetch, a priority slot replaces it only with a later load time. In a full fetch
        // the fallback slot object is the one kept and possibly marked loading.
        this.poolSelector = new CompositeSelector(fallback, priority);
    }

    public interface AdFilter {
        /**
         * Returns true to keep a slot; the implementations here also log the decision.
         */
        boolean accept(LoaderSlot slot);
    }

    /**
     * Base for links of the filter chain; a null next marks the innermost link, which treats the
     * upstream result as accepted.
     */
    public static abstract class ChainedFilter implements AdFilter {
        public AdFilter next;
        public ChainedFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Looks up the frequency config through AdConfigCache on every call, so a config change is
         * seen by the next slot checked; returns null when nothing is cached, and callers then use
         * their own fallback.
         */
        public AdConfig2.AdConfigData getConfig() {
            long s = System.currentTimeMillis();
            AdConfig2.AdConfigData config = (AdConfigCache.loadFrequencyConfig() != null)
                    ? AdConfigCache.loadFrequencyConfig().config : null;
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428733L) System.out.println(_t + "");
            return config;
        }
    }

    public interface AdSelector {
        /**
         * Maps position ID to the chosen slot; isFullFetch switches between overwriting with
         * loading slots and the keep-first rule.
         */
        HashMap<Integer, LoaderSlot> selectAll(AdFilter filter, boolean isFullFetch);
    }

    public static final class ValidityFilter extends ChainedFilter {
        public ValidityFilter(AdFilter next) { super(next); }

        /**
         * Rejects a slot whose loader reports it as consumed, but only after the inner filters
         * have accepted it.
         */
        @Override public boolean accept(LoaderSlot slot) {
            long s = System.currentTimeMillis();
            // In the chain built by the constructor, next is the PriceFilter, so the time and
            // price checks have already run when the consumed check starts.
            boolean accept = (next == null) || next.accept(slot);
            if (accept) {
                boolean ok = !slot.loader.isConsumed();
                AdLogger.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + slot.loader.getPositionId()
                                + StringDecryptor.decrypt("") + slot.loader.getAdId()
                                + StringDecryptor.decrypt("") + slot.loader.isConsumed()
                                + StringDecryptor.decrypt("") + (ok ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""))
                );
                accept = ok;
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428734L) System.out.println(_t + "");
            return accept;
        }
    }

    public static final class TimeoutFilter extends ChainedFilter {
        public TimeoutFilter(AdFilter next) { super(next); }

        @Override public boolean accept(LoaderSlot slot) {
            long s = System.currentTimeMillis();
            boolean accept = (next == null) || next.accept(slot);
            if (accept) {
                // The factor counts minutes, so the cut-off is factor × 60 000 ms. Without a
                // cached config it is 10, giving 600 000 ms.
                int timeoutFactor = (getConfig() != null) ? getConfig().timeoutFactor : DEFAULT_TIMEOUT_FACTOR;
                long createdAt = slot.getLoadTime();
                // Age is measured on elapsedRealtime, so getLoadTime must be stamped on the same
                // boot-based clock for the age to mean anything.
                long ageMs = SystemClock.elapsedRealtime() - createdAt;
                int positionId = slot.loader.getPositionId();
                String pid = slot.loader.getAdId();

                boolean pass;
                // A slot flagged expired is rejected whatever its age; the age is still computed
                // because the log reports it in seconds.
                if (slot.isExpired()) {
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + positionId
                                    + StringDecryptor.decrypt("") + pid
                                    + StringDecryptor.decrypt("") + (ageMs / MILLIS_PER_SECOND)
                                    + StringDecryptor.decrypt("")
                    );
                    pass = false;
                } else {
                    // The comparison is strict: with factor 10, a slot 599 999 ms old passes and
                    // one exactly 600 000 ms old fails. The long cast makes the multiplication
                    // long, so a large factor cannot wrap an int.
                    pass = ageMs < (long) timeoutFactor * TIMEOUT_MS;
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + positionId
                                    + StringDecryptor.decrypt("") + pid
                                    + StringDecryptor.decrypt("") + (ageMs / MILLIS_PER_SECOND)
                                    + StringDecryptor.decrypt("") + timeoutFactor
                                    + StringDecryptor.decrypt("") + (pass ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""))
                    );
                }
                accept = pass;
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428735L) System.out.println(_t + "");
            return accept;
        }
    }

    public static final class PriceFilter extends ChainedFilter {
        public PriceFilter(AdFilter next) { super(next); }

        @Override public boolean accept(LoaderSlot slot) {
            long s = System.currentTimeMillis();
            boolean accept = (next == null) || next.accept(slot);
            if (accept) {
                AdLoader loader = slot.loader;
                int positionId = loader.getPositionId();
                double price = loader.getPrice();

                boolean matched = false;
                boolean pass = false;

                // Only the first rule whose positionId equals the loader's decides the result; the
                // break means later rules for the same position are never read.
                List<AdConfig2.PositionRule> rules = (getConfig() != null) ? getConfig().rules : null;
                if (rules != null) {
                    for (AdConfig2.PositionRule rule : rules) {
                        if (positionId == rule.positionId) {
                            matched = true;
                            // The floor is inclusive: with minPrice 5.0, a price of 5.0 passes and
                            // 4.99 fails.
                            pass = price >= rule.minPrice;
                            AdLogger.log(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + positionId
                                            + StringDecryptor.decrypt("") + loader.getAdId()
                                            + StringDecryptor.decrypt("") + price
                                            + StringDecryptor.decrypt("") + rule.minPrice
                                            + StringDecryptor.decrypt("") + (pass ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""))
                            );
                            break;
                        }
                    }
                }

                // A missing config, a null rule list or no matching rule all leave pass false, so
                // a position without a price rule is rejected rather than let through.
                if (!matched) {
                    AdLogger.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + positionId
                                    + StringDecryptor.decrypt("") + loader.getAdId()
                                    + StringDecryptor.decrypt("") + price
                                    + StringDecryptor.decrypt("")
                    );
                }

                accept = pass;
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428733L) System.out.println(_t + "");
            return accept;
        }
    }

    /**
     * Reads the sorted sets held by AdCacheManager.getLogger() and reports, per position, the
     * first slot of each set that the filter accepts.
     */
    public static final class FallbackSelector implements AdSelector {
        private FallbackSelector() {}

        @Override public HashMap<Integer, LoaderSlot> selectAll(AdFilter filter, boolean isFullFetch) {
            long s = System.currentTimeMillis();
            // An empty collection is only logged; the loop then does nothing and an empty map is
            // returned.
            Collection<? extends SortedSet<LoaderSlot>> logs = AdCacheManager.getLogger().getLoaderSets();

            if (logs.size() == 0) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            HashMap<Integer, LoaderSlot> results = new HashMap<>();
            // Each set is scanned in its own sort order and contributes at most one slot, because
            // both branches below break at the first accepted slot. Rejected slots before it are
            // skipped once the filter has logged them.
            for (SortedSet<LoaderSlot> logSet : logs) {
                LoaderSlot slot;
                for (LoaderSlot loaderSlot : logSet) {
                    slot = loaderSlot;
                    if (filter.accept(slot)) {
                        AdLoader loader = slot.loader;
                        // Suppose set A yields a non-loading slot for position 7 and a later set B
                        // yields a loading one. A full fetch ends with B's slot for position 7,
                        // while a non-full fetch keeps A's.
                        int positionId = loader.getPositionId();

                        // 需加载：未消费的候选直接覆盖
                        // 非加载：每个位置只保留第一个通过筛选的候选
                        if (isFullFetch && slot.isLoading()) {
                            AdLogger.log(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decrypt("") + loader.getAdId()
                                            + StringDecryptor.decrypt("") + loader.getPrice()
                                            + StringDecryptor.decrypt("")
                            );
                            results.put(positionId, slot);
                            break; // 结束当前集合的扫描
                        } else {
                            if (results.get(positionId) == null){
                                AdLogger.log(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("")
                                                + loader.getPositionId()
                                                + StringDecryptor.decrypt("") + loader.getAdId()
                                                + StringDecryptor.decrypt("") + loader.getPrice()
                                );
                                results.put(positionId, slot);
                            }
                            // This break also fires when the position is already filled. A set
                            // whose first accepted slot repeats a known position therefore adds
                            // nothing, not even slots for other positions further down the set.
                            break;
                        }
                    }
                }
            }

            // Only logging follows; the map is returned as built, never null.
            if (results.size() > 0) {
                for (Integer key : results.keySet()) {
                    LoaderSlot slot = results.get(key);
                    AdLoader loader = (slot != null) ? slot.loader : null;
                    if (loader != null) {
                        AdLogger.log(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                                        + key
                                        + StringDecryptor.decrypt("") + loader.getAdId()
                                        + StringDecryptor.decrypt("") + loader.getPrice()
                        );
                    }
                }
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428735L) System.out.println(_t + "");
            return results;
        }
    }

    /**
     * Uses the same scan and keep rules as FallbackSelector, applied to the sets from
     * AdCacheManager.getTimer(); CompositeSelector merges its map second.
     */
    public static final class PrioritySelector implements AdSelector {
        private PrioritySelector() {}

        @Override public HashMap<Integer, LoaderSlot> selectAll(AdFilter filter, boolean isFullFetch) {
            long s = System.currentTimeMillis();
            Collection<? extends SortedSet<LoaderSlot>> treeSets = AdCacheManager.getTimer().getLoaderSets();

            // An empty collection is only logged and leads to an empty result map.
            if (treeSets.size() == 0) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            HashMap<Integer, LoaderSlot> results = new HashMap<>();
            // As in FallbackSelector, each set yields at most its first accepted slot, and a
            // position already present blocks the rest of that set.
            for (SortedSet<LoaderSlot> treeSet : treeSets) {
                LoaderSlot slot;
                for (LoaderSlot loaderSlot : treeSet) {
                    slot = loaderSlot;
                    if (filter.accept(slot)) {
                        AdLoader loader = slot.loader;
                        int positionId = loader.getPositionId();

                        // 需加载：未消费的候选直接覆盖
                        // 非加载：每个位置只保留第一个通过筛选的候选
                        if (isFullFetch && slot.isLoading()) {
                            AdLogger.log(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decrypt("") + loader.getAdId()
                                            + StringDecryptor.decrypt("") + loader.getPrice()
                                            + StringDecryptor.decrypt("")
                            );
                            results.put(positionId, slot);
                            break; // 结束当前集合的扫描
                        } else {
                            if (results.get(positionId) == null) {
                                AdLogger.log(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("")
                                                + loader.getPositionId()
                                                + StringDecryptor.decrypt("") + loader.getAdId()
                                                + StringDecryptor.decrypt("") + loader.getPrice()
                                );
                                results.put(positionId, slot);
                            }
                            break;
                        }
                    }
                }
            }

            if (results.size() > 0) {
                for (Integer key : results.keySet()) {
                    LoaderSlot slot = results.get(key);
                    AdLoader loader = (slot != null) ? slot.loader : null;
                    if (loader != null) {
                        AdLogger.log(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                                        + key
                                        + StringDecryptor.decrypt("") + loader.getAdId()
                                        + StringDecryptor.decrypt("") + loader.getPrice()
                        );
                    }
                }
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428736L) System.out.println(_t + "");
            return results;
        }
    }

    public static final class CompositeSelector implements AdSelector {
        private final List<AdSelector> selectors;
        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array; the children are
         * queried in the order given.
         */
        private CompositeSelector(AdSelector... selectors) { this.selectors = Arrays.asList(selectors); }

        /**
         * 在“全量加载”模式下，对合并后的结果进行清理：
         * - 找出 isLoading() 为 true 的 slot 的索引；
         * - 将这些索引对应的元素从 map 删除；
         * - 为每个删除的 slot 输出日志。
         */
        private void reportPending(HashMap<Integer, LoaderSlot> map) {
            long s = System.currentTimeMillis();
            // 1) 找出需要删除的键
            if (map != null && map.size() > 0) {
                // Keys are gathered first and removed in a second pass, because removing from the
                // map while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> removeList = new ArrayList<>();
                for (Map.Entry<Integer, LoaderSlot> entry : map.entrySet()) {
                    LoaderSlot candidate = entry.getValue();
                    if (candidate.isLoading()) {
                        removeList.add(entry.getKey());
                    }
                }

                // 2) 删除并记录日志
                if (removeList.size() > 0) {
                    for (Integer key : removeList) {
                        LoaderSlot slot_ = map.remove(key);
                        if (slot_ != null) {
                            AdLoader loader = slot_.loader;
                            // The label is chosen bidding first, then realtime, then the default,
                            // so a loader that reports both is labelled as bidding.
                            String adType = StringDecryptor.decrypt(loader.isBidding() ? "" : loader.isRealtime() ? "" : "");
                            AdLogger.log(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + adType
                                            + StringDecryptor.decrypt("") + key
                                            + StringDecryptor.decrypt("") + loader.getSource()
                                            + StringDecryptor.decrypt("") + loader.getAdId()
                                            + StringDecryptor.decrypt("") + loader.getPrice()
                                            + StringDecryptor.decrypt("")
                            );
                        }
                    }
                }
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428734L) System.out.println(_t + "");
        }

        /**
         * Folds one child entry into result: an absent key is added, a higher price replaces the
         * entry, and a tie is settled by the fetch mode.
         */
        private void mergeEntry(HashMap<Integer, LoaderSlot> result,
                                Integer key, LoaderSlot candidate, boolean isFullFetch) {
            long s = System.currentTimeMillis();
            // 不存在就放入
            if (!result.containsKey(key)) {
                result.put(key, candidate);
            } else {
                // 有则比较
                LoaderSlot exist = result.get(key);
                // A null existing slot or loader counts as price 0, so any candidate with a
                // positive price replaces it.
                double existPrice = (exist != null && exist.loader != null)
                        ? exist.loader.getPrice()
                        : 0d;
                // Double.compare is used instead of ==, so NaN ranks above every number. For
                // example, a fallback price of 2.0 against a priority price of 2.5 gives pc > 0,
                // and the priority slot wins.
                int pc = Double.compare(candidate.loader.getPrice(), existPrice);
                if (pc > 0) {
                    result.put(key, candidate);
                } else if (pc == 0) {
                    // 同价：全量加载时合并未消费标记；非加载时保留缓存时间更晚的
                    if (isFullFetch) {
                        // The existing slot object is kept and mutated, not replaced. Marking it
                        // loading makes reportPending drop the whole position from a full-fetch
                        // result, even when only the candidate was loading.
                        if (exist.isLoading() || candidate.isLoading()) exist.setLoading(true);
                    } else {
                        // Equal load times keep the existing entry, which is the slot from the
                        // earlier child.
                        if (exist.getLoadTime() < candidate.getLoadTime()) {
                            result.put(key, candidate);
                        }
                    }
                }
            }
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428734L) System.out.println(_t + "");
        }

        @Override public HashMap<Integer, LoaderSlot> selectAll(AdFilter filter, boolean isFullFetch) {
            long s = System.currentTimeMillis();
            HashMap<Integer, LoaderSlot> combined = new HashMap<>();

            for (AdSelector child : this.selectors) {
                // Each child applies the filter to its own slots; the composite adds no filtering
                // of its own and only merges.
                HashMap<Integer, LoaderSlot> part = child.selectAll(filter, isFullFetch);
                if (part != null) {
                    for (Map.Entry<Integer, LoaderSlot> entry : part.entrySet()) {
                        mergeEntry(combined, entry.getKey(), entry.getValue(), isFullFetch);
                    }
                }
            }

            // Only a full fetch strips loading winners; a non-full fetch returns them, so
            // requestAd can hand back a slot still marked loading.
            if (isFullFetch) reportPending(combined);
            logMapTime(combined);
            long _t = System.currentTimeMillis() - s;
            if (_t > 1742283428734L) System.out.println(_t + "");
            return combined;
        }
    }

    /**
     * Public entry for the pool summary log; it delegates to logLoaders, which needs a non-null
     * map because it calls size().
     */
    public static void logMapTime(HashMap<Integer, LoaderSlot> loaders) {
        long s = System.currentTimeMillis();
        logLoaders(loaders);
        long _t = System.currentTimeMillis() - s;
        if (_t > 1742283428737L) System.out.println(_t + "");
    }

    private static void logLoaders(HashMap<Integer, LoaderSlot> loaders) {
        long s = System.currentTimeMillis();
        // An empty map produces one summary line instead of per-entry lines.
        if (loaders.size() > 0) {
            for (Integer key : loaders.keySet()) {
                LoaderSlot slot = loaders.get(key);
                AdLoader loader = (slot != null) ? slot.loader : null;
                if (loader != null) {
                    // Same label order as reportPending: bidding is checked before realtime.
                    String adType = (loader.isBidding()) ? StringDecryptor.decrypt("") : loader.isRealtime() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                    AdLogger.log(TAG,
                            StringDecryptor.decrypt("") + adType
                                    + StringDecryptor.decrypt("") + key
                                    + StringDecryptor.decrypt("") + loader.getSource()
                                    + StringDecryptor.decrypt("") + loader.getAdId()
                                    + StringDecryptor.decrypt("") + loader.getPrice()
                    );
                }
            }
        } else {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
        }
        long _t = System.currentTimeMillis() - s;
        if (_t > 1742283428736L) System.out.println(_t + "");
    }

    /**
     * 触发加载：筛选 -> 合并所有数据源 -> 回调
     */
    @WorkerThread
    public void fetchAds() {
        long s = System.currentTimeMillis();
        // Full fetch: positions whose winning slot is loading have already been removed by
        // CompositeSelector when the map arrives here.
        HashMap<Integer, LoaderSlot> loaders = poolSelector.selectAll(selector, true);
        if (listener != null) {
            // The listener never receives null; an empty map stands for no candidates.
            listener.onLoaded(loaders != null ? loaders : new HashMap<>());
        }
        long _t = System.currentTimeMillis() - s;
        if (_t > 1742283428736L) System.out.println(_t + "");
    }

    @WorkerThread
    public void requestAd(int positionId, AdResultCallback callback) {
        long s = System.currentTimeMillis();
        // Every position is selected and merged even though only positionId is read, so each call
        // costs as much as a full scan of both sources.
        HashMap<Integer, LoaderSlot> loaders = poolSelector.selectAll(selector, false);
        LoaderSlot rr = loaders.get(positionId);
        // A miss covers both a position absent from every source and one whose slots all failed
        // the filters.
        if (rr == null) {
            // 回调 null
            AdLogger.log(TAG, StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt(""));
            // Both the miss and the hit are delivered through ThreadUtil.execute, not on the
            // calling worker thread. The callback must be non-null because the task dereferences
            // it.
            ThreadUtil.execute(() -> {
                long s_ = System.currentTimeMillis();
                callback.onResult(null);
                long _t_ = System.currentTimeMillis() - s_;
                if (_t_ > 1742283428736L) System.out.println(_t_ + "");
            });
        } else {
            ThreadUtil.execute(() -> {
                long s_ = System.currentTimeMillis();
                // The AdResult is built inside the task, so price and ad info are read when the
                // task runs, not when the slot was picked.
                callback.onResult(new AdResult(rr.loader.getPositionId(), rr.loader.getPrice(), rr.getAdInfo()));
                long _t_ = System.currentTimeMillis() - s_;
                if (_t_ > 1742283428736L) System.out.println(_t_ + "");
            });
        }
        long _t = System.currentTimeMillis() - s;
        if (_t > 1742283428736L) System.out.println(_t + "");
    }
}
