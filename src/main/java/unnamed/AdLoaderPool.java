/*
 * Holds a capped set of ad loaders for a channel, with a read-write lock around changes. addLoader
 * compares the current count with maxLoaders, logs and refuses when the cap is reached, and
 * otherwise schedules the loader's onAddedToPool and inserts it under the write lock. removeLoader
 * removes under the same lock and falls back to matching by source and ad id when set equality
 * misses. Log lines go through logLoader, whose key is fixed by the first loader it logs.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AdLoaderPool
implements AdChannel {
    public Set<AdLoader> loaders = new HashSet<AdLoader>();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Starts at 0, so every addLoader call is refused until setMaxLoaders raises it, because a
     * count of 0 already meets a cap of 0.
     */
    public int maxLoaders;
    /**
     * Empty until logLoader fills it from the first loader it sees.
     */
    public String logKey;

    // Removes the first pooled loader matching the given one by both identifiers.
    private void removeLoaderEntry(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        Iterator<AdLoader> iterator = this.loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader existing = iterator.next();
            // Skips unless both source id and ad id are equal; a pooled loader whose source id is
            // null would throw here.
            if (!existing.getSourceId().equals(adLoader.getSourceId()) || !existing.getAdId().equals(adLoader.getAdId())) continue;
            iterator.remove();
            break;
        }
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283429013L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public boolean addLoader(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // The count is taken before the insert, so n in both log lines excludes adLoader; with
        // maxLoaders 3 and three loaders pooled, the call returns false.
        int n = this.count();
        if (n >= this.maxLoaders) {
            this.logLoader(adLoader, StringDecryptor.decrypt("") + this.getChannelName() + StringDecryptor.decrypt("") + n + StringDecryptor.decrypt("") + this.maxLoaders + StringDecryptor.decrypt("") + adLoader.getAdId() + StringDecryptor.decrypt(""));
            long l2 = System.currentTimeMillis();
            if ((long) (l2 - l) > 1742283429013L) {
                System.out.println((long) (l2 - l) + "");
            }
            return false;
        }
        // The onAddedToPool callback is handed to ThreadUtil.execute before the loader joins the
        // set.
        ThreadUtil.execute(adLoader::onAddedToPool);
        this.lock.writeLock().lock();
        try {
            this.loaders.add(adLoader);
        }
        catch (Throwable throwable) {
            this.lock.writeLock().unlock();
            long l3 = System.currentTimeMillis();
            if ((long) (l3 - l) > 1742283429013L) {
                System.out.println((long) (l3 - l) + "");
            }
            throw throwable;
        }
        this.lock.writeLock().unlock();
        this.logLoader(adLoader, StringDecryptor.decrypt("") + this.getChannelName() + StringDecryptor.decrypt("") + n + StringDecryptor.decrypt("") + this.maxLoaders + StringDecryptor.decrypt("") + adLoader.getAdId() + StringDecryptor.decrypt(""));
        long l4 = System.currentTimeMillis();
        if ((long) (l4 - l) > 1742283429013L) {
            System.out.println((long) (l4 - l) + "");
        }
        return true;
    }

    public void logLoader(AdLoader adLoader, String string2) {
        long l = System.currentTimeMillis();
        // Only the first loader's tag sets the key; later loaders with other tags still log under
        // it.
        if (TextUtils.isEmpty(this.logKey)) {
            this.logKey = StringDecryptor.decrypt("") + adLoader.getTag();
        }
        AdLogger.log(this.logKey, string2);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283429013L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public void setMaxLoaders(int n) {
        long l = System.currentTimeMillis();
        this.maxLoaders = n;
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283429013L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public int size() {
        long l = System.currentTimeMillis();
        this.lock.readLock().lock();
        try {
            int n = this.loaders.size();
            return n;
        }
        finally {
            this.lock.readLock().unlock();
            long l2 = System.currentTimeMillis();
            if ((long) (l2 - l) > 1742283429013L) {
                System.out.println((long) (l2 - l) + "");
            }
        }
    }

    @Override
    public void removeLoader(AdLoader adLoader, boolean bl) {
        long l = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            // HashSet removal relies on the loader's equals and hashCode; when that finds nothing,
            // removeLoaderEntry scans by source and ad id, still inside the write lock.
            if (!this.loaders.remove(adLoader)) {
                this.removeLoaderEntry(adLoader);
            }
        }
        finally {
            this.lock.writeLock().unlock();
            long l2 = System.currentTimeMillis();
            if ((long) (l2 - l) > 1742283429013L) {
                System.out.println((long) (l2 - l) + "");
            }
        }
    }

    /**
     * Unlike size, reads the set without the read lock; addLoader uses it for its cap check.
     */
    public int count() {
        long l = System.currentTimeMillis();
        int n = this.loaders.size();
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283429013L) {
            System.out.println((long) (l2 - l) + "");
        }
        return n;
    }
}
