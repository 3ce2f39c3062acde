/*
 * Keeps a running count of loaders whose ad type is 6 or 4. The count starts from the value saved
 * in an MMKV instance and each new value is written back to it. recordAdShow raises the count
 * under a write lock, logs the loader name and the new count, gives the count to the callback as a
 * string, and then encodes it into the store. The count is read from the store only once, in the
 * constructor.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * AdCountStore counts loaders of type 6 or 4 and persists the count in MMKV.
 * It implements the AdLoadListener interface.
 */
public class AdCountStore implements AdLoadListener {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String SPARE_KEY = StringDecryptor.decrypt("");
    private static final String COUNT_KEY = StringDecryptor.decrypt("");
    private final MMKV store;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * In-memory copy of the persisted count; it changes only while the write lock is held.
     */
    private int count;

    /**
 * Initializes AdCountStore, retrieves persisted count from MMKV.
 */
    public AdCountStore() {
        store = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        // Defaults to 0 when nothing has been stored yet.
        count = store.getInt(StringDecryptor.decrypt(""), 0);
    }

    /**
 * Get the priority of the store.
 * @return priority value
 */
    @Override
    public int getPriority() {
        long START_TIME =System.currentTimeMillis();
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429078L) {
            System.out.println(END_TIME + "");
        }
        // Fixed priority that reads no state.
        return 5;
    }

    /**
 * Increments the count for loaders of type 6 or 4,
 * logs it, reports it to the callback and persists it.
 *
 */
    @Override
    public void recordAdShow(AdLoader loader, AdLoadListener.ErrorCallback callback) {
        long START_TIME =System.currentTimeMillis();
        if (loader == null) {
            long END_TIME =System.currentTimeMillis() - START_TIME;
            if ( END_TIME > 1742283429078L) {
                System.out.println(END_TIME + "");
            }
            return;
        }

        int type = loader.getAdType();
        // Other ad types leave the count, the log, the callback and the store untouched.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();

            try {
                count += 1;
                String adName = loader.getAdName();
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + adName);
                AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + count);
                // A null callback throws here after the in-memory count has already grown but
                // before it is encoded.
                callback.report(String.valueOf(count));
                store.encode(COUNT_KEY, count);
            } catch (Throwable e) {
                // Unlocks before rethrowing, so a failure in logging, reporting or encoding does
                // not leave the write lock held.
                lock.writeLock().unlock();
                long END_TIME =System.currentTimeMillis() - START_TIME;
                if ( END_TIME > 1742283429078L) {
                    System.out.println(END_TIME + "");
                }
                throw e;
            }
            // Normal-path unlock; together with the catch block, exactly one unlock runs for each
            // lock.
            lock.writeLock().unlock();
        }
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429078L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Event handler method; does nothing.
 *
 */
    @Override
    public void onEvent(AdLoadListener.ErrorCallback callback) {
        long START_TIME =System.currentTimeMillis();
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429078L) {
            System.out.println(END_TIME + "");
        }
    }
}
