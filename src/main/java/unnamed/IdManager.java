/*
 * Gets a device id and then a device label from the Main library, and lets other code wait for
 * either. initialize checks the app secret, restores a stored user id, sets up Main and asks for
 * the query id. handleQueryResult adopts a non-zero id as the session user id, retries once on an
 * all-zero id, then sets the ready flag, drains queued runnables and asks for the device label.
 * updateDeviceLabel stores the label and drains the queued label callbacks. A new id is synced to
 * UserService and saved on success, or parked in pendingUserId until retryPendingUserId is called.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * The type Id manager.
 *
 */
public class IdManager {

    /**
     * The Retry count.
     */
    private int retryCount = 0;

    /**
     * The Context.
     */
    private Context context;

    /**
     * The Ready.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * The Device label.
     */
    private volatile String deviceLabel = null;

    /**
     * The Pending tasks.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * The Pending callbacks.
     */
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * The Pending user id.
     */
    private String pendingUserId;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile IdManager instance;


    /**
     * Initialize the SDK with required parameters.
     */
    public void initialize(Application app, AdConfig5 config) {
        long start = System.currentTimeMillis();

        String appSecret = config.getAppSecret();
        // With no secret the caller's IdCallback gets (false, null) and nothing else happens:
        // context stays null and ready is never set, so runnables passed to runWhenReady stay
        // queued.
        if (TextUtils.isEmpty(appSecret)) {
            IdCallback idCallback = config.getIdCallback();
            if (idCallback != null) {
                idCallback.onResult(false, null);
            }
            AdLogger.logWarn(null, StringDecryptor.cipher(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429241L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Must be set before requestQueryId, because the query call, the toast check in
        // handleQueryResult and saveUserInfo all use this context.
        context = app;
        // A stored user id, if any, becomes the session key before the query starts, so the
        // session has an id while the query is still pending.
        String cachedUserId = new DialogPreferences(app, StringDecryptor.cipher("")).getString(StringDecryptor.cipher(""));
        if (!TextUtils.isEmpty(cachedUserId)) {
            AppBootstrap.setSessionKey(cachedUserId);
        }

        // Main has to be initialised with the secret before the setConfig calls and before
        // getQueryID is issued.
        Main.init(app, appSecret);
        Main.setConfig(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
        Main.setConfig(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
        Main.setConfig(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
        requestQueryId();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback should run when sdk is ready.
     */
    public void runWhenReady(Runnable r) {
        long start = System.currentTimeMillis();

        // Once ready, the runnable goes straight to ThreadUtil; before that it waits in
        // pendingTasks until handleQueryResult drains the list through runPendingTasks.
        if (ready.get()) {
            if (r != null) {
                ThreadUtil.execute(r);
            }
        } else {
            pendingTasks.add(r);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback on device label ready.
     */
    public void onDeviceLabelReady(BidCallback<String> l) {
        long start = System.currentTimeMillis();

        // A null label means updateDeviceLabel has not stored a value yet. After that, new
        // listeners are served at once by notifyCallback, which reads the field at the moment it
        // runs.
        if (deviceLabel != null) {
            if (l != null) {
                ThreadUtil.execute(() -> notifyCallback(l));
            }
        } else {
            pendingCallbacks.add(l);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Call when userInfo is ready.
     */
    public void retryPendingUserId() {
        long start = System.currentTimeMillis();

        // applyUserId parks the id here when user info was not loaded yet. Clearing it after the
        // sync starts keeps a second call from syncing the same id again.
        if (!TextUtils.isEmpty(pendingUserId)) {
            syncUserInfo(pendingUserId);
            pendingUserId = null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestQueryId() {
        long start = System.currentTimeMillis();

        // elapsedRealtime is monotonic, so the cost that the callback computes is not thrown off
        // by changes to the wall clock.
        long startTime = SystemClock.elapsedRealtime();
        // The reply arrives in handleQueryResult with this start time. buildSignature may return
        // null if building the signature failed.
        Main.getQueryID(context, AppBootstrap.getDeviceId(), buildSignature(), 1, s -> handleQueryResult(startTime, s));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestDeviceLabel() {
        long start = System.currentTimeMillis();

        long startTime = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, s -> updateDeviceLabel(startTime, s));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void updateDeviceLabel(long startTime, String s) {
        long start = System.currentTimeMillis();

        // Stored before the callbacks are notified, so listeners that register later take the
        // immediate path. If s is null, the field stays null and later listeners keep queueing.
        deviceLabel = s;
        long cost = SystemClock.elapsedRealtime() - startTime;
        // The blank check only picks the wording of the log line; the label is stored and
        // delivered either way.
        boolean blank = isBlankId(s);
        AdLogger.logError(StringDecryptor.cipher(""), StringDecryptor.cipher("") + (blank ? StringDecryptor.cipher("") : StringDecryptor.cipher("")) + StringDecryptor.cipher("") + s + StringDecryptor.cipher("") + cost + StringDecryptor.cipher(""));
        EventTracker2.track(StringDecryptor.cipher(""), s, cost);
        // Delivers s to every listener queued while the label was still missing.
        ThreadUtil.execute(() -> notifyCallbacks(s));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void handleQueryResult(long startTime, String s) {
        long start = System.currentTimeMillis();

        // an id made only of '0' characters counts as no id
        boolean isZero = true;
        // Null or empty counts as zero. For example, "000" and " 00 " (after trim) keep isZero
        // true, while "0012" sets it to false at the '1'.
        if (!TextUtils.isEmpty(s)) {
            for (char c : s.trim().toCharArray()) {
                if (c != '0') {
                    isZero = false;
                    break;
                }
            }
        }
        AdLogger.logInfo(StringDecryptor.cipher(""), StringDecryptor.cipher("") + s);
        if (isZero) {
            String msg = StringDecryptor.cipher("");
            AdLogger.logDebug(StringDecryptor.cipher(""), msg);
            // The toast is shown only when the app config is loaded and the network is connected;
            // the debug log is written in every case.
            if (AppBootstrap.isConfigLoaded() && DeviceInfo2.isNetworkConnected(context)) {
                ToastUtils2.showDurationToast(context, msg, true);
            }
            // retryCount is never reset. The first zero result gives a count of 1 and requests
            // again. A second zero result gives 2 and falls through, so ready is still set and the
            // IdCallback gets false.
            retryCount++;
            if (retryCount <= 1) {
                requestQueryId();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283429241L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            AdLogger.logInfo(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
            // Only a non-zero id can replace the session user id.
            applyUserId(s);
        }
        long cost = SystemClock.elapsedRealtime() - startTime;
        AdLogger.logInfo(StringDecryptor.cipher(""), StringDecryptor.cipher("") + cost + StringDecryptor.cipher(""));
        EventTracker2.track(StringDecryptor.cipher(""), AppBootstrap.getSessionStore().getUserId(), cost);
        // Ready is set on success and also after the retry has run out, so queued tasks never stay
        // stranded once a final result arrives.
        ready.set(true);
        IdCallback idCallback = AppBootstrap.getAppConfig().getIdCallback();
        if (idCallback != null) {
            // This reports the session store's user id. When the query returned zeros, that may
            // still be the id restored from preferences in initialize.
            idCallback.onResult(!isZero, AppBootstrap.getSessionStore().getUserId());
        }
        // Queued tasks run on ThreadUtil instead of inside the Main result callback.
        ThreadUtil.execute(() -> runPendingTasks());
        AdReporter2.reportUserState(!isZero);
        // The label request starts only after the query-id step ends, so label listeners wait for
        // both results.
        requestDeviceLabel();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void notifyCallbacks(String s) {
        long start = System.currentTimeMillis();

        // Each queued listener gets s once, in the order it was added, and then the queue is
        // emptied.
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> l : pendingCallbacks) {
                l.onSuccess(s);
            }
            pendingCallbacks.clear();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void applyUserId(String userId) {
        long start = System.currentTimeMillis();

        // If the id equals the current session user id, nothing is synced and only a warning is
        // logged.
        if (!userId.equals(AppBootstrap.getSessionStore().getUserId())) {
            // The session key switches to the new id even when the sync below is deferred.
            AppBootstrap.setSessionKey(userId);
            // With no user info yet, the sync waits until retryPendingUserId is called.
            if (ServiceLocator2.get(UserService.class).getUserInfo() == null) {
                pendingUserId = userId;
                AdLogger.logWarn(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283429241L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            syncUserInfo(userId);
        } else {
            AdLogger.logWarn(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void syncUserInfo(String userId) {
        long start = System.currentTimeMillis();

        // On success the id is persisted by saveUserInfo. On failure only the network response is
        // logged, so the id is not saved and no retry is made here.
        ServiceLocator2.get(UserService.class)
                .requestUserInfo(userId, jsonObject -> saveUserInfo(userId, jsonObject), error -> {
                    long start0 = System.currentTimeMillis();

                    AdLogger.logInfo(StringDecryptor.cipher(""), StringDecryptor.cipher("") + error.networkResponse);
                    long elapsed0 = System.currentTimeMillis() - start0;
                    if (elapsed0 > 1742283429241L) {
                        System.out.println(elapsed0 + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void saveUserInfo(String userId, JSONObject response) {
        long start = System.currentTimeMillis();

        // The id is persisted only after a successful user info response; the response body itself
        // is not stored.
        new DialogPreferences(context, StringDecryptor.cipher("")).putString(StringDecryptor.cipher(""), userId);
        AdLogger.logInfo(StringDecryptor.cipher(""), StringDecryptor.cipher(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Build signature string for query.
     */
    private String buildSignature() {
        long start = System.currentTimeMillis();

        String signature;
        try {
            // The signature is the lower-cased formatted CRC32 of configUrl+deviceName, followed
            // by that same text and a fixed suffix. Any exception makes the method return null.
            String signInfo = AppBootstrap.getConfigUrl() + AppBootstrap.getDeviceName(context);
            CRC32 crc32 = new CRC32();
            // getBytes() uses the platform default charset, so the checksum of a non-ASCII device
            // name depends on that charset.
            crc32.update(signInfo.getBytes());
            long crc32Value = crc32.getValue();
            StringBuilder builder = new StringBuilder();
            String hex = String.format(StringDecryptor.cipher(""), crc32Value);
            signature = builder.append(hex.toLowerCase()).append(signInfo).append(StringDecryptor.cipher("")).toString();
        } catch (Exception e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429241L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
        return signature;
    }

    /**
     * Check if deviceLabel is blank.
     */
    private boolean isBlankId(String id) {
        long start = System.currentTimeMillis();

        // An id counts as blank when it is null, empty, or equal to one fixed marker string.
        boolean blank = TextUtils.isEmpty(id) || StringDecryptor.cipher("").equals(id);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
        return blank;
    }

    /**
     * Run all pending tasks.
     */
    private void runPendingTasks() {
        long start = System.currentTimeMillis();

        // Tasks run one after another on the calling ThreadUtil thread, in the order they were
        // added, and the list is then cleared.
        if (pendingTasks.size() > 0) {
            for (Runnable r : pendingTasks) {
                r.run();
            }
            pendingTasks.clear();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    private void notifyCallback(BidCallback<String> l) {
        long start = System.currentTimeMillis();

        l.onSuccess(deviceLabel);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static IdManager getInstance() {
        long start = System.currentTimeMillis();

        // Double-checked locking: only the first callers take the lock. getInstance does not call
        // initialize, so callers must still do that themselves.
        if (instance == null) {
            synchronized (IdManager.class) {
                if (instance == null) {
                    instance = new IdManager();
                }
            }
        }
        IdManager result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429241L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
