/*
 * Counts ad loads in an in-memory counter that is read from MMKV at construction and written back
 * after each increment. recordLoad first asks the UserService found through ServiceLocator2 for
 * its last update time and skips counting if that is more than a day old. Otherwise it increments
 * the counter under the write lock, logs it, passes the new count to the callback as a string and
 * saves it. getMaxCount reports a fixed limit, and onLoaded takes no action on the loader.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告加载次数跟踪器。
 * <p>距上次更新不超过一天时累加加载次数，并写入 MMKV。
 * <p>内部使用读写锁，保证线程安全。
 */
public class AdLoadTracker2 implements AdLoadListener {

    private static final String timeKey =
            StringDecryptor.decrypt("");
    private static final String countKey =
            StringDecryptor.decrypt("");
    private static final String valueKey =
            StringDecryptor.decrypt("");

    /**
     * 读写锁，保证线程安全。
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * MMKV 存储。
     */
    private final MMKV store;
    /**
     * 当前统计次数。
     */
    private int count;

    public AdLoadTracker2() {
        // The store and the starting count come from MMKV, so the count survives restarts; a
        // missing key starts it at 0.
        store = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        count = store.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public int getMaxCount() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283429076L) {
            System.out.println(cost + "");
        }
        // The limit is a constant and does not depend on the stored count.
        return 10030;
    }

    @Override
    public void onLoaded(AdLoader loader, AdLoadListener.ErrorCallback callback) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283429075L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void recordLoad(AdLoadListener.ErrorCallback callback) {
        long start = System.currentTimeMillis();
        UserService userService = ServiceLocator2.get(UserService.class);
        // If no UserService is registered, the age check is skipped and the load is counted.
        if (userService != null) {
            long timestamp = userService.getLastUpdateTime();
            // 86400000 ms is 24 hours; a last update 25 hours ago gives a gap of 90000000 ms, so
            // the method logs and returns without changing count.
            if (System.currentTimeMillis() - timestamp > 86400000L) {
                // 距上次更新超过一天，不统计加载次数
                AdLogger.log(timeKey, StringDecryptor.decrypt(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1742283429075L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        // 统计当前值
        lock.writeLock().lock();
        try {
            count++;
            AdLogger.log(timeKey, StringDecryptor.decrypt("") + count);
            // callback must not be null here; it gets the value after incrementing, for example
            // "1" on the first load when the stored count was 0.
            callback.record(String.valueOf(count));
            // 保存当前值
            store.encode(valueKey, count);
        } finally {
            // Unlocking in finally releases the lock even if the callback or the save throws, so
            // later calls are not blocked.
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283429075L) {
                System.out.println(cost + "");
            }
        }
    }
}
