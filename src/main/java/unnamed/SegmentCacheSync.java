/*
 * Keeps download models and their segments in a MemoryCache and copies them to a DatabaseStore
 * lazily, on a dedicated HandlerThread. scheduleSync posts a delayed message whose code is the
 * download id. When that message runs, syncToDb copies the cached model and segments, and the id
 * joins pendingIds. Every mutation updates the cache, but it reaches the database only for pending
 * ids. updateProgress, markErrorWithRetry and updateTotal cancel any queued copy and wait for an
 * in-flight one through currentId, parkedThread and LockSupport. The latter two otherwise copy on
 * the caller's thread, and all three then drop the id from pendingIds.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class SegmentCacheSync implements DownloadCache {
  /**
   * Message code 0 means "wake the parked caller", so a sync scheduled for id 0 would be handled
   * as a wake instead. currentId also returns to 0 when idle.
   */
  private static final int WAKE_MESSAGE = 0;

  /**
   * Holds the ids whose full state has been copied to the database; mutations on these ids are
   * also written there. It is synchronized because the handler thread adds ids while caller
   * threads remove them.
   */
  private final List<Integer> pendingIds = Collections.synchronizedList(new ArrayList());
  /**
   * Holds the id the handler thread is copying right now, or 0 when it is copying none.
   */
  private AtomicInteger currentId = new AtomicInteger();
  private final MemoryCache cache = new MemoryCache();
  private final DatabaseStore database = new DatabaseStore();
  private final long delayMillis = TaskConfig.getInstance().syncDelayMillis;
  /**
   * Holds the caller thread waiting for an in-flight copy. It is volatile because the handler
   * thread reads and clears it.
   */
  private volatile Thread parkedThread;
  private Handler handler;

  public SegmentCacheSync() {
    HandlerThread thread = new HandlerThread(StringUtils.decode("RemitHandoverToDB"));
    thread.start();
    handler = new Handler(thread.getLooper(), new Handler.Callback() {
          @Override
          public boolean handleMessage(Message message) {
            int what = message.what;
            // A wake message only releases the thread parked in syncAndWait
            if (what == WAKE_MESSAGE) {
              if (SegmentCacheSync.getParkedThread(SegmentCacheSync.this) != null) {
                LockSupport.unpark(SegmentCacheSync.getParkedThread(SegmentCacheSync.this));
                SegmentCacheSync.setParkedThread(SegmentCacheSync.this, (Thread) null);
              }
              return false;
            }

            try {
              // The id is published before copying, so a caller that sees currentId equal to its
              // id parks instead of writing at the same time.
              SegmentCacheSync.getCurrentId(SegmentCacheSync.this).set(what);
              SegmentCacheSync.delegateSyncToDb(SegmentCacheSync.this, what);
              // The id becomes pending only after the copy, so direct database writes start only
              // once the database holds a full record.
              SegmentCacheSync.getPendingIds(SegmentCacheSync.this).add(what);
            } finally {
              // Resetting and unparking in finally releases a waiting caller even if the copy
              // throws.
              SegmentCacheSync.getCurrentId(SegmentCacheSync.this).set(WAKE_MESSAGE);
              if (SegmentCacheSync.getParkedThread(SegmentCacheSync.this) != null) {
                LockSupport.unpark(SegmentCacheSync.getParkedThread(SegmentCacheSync.this));
                SegmentCacheSync.setParkedThread(SegmentCacheSync.this, (Thread) null);
              }
            }
            return false;
          }
        });
  }

  /**
   * These static accessors let the handler callback reach the instance's private state.
   */
  public static Thread setParkedThread(SegmentCacheSync sync, Thread thread) {
    sync.parkedThread = thread;
    return thread;
  }

  private void syncToDb(int id) {
    if (AppSettings.debug) {
      AppSettings.log(this, "sync cache to db %d", id);
    }
    // The model row is written first. Then the database's segments for the id are cleared and
    // re-added from the cache, so the database's segment list ends up matching the cache's.
    database.insert(cache.find(id));

    List<Segment> segments = cache.findSegments(id);
    database.clearRecord(id);
    Iterator segmentIterator = segments.iterator();
    while (segmentIterator.hasNext()) {
      Segment segment = (Segment) segmentIterator.next();
      database.addSegment(segment);
    }
  }

  private boolean isNotPending(int id) {
    return !pendingIds.contains(id);
  }

  private void syncAndWait(int id) {
    // Cancelling the queued copy first keeps it from firing after this call has handled the id
    // itself.
    handler.removeMessages(id);
    // If the handler thread is syncing this id right now, wait until it is done
    if (currentId.get() == id) {
      // parkedThread is set before the wake is queued, so the handler can find it. If unpark runs
      // before park, the saved permit makes park return at once.
      parkedThread = Thread.currentThread();
      handler.sendEmptyMessage(WAKE_MESSAGE);
      LockSupport.park();
    } else {
      // No copy is in flight, so it runs on the caller's thread.
      syncToDb(id);
    }
  }

  public static AtomicInteger getCurrentId(SegmentCacheSync sync) {
    return sync.currentId;
  }

  public static void delegateSyncToDb(SegmentCacheSync sync, int id) {
    sync.syncToDb(id);
  }

  public static List getPendingIds(SegmentCacheSync sync) {
    return sync.pendingIds;
  }

  public static Thread getParkedThread(SegmentCacheSync sync) {
    return sync.parkedThread;
  }

  @Override
  public void clear() {
    cache.clear();
    database.clear();
  }

  @Override
  public boolean remove(int id) {
    // The database row is removed whatever the pending state, and the return value reflects the
    // cache only.
    database.remove(id);
    return cache.remove(id);
  }

  @Override
  public void delete(int id) {
    // For ids never copied, only the cache changes. delete does not take the id off pendingIds.
    cache.delete(id);
    if (isNotPending(id)) {
      return;
    }
    database.delete(id);
  }

  @Override
  public void scheduleSync(int id) {
    // The message code is the id itself. A repeat call queues another message, and removeMessages
    // later clears all of them.
    handler.sendEmptyMessageDelayed(id, delayMillis);
  }

  @Override
  public void updateProgress(int id, long bytesDownloaded) {
    cache.updateProgress(id, bytesDownloaded);
    // For an id not yet copied, the queued copy is cancelled. If the handler is copying the id
    // right now, the caller waits and then writes progress to the database; otherwise only the
    // cache holds it.
    if (isNotPending(id)) {
      handler.removeMessages(id);
      if (currentId.get() == id) {
        parkedThread = Thread.currentThread();
        handler.sendEmptyMessage(WAKE_MESSAGE);
        LockSupport.park();
        database.updateProgress(id, bytesDownloaded);
      }
    } else {
      database.updateProgress(id, bytesDownloaded);
    }
    // After this the id is no longer pending, so later mutations stay in the cache until the next
    // scheduled copy.
    pendingIds.remove(Integer.valueOf(id));
  }

  @Override
  public void markErrorWithRetry(int id, Throwable throwable, long retryMillis) {
    cache.markErrorWithRetry(id, throwable, retryMillis);
    if (isNotPending(id)) {
      // Uncopied state is flushed first, either on this thread or by waiting for the handler, so
      // the error is written onto a complete database record.
      syncAndWait(id);
    }
    database.markErrorWithRetry(id, throwable, retryMillis);
    pendingIds.remove(Integer.valueOf(id));
  }

  @Override
  public void updateChunk(int id, int chunkIndex) {
    cache.updateChunk(id, chunkIndex);
    if (isNotPending(id)) {
      return;
    }
    database.updateChunk(id, chunkIndex);
  }

  @Override
  public void updateChunkProgress(int id, int chunkIndex, long chunkProgressBytes) {
    cache.updateChunkProgress(id, chunkIndex, chunkProgressBytes);
    if (isNotPending(id)) {
      return;
    }
    database.updateChunkProgress(id, chunkIndex, chunkProgressBytes);
  }

  @Override
  public void markCompleted(int id, long totalBytes, String etag, String filePath) {
    cache.markCompleted(id, totalBytes, etag, filePath);
    if (isNotPending(id)) {
      return;
    }
    database.markCompleted(id, totalBytes, etag, filePath);
  }

  @Override
  public FileDownloadModel find(int id) {
    // Reads always come from the cache, which every mutation updates first.
    return cache.find(id);
  }

  @Override
  public void markError(int id, Throwable throwable) {
    cache.markError(id, throwable);
    if (isNotPending(id)) {
      return;
    }
    database.markError(id, throwable);
  }

  @Override
  public void insert(FileDownloadModel model) {
    cache.insert(model);
    if (isNotPending(model.getId())) {
      return;
    }
    database.insert(model);
  }

  @Override
  public void updateSoFar(int id, long bytesReceived) {
    cache.updateSoFar(id, bytesReceived);
    if (isNotPending(id)) {
      return;
    }
    database.updateSoFar(id, bytesReceived);
  }

  @Override
  public void update(FileDownloadModel model) {
    cache.update(model);
    if (isNotPending(model.getId())) {
      return;
    }
    database.update(model);
  }

  @Override
  public DownloadCache.ErrorCallback getSnapshot() {
    DatabaseStore store = database;
    MemoryCache memoryCache = cache;
    // The database builds the snapshot from the cache's own model and segment collections.
    return store.buildSnapshot(memoryCache.models, memoryCache.segmentMap);
  }

  @Override
  public void clearRecord(int id) {
    cache.clearRecord(id);
    if (isNotPending(id)) {
      return;
    }
    database.clearRecord(id);
  }

  @Override
  public void updateConnectionInfo(int id, String etag, long contentLength, long rangeStart, int rangeEnd) {
    cache.updateConnectionInfo(id, etag, contentLength, rangeStart, rangeEnd);
    if (isNotPending(id)) {
      return;
    }
    database.updateConnectionInfo(id, etag, contentLength, rangeStart, rangeEnd);
  }

  @Override
  public void updateTotal(int id, long totalBytes) {
    cache.updateTotal(id, totalBytes);
    if (isNotPending(id)) {
      // As in markErrorWithRetry, the full record is flushed before the total is written.
      syncAndWait(id);
    }
    database.updateTotal(id, totalBytes);
    pendingIds.remove(Integer.valueOf(id));
  }

  @Override
  public void addSegment(Segment segment) {
    cache.addSegment(segment);
    if (isNotPending(segment.getId())) {
      return;
    }
    database.addSegment(segment);
  }

  @Override
  public List<Segment> findSegments(int id) {
    return cache.findSegments(id);
  }

  /**
   * Each created instance starts its own handler thread with an empty cache.
   */
  public static class Factory implements ServiceRegistry.ComponentFactory {
    @Override
    public DownloadCache create() {
      return new SegmentCacheSync();
    }
  }
}
