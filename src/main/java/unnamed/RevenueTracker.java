/*
 * Keeps a per-day running total of ad revenue in one process-wide instance and persists it in MMKV
 * so it survives restarts. Revenue arrives through onRevenueReceived, becomes a BigDecimal in
 * dispatchRevenue, and is folded into the day's state by accumulateRevenue under a write lock.
 * Each update resets the counters when the in-memory date is not today, adds the amount, derives
 * an eCPM figure, notifies the ErrorCallback when that figure changed, and writes a StatsSnapshot
 * JSON back to storage. The private constructor reloads that snapshot once, when InstanceHolder
 * first creates the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RevenueTracker implements AdLoadListener {

    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String TOTAL_KEY = StringDecryptor.decrypt("");
    private static final String LAST_DATE_KEY = StringDecryptor.decrypt("");
    private static final String STATE_KEY = StringDecryptor.decrypt("");

    /**
     * Guards showCount, totalRevenue, lastEcpm and lastDate; accumulateRevenue holds the write
     * side across its whole read-modify-persist sequence so two revenue events cannot interleave
     * their updates.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Formats the current time into the day strings kept in lastDate and under LAST_DATE_KEY; day
     * checks compare these strings for equality, so this pattern decides how coarse "today" is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());

    private final MMKV storage;
    /**
     * Shows counted for the current day; set back to 0 when a new day is detected, then
     * incremented once per revenue event.
     */
    private int showCount = 0;

    /**
     * 累计金额
     */
    private BigDecimal totalRevenue;

    /**
     * 上一次eCMP
     */
    private BigDecimal lastEcpm;

    /**
     * Day string of the last accumulated event, restored from the snapshot; null or empty makes
     * isDateToday return false, so the first event with no saved state starts a new day.
     */
    private String lastDate;

    /**
     * Returns the lazily created singleton held by InstanceHolder.
     */
    public static RevenueTracker getInstance() {
        long startTime = System.currentTimeMillis();
        RevenueTracker serviceImpl = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }
        return serviceImpl;
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized; the JVM runs class initialization once
         * and thread-safely, so no explicit locking is needed here.
         */
        private static final RevenueTracker INSTANCE = new RevenueTracker();

        private InstanceHolder() {}

        public static RevenueTracker getInstance() {
            long startTime = System.currentTimeMillis();
            RevenueTracker serviceImpl = INSTANCE;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429069L) {
                System.out.println(costTime + "");
            }
            return serviceImpl;
        }
    }


    /**
     * Converts the raw double through dispatchRevenue and passes the resulting BigDecimal, with
     * the slot id, into accumulateRevenue synchronously on the caller's thread.
     */
    private void recordRevenue(String msg, double revenue, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        dispatchRevenue(revenue, (BigDecimal arg) -> {
            accumulateRevenue(msg, errorCallback, arg);
        });
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }

    }

    /**
     * Receives the BigDecimal built by dispatchRevenue.
     */
    public interface RevenueCallback {
        void onRevenue(BigDecimal revenue);
    }

    /**
     * 检查是否是今天
     *
     * @return true 今天
     */
    private boolean checkAndMarkToday() {
        long startTime = System.currentTimeMillis();
        // Reads the persisted date under LAST_DATE_KEY, which is separate from the lastDate field.
        String lastDate = storage.getString(LAST_DATE_KEY, null);
        // With nothing stored, today's date is saved and the call counts as today; an existing
        // value is only compared here, never replaced.
        if (TextUtils.isEmpty(lastDate)) {
            storage.putString(LAST_DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
            return true;
        } else {
            boolean equals =  lastDate.equals(dateFormat.format(System.currentTimeMillis()));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
            return equals;
        }
    }

    /**
     * 累计收益
     *
     * @param revenue 一次金额
     */
    private void accumulateRevenue(String slot, ErrorCallback errorCallback, BigDecimal revenue) {
        long startTime = System.currentTimeMillis();
        // Everything from the day check to the storage write runs under the write lock, which
        // finally releases even if logging, arithmetic or serialization throws.
        lock.writeLock().lock();
        try {

            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + slot);
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + revenue);
            // Checks the in-memory lastDate, not the stored LAST_DATE_KEY value; with lastDate
            // from yesterday, showCount, totalRevenue and lastEcpm drop to 0, so this event
            // becomes show 1 with a total equal to its own revenue.
            if (!isDateToday(lastDate)) {
                // 不是今天，
                showCount = 0;
                totalRevenue = new BigDecimal(0);
                lastEcpm = new BigDecimal(0);
            }

            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + showCount);
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + totalRevenue.toString());
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + lastEcpm.toString());

            // 广告展示统计
            showCount++;
            // 当日收益 累加
            totalRevenue = totalRevenue.add(revenue);
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + showCount);
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + totalRevenue.toString());
            // 累计收益 * 100 / 1000，保留三位小数，向上取整
            BigDecimal eCPM = totalRevenue.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            // The eCPM above uses scale 3 with RoundingMode.UP: a total of 12.34 gives 1234.00 /
            // 1000 = 1.234, while 0.0001 gives 0.00001, which rounds away from zero to 0.001.
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + eCPM.toString());
            //检查是否当日第一次
            boolean checkToday = checkAndMarkToday();
            // The change callback fires only when checkAndMarkToday reports today and the new eCPM
            // differs numerically from lastEcpm; compareTo ignores scale, so a reset lastEcpm of 0
            // matches an eCPM of 0.000, which equals would not.
            if (checkToday) {
                // 跟上一次的比较是否有变化
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                if (eCPM.compareTo(lastEcpm) != 0) {
                    // 有变化
                    AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
                    // A null callback is allowed; the update still goes on to store the new state.
                    if (errorCallback != null) {
                        errorCallback.onChanged(eCPM.toString());
                    }
                }
            } else {
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));

            }
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
            // 记录为上一次的收益
            lastEcpm = eCPM;

            //标记今天、累计收益、日ARPU
            lastDate = dateFormat.format(System.currentTimeMillis());
            // toJson takes the total before the last eCPM, so the JSON key accumulativeEcpm holds
            // the running total, accumulativeArpu the last eCPM and cacheDayArpu the date; the
            // constructor reads them back with the same mapping.
            String json = StatsSnapshot.toJson(showCount, totalRevenue.toString(), lastEcpm.toString(), lastDate);

            // The whole state is rewritten on each completed update, so storage matches the fields
            // as they stand after it.
            storage.putString(STATE_KEY, json);
        } finally {
            lock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
        }
    }


    /**
     * Returns false for null or empty input, otherwise true only when the string equals today's
     * formatted date.
     */
    private boolean isDateToday(String date) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(date)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
            return false;
        } else {
            boolean equals = date.equals(dateFormat.format(System.currentTimeMillis()));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
            return equals;
        }
    }


    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        // Fixed priority value reported through AdLoadListener.
        int serviceImpl = 10;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }
        return serviceImpl;
    }

    @Override
    public void onRevenueReceived(AdLoader adLoader, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored, leaving the stored state untouched.
        if (adLoader == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429070L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // The position id only appears in accumulateRevenue's log lines; the loader's eCPM is the
        // amount that gets added.
        String msg = adLoader.getPositionId();
        double revenue = adLoader.getEcpm();
        recordRevenue(msg, revenue, errorCallback);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }

    }

    public void dispatchRevenue(double result, RevenueCallback callback) {
        long startTime = System.currentTimeMillis();
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 instead of
        // the long binary expansion new BigDecimal(double) would give; the callback runs before
        // this method returns.
        callback.onRevenue(BigDecimal.valueOf(result));
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void onAdEvent(ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }

    }

    /**
     * Before any event this is the value restored by the constructor, or 0.
     */
    public BigDecimal getLastEcpm() {
        long startTime = System.currentTimeMillis();
        BigDecimal serviceImpl = lastEcpm;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1742283429070L) {
            System.out.println(costTime + "");
        }
        return serviceImpl;
    }


    /**
     * JSON shape persisted under STATE_KEY; the JSONField names are the stored keys, so renaming
     * them stops already saved snapshots from loading into these fields.
     */
    public static class StatsSnapshot {

        /**
         * 当日已经展示的次数，下次展示需要进行累加操作，即显示次数 + 1
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;


        /**
         * 缓存的日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * 累计eCPM值，用户下一次的累计eCPM值的计算操作
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * 累计总收益
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        private StatsSnapshot() {}

        /**
         * Copies the four values into a fresh snapshot and serializes it with fastjson; the
         * parameter order is total revenue, last eCPM, then date.
         */
        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            long startTime = System.currentTimeMillis();
            StatsSnapshot statsSnapshot = new StatsSnapshot();
            statsSnapshot.showCount = showCount;
            statsSnapshot.accumulativeEcpm = accumulativeEcpm;
            statsSnapshot.accumulativeArpu = accumulativeArpu;
            statsSnapshot.cacheDayArpu = cacheDayArpu;
            String serviceImpl = JSON.toJSONString(statsSnapshot);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1742283429069L) {
                System.out.println(costTime + "");
            }
            return serviceImpl;
        }
    }

    /**
     * Loads the persisted snapshot once; a missing or empty value, or a parse that yields null,
     * leaves the defaults in place.
     */
    private RevenueTracker() {
        storage = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        String json = storage.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(json)) {
            StatsSnapshot statsSnapshot = JSON.parseObject(json, StatsSnapshot.class);
            if (statsSnapshot != null) {
                showCount = statsSnapshot.showCount;
                // Both stored amounts must be non-null decimal text, since new BigDecimal(String)
                // throws on null or malformed input.
                totalRevenue = new BigDecimal(statsSnapshot.accumulativeEcpm);
                lastEcpm = new BigDecimal(statsSnapshot.accumulativeArpu);
                lastDate = statsSnapshot.cacheDayArpu;
            }
        }

        // Makes both amounts non-null so accumulateRevenue can call add and compareTo right away;
        // lastDate may stay null, which makes the first event start a new day.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }

        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }
}
