/*
 * Counts ad shows per day and overall, keyed three ways: by position string, by ad type integer
 * and by request source name, saving each set through AdConfigCache. Each stats object is loaded
 * lazily by its private getter. That getter also compares the stored creationTime with the current
 * time and swaps in empty daily maps when TimeUtil.isSameDay reports a different day. recordLoad
 * and recordString increment counts and save them back. The get*Count methods and dump read
 * through the same getters, so a read on a new day also triggers the reset.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public class AdStatsCache {

    /**
     * Per-source daily counts, null until the first getTagStats call loads them.
     */
    private AdConfigCache.SourceShowCounts tagStats;
    /**
     * Per-type counts: two daily maps plus an all-time map that the daily reset leaves untouched.
     */
    private AdConfigCache.TypeShowCounts intStats;
    /**
     * Per-position daily counts, null until getStringStats loads them on first use.
     */
    private AdConfigCache.PositionShowCounts stringStats = null;

    /**
     * Lazy holder: INSTANCE is created when the JVM initializes this nested class, which first
     * happens on the call to get(), and class initialization runs once, so no locking is needed.
     */
    public static class InstanceHolder {
        private static final AdStatsCache INSTANCE = new AdStatsCache();
        public static AdStatsCache get() {
            long startTime = System.currentTimeMillis();
            AdStatsCache instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283428963L) {
                System.out.println(endTime - startTime + "");
            }
            return instance;
        }
        private InstanceHolder() {
        }
    }


    /**
     * Private so that InstanceHolder's INSTANCE is the only instance; callers go through
     * getInstance.
     */
    private AdStatsCache() {
    }

    /**
     * Returns the live position map, not a copy, so recordString's put changes the same object
     * later passed to savePositionShowCounts. A new-day reset here only changes memory; it is
     * handed to savePositionShowCounts on the next recordString.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringStats() {
        long startTime = System.currentTimeMillis();
        if (stringStats == null) {
            stringStats = AdConfigCache.loadPositionShowCounts();
        }
        long creationTime = stringStats.creationTime;
        long currentTime = System.currentTimeMillis();

        // 跨天后重置当天计数
        if (!TimeUtil.isSameDay(currentTime, creationTime)) {
            stringStats.creationTime = System.currentTimeMillis();
            stringStats.adPositionShowCounts = new ConcurrentHashMap<>();
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        // Covers a loaded record whose map is null, so callers can use the @NonNull result
        // directly.
        if (stringStats.adPositionShowCounts == null) {
            stringStats.adPositionShowCounts = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> result = stringStats.adPositionShowCounts;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283428963L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Delegates to InstanceHolder.get(), whose first call creates the instance.
     */
    public static AdStatsCache getInstance() {
        long startTime = System.currentTimeMillis();
        AdStatsCache instance = InstanceHolder.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283428963L) {
            System.out.println(endTime - startTime + "");
        }
        return instance;
    }

    /**
     * Same lazy load and day rollover as getStringStats, but only the two daily maps are replaced;
     * totalTypeShowCounts carries over, which makes getIntHitCount an all-time figure. Null maps
     * are not replaced here, so the loaded record must supply them.
     */
    private AdConfigCache.TypeShowCounts getIntStats() {
        long startTime = System.currentTimeMillis();
        if (intStats == null) {
            intStats = AdConfigCache.loadTypeShowCounts();
        }

        long creationTime = intStats.creationTime;
        long currentTime = System.currentTimeMillis();

        if (!TimeUtil.isSameDay(currentTime, creationTime)) {
            intStats.creationTime = System.currentTimeMillis();
            intStats.todayTypeShowCounts = new ConcurrentHashMap<>();
            intStats.todayTypeShowCountsExcludingSource = new ConcurrentHashMap<>();
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        AdConfigCache.TypeShowCounts result = intStats;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283428963L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Lazy load and day rollover for source counts; on a new day the whole map, including the
     * aggregate key read by getTotalCount, starts empty.
     */
    private AdConfigCache.SourceShowCounts getTagStats() {
        long startTime = System.currentTimeMillis();
        if (tagStats == null) {
            tagStats = AdConfigCache.loadSourceShowCounts();
        }
        long creationTime = tagStats.creationTime;
        long currentTime = System.currentTimeMillis();

        if (!TimeUtil.isSameDay(currentTime, creationTime)) {
            tagStats.creationTime = System.currentTimeMillis();
            tagStats.todaySourceShowCounts = new ConcurrentHashMap<>();
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        AdConfigCache.SourceShowCounts result = tagStats;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283428963L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Records one ad load. The daily and all-time type maps each gain one, and the filtered daily
     * map gains one unless the request's source name equals a fixed name from StringDecryptor.
     * Example: today 5→2 and total 5→40 become 3 and 41 for type 5, while a type first seen today
     * starts at 1.
     */
    public void recordLoad(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        int adType = adLoader.getAdType();
        AdConfigCache.TypeShowCounts intStats = getIntStats();

        ConcurrentHashMap<Integer, Integer> todayCounts = intStats.todayTypeShowCounts;
        ConcurrentHashMap<Integer, Integer> todayFilteredCounts = intStats.todayTypeShowCountsExcludingSource;

        // Starts at 1 so a type missing from the map, or mapped to null, is recorded as its first
        // show.
        int todayHitCount = 1;
        if (!todayCounts.isEmpty() && todayCounts.containsKey(adType)) {
            Integer currentCount = todayCounts.get(adType);
            if (currentCount != null) {
                todayHitCount = currentCount + 1;
            }
        }
        todayCounts.put(adType, todayHitCount);

        // 指定来源之外的广告才计入该统计
        if (adLoader.getAdRequest() == null || !StringDecryptor.decrypt("")
                .equals(adLoader.getAdRequest().getSourceName())) {
            // A load with no request is counted here too, because the null check short-circuits
            // before the name comparison; getIntCount reads this map.
            int todayFilteredHitCount = 1;
            if (!todayFilteredCounts.isEmpty() && todayFilteredCounts.containsKey(adType)) {
                Integer currentCount = todayFilteredCounts.get(adType);
                if (currentCount != null) {
                    todayFilteredHitCount = currentCount + 1;
                }
            }
            todayFilteredCounts.put(adType, todayFilteredHitCount);
        }

        // The daily reset in getIntStats never touches this map, so this count keeps growing
        // across days.
        ConcurrentHashMap<Integer, Integer> totalCounts = intStats.totalTypeShowCounts;
        int totalHitCount = 1;
        if (!totalCounts.isEmpty() && totalCounts.containsKey(adType)) {
            Integer currentCount = totalCounts.get(adType);
            if (currentCount != null) {
                totalHitCount = currentCount + 1;
            }
        }
        totalCounts.put(adType, totalHitCount);

        AdLogger.log(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                        + adType
                        + StringDecryptor.decrypt("")
                        + todayHitCount);
        AdLogger.log(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                        + adType
                        + StringDecryptor.decrypt("")
                        + totalHitCount);

        // Saves the type record once, after all three maps are updated.
        AdConfigCache.saveTypeShowCounts(intStats);

        // Source counting needs a source name, so it is skipped entirely when the loader has no
        // request.
        AdRequest request = adLoader.getAdRequest();
        if (request != null) {
            String sourceName = request.getSourceName();
            AdConfigCache.SourceShowCounts tagStats = getTagStats();

            ConcurrentHashMap<String, Integer> sourceCounts = tagStats.todaySourceShowCounts;
            // One counter for this source and one for an aggregate key from StringDecryptor that
            // every recorded request increments, read back by getTotalCount; both start at 1 for a
            // key not yet present today.
            int todayTotalSourceCount = 1;
            int todaySourceHitCount = 1;

            if (!sourceCounts.isEmpty()) {
                if (sourceCounts.containsKey(sourceName)) {
                    Integer sourceCount = sourceCounts.get(sourceName);
                    if (sourceCount != null) {
                        todaySourceHitCount = sourceCount + 1;
                    }
                }

                if (sourceCounts.containsKey(StringDecryptor.decrypt(""))) {
                    Integer totalCount = sourceCounts.get(StringDecryptor.decrypt(""));
                    if (totalCount != null) {
                        todayTotalSourceCount = totalCount + 1;
                    }
                }
            }

            sourceCounts.put(StringDecryptor.decrypt(""), todayTotalSourceCount);
            sourceCounts.put(sourceName, todaySourceHitCount);

            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                            + todayTotalSourceCount);
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                            + sourceName
                            + StringDecryptor.decrypt("")
                            + todaySourceHitCount);

            // Saves the source record, including any reset getTagStats made earlier in this call.
            AdConfigCache.saveSourceShowCounts(tagStats);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283428963L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * Today's count for a type from the filtered map, i.e. loads whose request was missing or from
     * a source other than the fixed one; 0 when absent or mapped to null. Reading through
     * getIntStats means the first read on a new day returns 0.
     */
    public int getIntCount(int intValue) {
        long startCheckTime = System.currentTimeMillis();
        long endCheckTime;
        ConcurrentHashMap<Integer, Integer> todayFilteredCounts = getIntStats().todayTypeShowCountsExcludingSource;
        if (!todayFilteredCounts.isEmpty() && todayFilteredCounts.containsKey(intValue)) {
            Integer count = todayFilteredCounts.get(intValue);
            if (count != null) {
                int result = count;
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return result;
            } else {
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return 0;
            }
        } else {
            endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
            return 0;
        }
    }

    /**
     * 根据位置标识获取当天的广告展示次数
     *
     * @param stringKey 广告位置的唯一标识符
     * @return 展示次数，没有记录时为0
     */
    public int getPositionCount(String stringKey) {
        long startCheckTime = System.currentTimeMillis();
        long endCheckTime;

        // Going through getStringStats means a query on a new day resets the map first, so
        // yesterday's counts read as 0.
        ConcurrentHashMap<String, Integer> adPositionShowCounts = getStringStats();

        if (!adPositionShowCounts.isEmpty() && adPositionShowCounts.containsKey(stringKey)) {
            Integer count = adPositionShowCounts.get(stringKey);
            if (count != null) {
                int result = count;
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return result;
            } else {
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return 0;
            }
        } else {
            endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
            return 0;
        }
    }

    /**
     * Today's count for one source name, 0 if absent; passing the aggregate key gives the total
     * over all sources, which is how getTotalCount works.
     */
    public int getTagCount(String stringValue) {
        long startCheckTime = System.currentTimeMillis();
        long endCheckTime;
        ConcurrentHashMap<String, Integer> todaySourceShowCounts = getTagStats().todaySourceShowCounts;
        if (!todaySourceShowCounts.isEmpty() && todaySourceShowCounts.containsKey(stringValue)) {
            Integer count = todaySourceShowCounts.get(stringValue);
            if (count != null) {
                int result = count;
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return result;
            } else {
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return 0;
            }
        } else {
            endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
            return 0;
        }
    }

    /**
     * Lists today's position counts as key, a separator from StringDecryptor and the count, each
     * followed by a blank line. Order follows ConcurrentHashMap iteration, which is unspecified,
     * and entries whose value reads as null are skipped.
     */
    public String dump() {
        long startCheckTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // This local holds the position map, not the stats object in the field of the same name.
        ConcurrentHashMap<String, Integer> stringStats = getStringStats();

        for (String key : stringStats.keySet()) {
            String string = key;
            Integer count = stringStats.get(key);

            if (count != null) {
                sb.append(string);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(count);
                sb.append("\n");
                sb.append("\n");
            }
        }
        String result = sb.toString();
        long endCheckTime = System.currentTimeMillis();
        if (endCheckTime - startCheckTime > 1742283428963L) {
            System.out.println(endCheckTime - startCheckTime + "");
        }
        return result;
    }

    /**
     * Today's total across all sources: the aggregate key that recordLoad increments once per load
     * with a request.
     */
    public int getTotalCount() {
        long startCheckTime = System.currentTimeMillis();
        int tagCount = getTagCount(StringDecryptor.decrypt(""));

        long endCheckTime = System.currentTimeMillis();
        if (endCheckTime - startCheckTime > 1742283428963L) {
            System.out.println(endCheckTime - startCheckTime + "");
        }

        return tagCount;
    }

    /**
     * Today's unfiltered count for a type, counting every recordLoad call regardless of source;
     * getIntCount is the filtered counterpart.
     */
    public int getIntKeyCount(int key) {
        long startCheckTime = System.currentTimeMillis();
        long endCheckTime;
        ConcurrentHashMap<Integer, Integer> todayTypeShowCounts = getIntStats().todayTypeShowCounts;
        if (!todayTypeShowCounts.isEmpty() && todayTypeShowCounts.containsKey(key)) {
            Integer count = todayTypeShowCounts.get(key);
            if (count != null) {
                int result = count;
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return result;
            } else {
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return 0;
            }
        } else {
            endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
            return 0;
        }
    }

    /**
     * Adds one show for a position; a null position is ignored and nothing is saved. Example: the
     * first call today for a position stores 1, the next stores 2.
     */
    public void recordString(String positon) {
        long startCheckTime = System.currentTimeMillis();
        if (positon == null) {
            long endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
        } else {
            ConcurrentHashMap<String, Integer> adPositionShowCounts = getStringStats();
            int count = 1;
            if (!adPositionShowCounts.isEmpty() && adPositionShowCounts.containsKey(positon)) {
                Integer integer = adPositionShowCounts.get(positon);
                if (integer != null) {
                    count = integer + 1;
                }
            }
            adPositionShowCounts.put(positon, count);
            AdLogger.log(StringDecryptor.decrypt(""),
                    positon + StringDecryptor.decrypt("") + count);
            // Saves through the field rather than the local map; both refer to the record
            // getStringStats just loaded or reset, so the increment is included.
            AdConfigCache.savePositionShowCounts(stringStats);
            long endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
        }
    }

    /**
     * All-time count for a type from totalTypeShowCounts, which the daily reset leaves alone; 0 if
     * never recorded.
     */
    public int getIntHitCount(int key) {
        long startCheckTime = System.currentTimeMillis();
        long endCheckTime;
        ConcurrentHashMap<Integer, Integer> totalTypeShowCounts = getIntStats().totalTypeShowCounts;
        if (!totalTypeShowCounts.isEmpty() && totalTypeShowCounts.containsKey(key)) {
            Integer count = totalTypeShowCounts.get(key);
            if (count != null) {
                int result = count;
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return result;
            } else {
                endCheckTime = System.currentTimeMillis();
                if (endCheckTime - startCheckTime > 1742283428963L) {
                    System.out.println(endCheckTime - startCheckTime + "");
                }
                return 0;
            }
        } else {
            endCheckTime = System.currentTimeMillis();
            if (endCheckTime - startCheckTime > 1742283428963L) {
                System.out.println(endCheckTime - startCheckTime + "");
            }
            return 0;
        }
    }
}
