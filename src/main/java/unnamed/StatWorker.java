/*
 * Runs all statistics work on one Android Handler. Public methods post messages, and handleMessage
 * runs them one at a time against StatRepository. Single stats and JSON batches are inserted. An
 * init message purges expired rows and begins a transaction. A flush message counts the stored
 * rows, then drains them inside a database transaction through call and takeStats, and hands them
 * to StatStore. When the database is locked, a copy of the message is resent after a delay, with
 * its payload wrapped in MessageEnvelope so the retry path can tell a first failure from a later
 * one.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so the handler built in the constructor delivers messages here, and
 * Callable so runInTransaction can call back into call during a flush.
 */
public final class StatWorker implements Handler.Callback, Callable {
    private final Handler handler;
    private final StatStore statStore;
    /**
     * Set only after the tracker's task has been wrapped. It stays false when wrapping fails or
     * finds no task, so every later message tries the hook again.
     */
    private volatile boolean trackerHooked = false;
    /**
     * May be null; the flush path checks it before reporting a state.
     */
    private final StateListener stateListener;

    /**
     * Message codes matched against Message.what in dispatchMessage; each posting method sends
     * exactly one of them.
     */
    private static final int MSG_INIT = 101;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_ADD_STAT = 104;

    // Wraps a message payload once it has been retried after a locked database
    public static class MessageEnvelope {
        /**
         * The original Message.obj: a Stat, a JSONObject or a boxed int threshold, depending on
         * the message code.
         */
        public Object payload;
        /**
         * Set to 1 when the payload is first wrapped; no shown code changes it afterwards.
         */
        public int retryCount;

        private MessageEnvelope() {}
    }

    /**
     * dataSyncListener goes only to the StatStore that receives flushed stats; the handler gets
     * this worker as its callback.
     */
    public StatWorker(DataSyncListener dataSyncListener, StateListener stateListener) {
        this.statStore = new StatStore(dataSyncListener);
        this.stateListener = stateListener;
        this.handler = StatHelper.createHandler(XorStringDecoder.decode(""), this);
    }

    /**
     * Receives a copy of the failed message, because the original is recycled once handleMessage
     * returns. On a first failure the payload is wrapped with retryCount 1 and resent after 3
     * seconds. A later failure with retryCount 1 ends the database transaction and resends after 5
     * seconds, leaving the count unchanged. Any other count rethrows.
     */
    private void retryOnLocked(Message message, SQLiteDatabaseLockedException exception) {
        long startTime = System.currentTimeMillis();
        Message retryMessage = message;
        Object originalPayload = retryMessage.obj;

        if (originalPayload instanceof MessageEnvelope) {
            MessageEnvelope envelope = (MessageEnvelope) originalPayload;
            if (envelope.retryCount == 1) {
                StatRepository.getDatabase().endTransaction();
                AdLogger.info(XorStringDecoder.decode(""),
                    XorStringDecoder.decode(""));
                handler.sendMessageDelayed(retryMessage, 5 * 1000L);
            } else {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1742283436786L) {
                    System.out.println(duration + "");
                }
                // Thrown out of handleMessage, because this call sits inside a catch block there.
                throw exception;
            }
        } else {
            MessageEnvelope envelope = new MessageEnvelope();
            envelope.retryCount = 1;
            envelope.payload = originalPayload;
            // Swapping obj on the copy means the resent message reaches dispatchMessage holding an
            // envelope, which each payload-reading case unwraps.
            retryMessage.obj = envelope;
            AdLogger.info(XorStringDecoder.decode(""),
                XorStringDecoder.decode(""));
            handler.sendMessageDelayed(retryMessage, 3 * 1000L);
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Runs on the ThreadUtil thread started by sendStatAsync, so the Stat is built there and only
     * the insert is posted to the handler.
     */
    private void sendStat(String sessionId, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();

        Stat stat = StatHelper.buildStat(sessionId, jsonObject);
        Message message = handler.obtainMessage(MSG_ADD_STAT, stat);
        handler.sendMessage(message);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Reached only from handleMessage on the handler thread, so cases never overlap. A lock error
     * escapes to handleMessage for a retry; disk-full errors are caught inside the cases that
     * write.
     */
    private void dispatchMessage(Message message) {
        long startTime = System.currentTimeMillis();

        Object payload = message.obj;
        switch (message.what) {
            case MSG_ADD_STAT:
                Stat stat;
                if (payload instanceof MessageEnvelope) {
                    stat = (Stat) ((MessageEnvelope) payload).payload;
                } else {
                    stat = (Stat) payload;
                }

                try {
                    // A full disk drops this stat after printing the trace; the log line below
                    // still runs.
                    StatRepository.getInstance().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }

                StatHelper.log(XorStringDecoder.decode("") + stat);
                break;

            case MSG_INIT:
                // Expired rows are purged before the transaction is opened.
                StatRepository.getInstance().purgeExpired();
                StatRepository.getInstance().beginTransaction();
                StatHelper.log(XorStringDecoder.decode(""));
                break;

            case MSG_ADD_JSON:
                JSONObject dataJson;
                if (payload instanceof MessageEnvelope) {
                    MessageEnvelope envelope = (MessageEnvelope) payload;
                    dataJson = (JSONObject) envelope.payload;
                } else {
                    dataJson = (JSONObject) payload;
                }

                // A null or empty parse result inserts and logs nothing.
                List<Stat> stats = StatHelper.parseStats(dataJson);
                if (stats != null && !stats.isEmpty()) {
                    StatRepository.getInstance().insertStats(stats);
                    StatHelper.log(XorStringDecoder.decode("") + stats);
                }
                break;

            case MSG_FLUSH:
                StatHelper.log(XorStringDecoder.decode(""));
                // arg1 is 1 only for messages from flushForced; flushWhenReady leaves it at the
                // default 0.
                boolean isForced = message.arg1 == 1;
                int threshold;
                if (payload instanceof MessageEnvelope) {
                    // The threshold arrives boxed in obj, or inside an envelope after a lock
                    // retry.
                    threshold = (int) ((MessageEnvelope) payload).payload;
                } else {
                    threshold = (int) payload;
                }

                int totalCount = 0;
                // A failing count is treated as 0, which skips any non-forced flush.
                try {
                    totalCount = StatRepository.getInstance().countStats();
                } catch (Exception e) {
                    AdLogger.error(XorStringDecoder.decode(""), e);
                }

                if (stateListener != null && totalCount != 0) {
                    // State 3 reports a forced flush and 2 a normal one; nothing is reported when
                    // no rows are stored.
                    stateListener.setState(isForced ? 3 : 2);
                }

                // A non-forced flush needs at least threshold rows. With threshold 10, a count of
                // 7 skips; with threshold 0 (requestFlush), any count above 0 proceeds. A forced
                // flush goes on even with 0 rows.
                if (!isForced && (totalCount == 0 || totalCount < threshold)) {
                    break;
                }

                // A paused config skips both kinds of flush, after the state has already been
                // reported.
                if (ServiceLocator2.get(AppConfig3.class).isPaused()) {
                    StatHelper.log(XorStringDecoder.decode(""));
                    break;
                }

                try {
                    // runInTransaction invokes call, which reads and deletes the rows through
                    // takeStats. statStore receives them only if runInTransaction returns
                    // normally.
                    List<Stat> statsToFlush = (List<Stat>) StatRepository.getDatabase().runInTransaction(this);
                    statStore.store(statsToFlush);
                    StatHelper.log(XorStringDecoder.decode("") + statsToFlush);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    // Wraps the tracker's refresh task so that its exceptions are logged instead of crashing
    private void hookInvalidationTracker() {
        long startTime = System.currentTimeMillis();

        // After one successful wrap, every later message returns here.
        if (trackerHooked) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1742283436786L) {
                System.out.println(duration + "");
            }
            return;
        }

        try {
            InvalidationTracker tracker = StatRepository.getDatabase().getInvalidationTracker();
            Class<?> trackerClass = tracker.getClass();
            // The field is looked up by name on the tracker's own class and made accessible before
            // it is read and replaced.
            Field taskField = trackerClass.getDeclaredField(XorStringDecoder.decode(""));
            taskField.setAccessible(true);

            Runnable originalRunnable = (Runnable) taskField.get(tracker);
            // No task yet: return without setting trackerHooked, so the next message tries again.
            if (originalRunnable == null) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1742283436786L) {
                    System.out.println(duration + "");
                }
                return;
            }

            taskField.set(tracker, new Runnable() {
                @Override
                public void run() {
                    long taskStart = System.currentTimeMillis();
                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        AdLogger.error(XorStringDecoder.decode(""), e);
                    }
                    long taskDuration = System.currentTimeMillis() - taskStart;
                    if (taskDuration > 1742283436786L) {
                        System.out.println(taskDuration + "");
                    }
                }
            });

            trackerHooked = true;
        } catch (Exception e) {
            // Any reflection failure is logged and trackerHooked stays false, so the hook is
            // retried on the next message.
            AdLogger.error(XorStringDecoder.decode(""), e);
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Invoked by runInTransaction in the flush path; the drained list becomes the transaction's
     * result.
     */
    @Override
    public Object call() throws Exception {
        long startTime = System.currentTimeMillis();

        List stats = takeStats();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
        return stats;
    }

    @Override
    public boolean handleMessage(Message message) {
        long startTime = System.currentTimeMillis();

        // A null message returns early without touching the tracker or the database.
        if (message == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1742283436786L) {
                System.out.println(duration + "");
            }
            return false;
        }

        // Runs before each dispatch on the handler thread, so the wrap is attempted before any
        // database work.
        hookInvalidationTracker();

        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain copies what, arg1, arg2 and obj into a new message that can be resent
            // after this one is recycled.
            retryOnLocked(Message.obtain(message), e);
        } catch (SQLiteFullException e) {
            // Full-disk and disk I/O errors are printed and the message is dropped.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * Begins a repository transaction, reads the stored rows and deletes them by session id,
     * returning the rows read. A failing query yields an empty list, which is returned without
     * deleting anything.
     */
    public List<Stat> takeStats() throws Exception {
        long startTime = System.currentTimeMillis();

        List<Stat> resultList;
        StatRepository.getInstance().beginTransaction();

        try {
            resultList = StatRepository.getInstance().queryStats();
        } catch (Exception e) {
            resultList = new ArrayList<>();
            AdLogger.error(XorStringDecoder.decode(""), e);
        }

        List<String> sessionIds = new ArrayList<>();
        if (resultList.isEmpty()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1742283436786L) {
                System.out.println(duration + "");
            }
            return resultList;
        }

        for (Stat stat : resultList) {
            sessionIds.add(stat.sessionId);
        }

        StatRepository.getInstance().deleteStats(sessionIds);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
        return resultList;
    }

    public void scheduleInit() {
        long startTime = System.currentTimeMillis();

        // The purge and the transaction start both happen later, on the handler thread.
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * arg1 of 1 bypasses the count check. The threshold is still boxed into obj, although the
     * forced path never compares against it.
     */
    public void flushForced(int threshold) {
        long startTime = System.currentTimeMillis();

        Message msg = handler.obtainMessage(MSG_FLUSH, 1, 0, threshold);
        handler.sendMessage(msg);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * A threshold of 0 means any stored row triggers the flush.
     */
    public void requestFlush() {
        long startTime = System.currentTimeMillis();

        flushWhenReady(0);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    public void requestForcedFlush() {
        long startTime = System.currentTimeMillis();

        flushForced(0);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    public void enqueueJson(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();

        // Only the JSON returned by DeviceInfoUtils.getNestedObject is queued, not the argument
        // itself.
        JSONObject processedJson = DeviceInfoUtils.getNestedObject(jsonObject);
        Message message = handler.obtainMessage(MSG_ADD_JSON, processedJson);
        handler.sendMessage(message);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * threadId is passed to StatHelper.buildStat as the session id, and the Stat is built off the
     * caller's thread.
     */
    public void sendStatAsync(String threadId, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();

        ThreadUtil.execute(() -> sendStat(threadId, jsonObject));

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }

    /**
     * A non-forced flush: the handler flushes only when at least threshold rows are stored and the
     * config is not paused.
     */
    public void flushWhenReady(int threshold) {
        long startTime = System.currentTimeMillis();

        Message message = handler.obtainMessage(MSG_FLUSH, threshold);
        handler.sendMessage(message);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283436786L) {
            System.out.println(duration + "");
        }
    }
}
