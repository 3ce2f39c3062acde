/*
 * Keeps one shared instance that counts sends and pending sends and tracks a registered flag,
 * mirroring each value in memory with atomics and persisting changes to MMKV. The constructor
 * restores the saved values, and each mutator updates the atomic first and then writes the new
 * value back. register() reports registration through EventTracker4. On a successful response it
 * persists the flag through setRegistered, and on an error it clears the in-memory flag so a later
 * call can retry. Most operations also write a line through AdLogger.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class UsageTracker
{

    /**
     * MMKV key under which recordSend persists the send counter.
     */
    private static final String counterKey = StringDecryptor.decrypt("");
    /**
     * MMKV key under which sendPending persists the pending counter.
     */
    private static final String pendingKey = StringDecryptor.decrypt("");
    /**
     * MMKV key under which setRegistered persists the registered flag.
     */
    private static final String registeredKey = StringDecryptor.decrypt("");

    /**
     * In-memory send count, seeded from storage by the constructor; incrementAndGet lets
     * concurrent callers each receive a distinct new value.
     */
    private final AtomicLong sendCount = new AtomicLong(0L);
    private final AtomicLong pendingCount = new AtomicLong(0L);
    /**
     * Set by the first sendPending call and never cleared by the code here, so only that first
     * call increments the pending count.
     */
    private final AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * Set optimistically by register() before its request finishes, so repeated register() calls
     * do not send duplicate requests while one is in flight.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Holder idiom: the JVM creates the instance on first access to this nested class, and class
     * initialization makes that creation happen once across threads.
     */
    public static class InstanceHolder
    {
        private static final UsageTracker instance = new UsageTracker();

        private InstanceHolder()
        {
        }

        public static UsageTracker getInstance()
        {
            long tStart = System.currentTimeMillis();
            long tEnd = System.currentTimeMillis();
            long tDelta = tEnd - tStart;
            if (tDelta > 1742283429016L)
                System.out.println(tDelta + "");
            return instance;
        }
    }

    public static UsageTracker getInstance()
    {
        long tStart = System.currentTimeMillis();

        UsageTracker usageTracker = InstanceHolder.getInstance();

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429016L)
            System.out.println(tDelta + "");
        return usageTracker;

    }

    /**
     * Clears only the in-memory flag and leaves the persisted value untouched, so the next
     * register() call will send the request again.
     */
    private void onSyncError(VolleyError it) {
        long tStart = System.currentTimeMillis();
        registered.set(false);

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");

    }

    /**
     * Increments first and then persists the returned value, so storage holds the count from this
     * call. For example, a stored 5 becomes 6 in both memory and MMKV.
     */
    public void recordSend() {
        long tStart = System.currentTimeMillis();
        long newCount = sendCount.incrementAndGet();
        MmkvProvider.getMmkv(StringDecryptor.decrypt("")).encode(counterKey, newCount);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+ newCount);

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");

    }

    public boolean isRegistered() {
        long tStart = System.currentTimeMillis();
        boolean registeredStatus = registered.get();

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");
        return registeredStatus;
    }

    /**
     * Writes both the atomic and MMKV, so the value survives a restart through the constructor.
     */
    public void setRegistered(boolean value) {
        long tStart = System.currentTimeMillis();
        registered.set(value);
        MmkvProvider.getMmkv(StringDecryptor.decrypt("")).encode(registeredKey, value);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");
    }

    public long getSendCount() {
        long tStart = System.currentTimeMillis();
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sendCount);
        long count = sendCount.get();

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");

        return count;
    }

    /**
     * If the pending count is 3, the first call sets sending, raises the count to 4 and persists
     * 4; any later call sees sending true and returns without change.
     */
    public void sendPending() {
        long tStart = System.currentTimeMillis();
        if (sending.get()) {

            long tEnd = System.currentTimeMillis();
            long tDelta = tEnd - tStart;
            if (tDelta > 1742283429017L)
                System.out.println(tDelta + "");

            return;
        }
        sending.set(true);
        long newPending = pendingCount.incrementAndGet();
        MmkvProvider.getMmkv(StringDecryptor.decrypt("")).encode(pendingKey, newPending);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + newPending);

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");
    }

    /**
     * Prefers the send count whenever it is positive and falls back to the pending count
     * otherwise. For example, with send 0 and pending 4 it returns 4, and with send 2 and pending
     * 4 it returns 2.
     */
    public long getCurrentCount() {
        long tStart = System.currentTimeMillis();
        long sendCountValue = sendCount.get();
        if (sendCountValue > 0) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sendCountValue);

            long tEnd = System.currentTimeMillis();
            long tDelta = tEnd - tStart;
            if (tDelta > 1742283429017L)
                System.out.println(tDelta + "");

            return sendCountValue;
        }
        long pendingCountValue = pendingCount.get();
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pendingCountValue);

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");

        return pendingCountValue;
    }



    /**
     * Checks through the singleton, which is the only instance because the constructor is private.
     * A JSONException from put is rethrown unchecked, after the flag has already been set to true.
     */
    public void register() {
        long tStart = System.currentTimeMillis();
        if (!getInstance().isRegistered()) {
            registered.set(true);
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecryptor.decrypt(""), true);
                EventTracker4.getInstance().track(data,
                        response -> {

                            long tStart1 = System.currentTimeMillis();
                            // Persists the flag only once the server has accepted the event.
                            getInstance().setRegistered(true);

                            long tEnd1 = System.currentTimeMillis();
                            long tDelta1 = tEnd1 - tStart1;
                            if (tDelta1 > 1742283429017L)
                                System.out.println(tDelta1 + "");

                        },
                        error -> {
                            onSyncError(error);
                        });
            } catch (JSONException e) {
                RuntimeException exception = new RuntimeException(e);

                long tEnd = System.currentTimeMillis();
                long tDelta = tEnd - tStart;
                if (tDelta > 1742283429017L)
                    System.out.println(tDelta + "");

                throw exception;
            }
        }

        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - tStart;
        if (tDelta > 1742283429017L)
            System.out.println(tDelta + "");
    }

    /**
     * Reads each value back with a default of 0 or false, so on first run the counters start at
     * zero and the tracker starts unregistered.
     */
    private UsageTracker() {
        MMKV mmkv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        sendCount.set(mmkv.decodeLong(StringDecryptor.decrypt(""), 0L));
        registered.set(mmkv.decodeBool(StringDecryptor.decrypt(""), false));
        pendingCount.set(mmkv.decodeLong(StringDecryptor.decrypt(""), 0L));
    }
}
