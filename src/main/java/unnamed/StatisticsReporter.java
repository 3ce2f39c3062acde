/*
 * Builds a device report as JSON, posts it to a server endpoint, and then either gives the reply
 * to the caller's callback or schedules a resend. sendReport fills a JSONObject with a timestamp,
 * the agent, the version, location when allowed, hardware and network details, an experiment key
 * and several flags. It then starts two asynchronous id lookups and waits on a latch with a count
 * of two, on a background thread. After the wait it posts a CacheSendTask, which leads to
 * sendWithCache; that method adds the collected config keys, issues the request, records the sync
 * time and tracks which ids were found. The last sync timestamp is kept both in memory and in a
 * KeyValueStore, so repeating the same timestamp does not emit the sync event again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the context field inherited from BaseRequest for requests and package checks.
 * getReportUrl and buildUrl override the base hooks so that every request goes to this reporter's
 * path.
 */
public class StatisticsReporter extends BaseRequest {
    /**
     * A persistent store holding the last sync timestamp under one key. It is opened on the
     * application from AppBootstrap, not on the constructor's context.
     */
    private KeyValueStore cacheStore;
    /**
     * An in-memory copy of the stored timestamp, loaded once in the constructor. setSyncTime
     * compares against it, so an equal timestamp rewrites nothing and emits no event.
     */
    private long lastSyncTime;

    public StatisticsReporter(Context context) {
        super(context);
        this.cacheStore = new KeyValueStore(AppBootstrap.getApp(), StringDecryptor.decrypt(
                ""));
        this.lastSyncTime = cacheStore.getLong(StringDecryptor.decrypt(
                ""));
    }

    @Override
    public String getReportUrl() {
        long debugStartTime = System.currentTimeMillis();
        // The path segment that buildUrl places between the host and the endpoint.
        String reportUrl = StringDecryptor.decrypt(
                "");
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
        return reportUrl;
    }

    @Override
    public String buildUrl(String endpoint) {
        long debugStartTime = System.currentTimeMillis();
        // Joins the host from DeviceInfoUtils, this reporter's path and the given endpoint into
        // one request URL.
        String url = DeviceInfoUtils.buildUrl(DeviceInfoUtils.getHost(), getReportUrl(), endpoint);
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
        return url;
    }


    /**
     * Returns at once; the network send happens later on a background thread. isError lets a
     * reply's retry delay trigger a resend. autoStartup shortens the id wait to zero and turns on
     * retry tracking. If building the parameters throws, the exception is printed and swallowed,
     * so neither the callback nor the error listener is called.
     */
    public void sendReport(final boolean isError, boolean autoStartup, final Callbacks.JsonCallback<JSONObject> callback, final Callbacks.ErrorListener errorListener) {
        long reportStartTime = System.currentTimeMillis();
        String url = buildUrl(StringDecryptor.decrypt("")
        );
        try {
            final JSONObject paramsMap = new JSONObject();
            // Captured once and reused as the sync time in setSyncTime, so the stored value
            // matches the one sent in this report.
            final long currentTimeStamp = DeviceInfo2.getTimestamp(context);
            paramsMap.put(StringDecryptor.decrypt(""), currentTimeStamp);

            String userAgent = DeviceInfo2.getUserAgent();
            String appVersion = DeviceInfo2.getAppVersion();


            // The user agent and app version are URL-encoded and added only when non-empty; an
            // empty value leaves its key out entirely.
            if (!TextUtils.isEmpty(userAgent))
                paramsMap.put(StringDecryptor.decrypt(""), URLEncoder.encode(userAgent));
            if (!TextUtils.isEmpty(appVersion))
                paramsMap.put(StringDecryptor.decrypt(""), URLEncoder.encode(appVersion));

            // The location is read only when the params allow it. A null array from getLocation
            // leaves out both coordinates, and entries 0 and 1 are stored under separate keys in
            // that order.
            if (AppBootstrap.getParams().canUseLocation()) {
                double[] locationInfo = DeviceInfo2.getLocation(context);
                if (locationInfo != null) {
                    paramsMap.put(StringDecryptor.decrypt(""), locationInfo[0]);
                    paramsMap.put(StringDecryptor.decrypt(""), locationInfo[1]);
                }
            }

            paramsMap.put(StringDecryptor.decrypt(
                    ""), DeviceInfo2.getHardwareInfo(context));
            paramsMap.put(StringDecryptor.decrypt("")
                    , DeviceInfo2.getSystemInfo(context));
            paramsMap.put(StringDecryptor.decrypt(
                    ""), NetworkUtil.getNetworkType());
            paramsMap.put(StringDecryptor.decrypt(
                    ""), DeviceInfo2.getOsVersion());
            JSONArray selectedKey;
            // A non-empty experiment key is wrapped in a one-element JSON array; an empty one
            // leaves the field out.
            String dspExperimentKey = RemoteConfigManager.getInstance().getExperimentKey();
            if (!TextUtils.isEmpty(dspExperimentKey)) {
                selectedKey = new JSONArray();
                selectedKey.put(dspExperimentKey);
                paramsMap.put(StringDecryptor.decrypt(""), selectedKey);
            }


            paramsMap.put(StringDecryptor.decrypt(""), 1);
            // Sends 0 when the params are null or have an empty app key, and 1 otherwise.
            paramsMap.put(StringDecryptor.decrypt(""), AppBootstrap.getParams() == null || TextUtils.isEmpty(AppBootstrap.getParams().getAppKey()) ? 0 : 1);

            // shouldReport gives a real answer only while the process is in the foreground. In the
            // background it schedules a later check and contributes 0 here.
            if (DeviceInfo2.isStatusCheckEnabled()) {
                paramsMap.put(StringDecryptor.decrypt(""), shouldReport() ? 1 : 0);
            }
            // The value is the negation of the installed check: true when the named package is
            // absent.
            paramsMap.put(StringDecryptor.decrypt(""),
                    PackageUtils.isPackageInstalled(context
                            , StringDecryptor.decrypt("")) ? false
                            : true);

            // Filled by the loadConfig callback and read later in sendWithCache. If that callback
            // has not run by then, an empty array is sent.
            final Set<String> dspCfgKeySet = new HashSet<>();
            RemoteConfigManager.getInstance().loadConfig(context, confLspHook -> {
                long debugStartTime = System.currentTimeMillis();
                dspCfgKeySet.addAll(RemoteConfigManager.getInstance().getConfigKeys());
                long debugEndTime = System.currentTimeMillis();
                long debugTime = debugEndTime - debugStartTime;
                if (debugTime > 1742283429144L) {
                    System.out.println(debugTime + "");
                }
            });
            // released once by each of the two id lookups below
            final CountDownLatch latch = new CountDownLatch(2);
            // Becomes true when the provider's id is non-empty. deviceIdRef starts as an empty
            // string, so "" is tracked if the label lookup fails or has not finished.
            final AtomicBoolean hasId = new AtomicBoolean(false);
            final AtomicReference<String> deviceIdRef = new AtomicReference<>("");
            // Carries everything sendWithCache needs. It is posted exactly once, from the finally
            // block of the waiting task below.
            final Runnable sendCacheRunnable = new CacheSendTask(
                    this, dspCfgKeySet, paramsMap, url, isError, callback, errorListener, autoStartup, currentTimeStamp, hasId, deviceIdRef
            );
            // The countdown sits in finally, so the latch is released even if the put throws.
            IdManager.getInstance().runWhenReady(() -> {
                long debugStartTime = System.currentTimeMillis();
                String idStr = AppBootstrap.getIdProvider().getId();
                try {
                    if (!TextUtils.isEmpty(idStr)) {
                        paramsMap.put(StringDecryptor.decrypt(""), idStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Records whether the id was non-empty, not whether it made it into paramsMap.
                    hasId.set(!TextUtils.isEmpty(idStr));
                    latch.countDown();
                    long debugEndTime = System.currentTimeMillis();
                    long debugTime = debugEndTime - debugStartTime;
                    if (debugTime > 1742283429144L) {
                        System.out.println(debugTime + "");
                    }
                }
            });
            IdManager.getInstance().onDeviceLabelReady(new BidCallback() {
                @Override
                public void onSuccess(Object obj) {
                    long debugStartTime = System.currentTimeMillis();
                    putResult((String) obj);
                    long debugEndTime = System.currentTimeMillis();
                    long debugTime = debugEndTime - debugStartTime;
                    if (debugTime > 1742283429142L) {
                        System.out.println(debugTime + "");
                    }
                }

                // Stores the label and then, in finally, sets deviceIdRef and counts down. This
                // means both the success path and a failed put release the latch once.
                public void putResult(String obj) {
                    long debugStartTime = System.currentTimeMillis();
                    try {
                        paramsMap.put(StringDecryptor.decrypt(""), obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        deviceIdRef.set(obj);
                        latch.countDown();
                        long debugEndTime = System.currentTimeMillis();
                        long debugTime = debugEndTime - debugStartTime;
                        if (debugTime > 1742283429142L) {
                            System.out.println(debugTime + "");
                        }
                    }
                }

                @Override
                public void onFail(String s) {
                    long debugStartTime = System.currentTimeMillis();
                    latch.countDown();
                    long debugEndTime = System.currentTimeMillis();
                    long debugTime = debugEndTime - debugStartTime;
                    if (debugTime > 1742283429142L) {
                        System.out.println(debugTime + "");
                    }
                }
            });

            ThreadUtil.execute(() -> {
                long debugStartTime = System.currentTimeMillis();
                // For auto-startup the timeout is 0, so await only checks the latch. For example,
                // with one lookup still pending, awaitRes is false, a warning is logged, and the
                // report is still sent without that id. Otherwise the wait lasts up to the
                // configured timeout.
                long awaitTimeout = autoStartup ? 0L : MmkvPrefs.getIdWaitTimeout();

                try {
                    boolean awaitRes = latch.await(awaitTimeout, TimeUnit.MILLISECONDS);
                    // The wait outcome is logged only once the config has loaded.
                    if (AppBootstrap.isConfigLoaded()) {
                        if (awaitRes) {
                            AdLogger.info(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                        } else {
                            // missName is empty when the params already hold the first id key;
                            // otherwise it is a label naming the missing id.
                            String missName = paramsMap.has(StringDecryptor.decrypt("")) ? "" : StringDecryptor.decrypt("");
                            AdLogger.warn(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + missName + StringDecryptor.decrypt("") + awaitTimeout + StringDecryptor.decrypt(""));
                        }
                    }
                } catch (Exception e) {
                    // Reached when the wait is interrupted; it logs the same warning as a timeout.
                    if (AppBootstrap.isConfigLoaded()) {
                        String missName = paramsMap.has(StringDecryptor.decrypt("")) ? "" : StringDecryptor.decrypt("");
                        AdLogger.warn(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + missName + StringDecryptor.decrypt("") + awaitTimeout + StringDecryptor.decrypt(""));
                    }

                } catch (Error e) {
                    if (AppBootstrap.isConfigLoaded()) {
                        String missName = paramsMap.has(StringDecryptor.decrypt("")) ? "" : StringDecryptor.decrypt("");
                        AdLogger.warn(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + missName + StringDecryptor.decrypt("") + awaitTimeout + StringDecryptor.decrypt(""));
                    }
                    throw e;
                } finally {
                    // Runs after success, timeout, interruption or an Error, so the report is
                    // posted in every case once this task starts.
                    ThreadUtil.post(sendCacheRunnable);
                    long debugEndTime = System.currentTimeMillis();
                    long debugTime = debugEndTime - debugStartTime;
                    if (debugTime > 1742283429144L) {
                        System.out.println(debugTime + "");
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        long reportEndTime = System.currentTimeMillis();
        long reportTime = reportEndTime - reportStartTime;
        if (reportTime > 1742283429144L) {
            System.out.println(reportTime + "");
        }
    }

    /**
     * Runs after the id wait. It completes the params, sends them and records tracking, using the
     * timestamp and id results that sendReport gathered.
     */
    private void sendWithCache(Set<String> dspCfgKeySet, JSONObject paramsMap, String url, boolean isError, Callbacks.JsonCallback<JSONObject> callback, Callbacks.ErrorListener errorListener, boolean autoStartup, long currentTimeStamp, AtomicBoolean hasId, AtomicReference<String> deviceIdRef) {
        long debugStartTime = System.currentTimeMillis();
        try {
            JSONArray dspCfgArr = new JSONArray();
            int i = 0;
            // The array follows the HashSet's iteration order, which is unspecified. Since i
            // always equals the current length, put(i, str) simply appends.
            for (String str : dspCfgKeySet) {
                dspCfgArr.put(i, str);
                i++;
            }
            paramsMap.put(StringDecryptor.decrypt(""), dspCfgArr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each map gets exactly one entry, a snapshot of the id results taken after the request
        // has been issued.
        final Map<String, Boolean> hasIdMap = new HashMap<>();
        Map<String, String> deviceIdMap = new HashMap<>();
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + paramsMap.toString());
        }
        // A parsed reply goes to handleResponse, while request errors go straight to the caller's
        // errorListener.
        final ApiRequest apiRequest = (ApiRequest) HttpClient.with(context).url(url).params(paramsMap).onSuccess(response -> {

            handleResponse(isError, callback, errorListener, autoStartup, response);


        }).onError(errorListener).method(1).build();
        apiRequest.send();
        // Called right after the send is issued, not after a reply, so the sync time is recorded
        // even if the request later fails.
        setSyncTime(currentTimeStamp);
        hasIdMap.put(StringDecryptor.decrypt(""), hasId.get());
        deviceIdMap.put(StringDecryptor.decrypt(""), deviceIdRef.get());
        EventTracker2.trackIdState(hasIdMap, deviceIdMap);
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }

    /**
     * In the foreground it checks the status synchronously, logs an event when the check passes,
     * and returns the result. In the background it schedules the same check with a 2000L delay and
     * returns false at once. If the process is in the foreground by then and the check passes,
     * sendStatus posts a separate request.
     */
    private boolean shouldReport() {
        long debugStartTime = System.currentTimeMillis();
        if (ProcessLifecycleObserver.isForeground()) {
            boolean res = DeviceInfo2.checkStatus(getContext(this));
            if (res) {
                reportEvent(true, StringDecryptor.decrypt(""));
            }
            long debugEndTime = System.currentTimeMillis();
            long debugTime = debugEndTime - debugStartTime;
            if (debugTime > 1742283429144L) {
                System.out.println(debugTime + "");
            }
            return res;
        } else {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    long debugStartTime = System.currentTimeMillis();
                    if (ProcessLifecycleObserver.isForeground() && DeviceInfo2.checkStatus(getContext(StatisticsReporter.this))) {
                        sendStatus(true, StringDecryptor.decrypt(""));
                    }
                    long debugEndTime = System.currentTimeMillis();
                    long debugTime = debugEndTime - debugStartTime;
                    if (debugTime > 1742283429143L) {
                        System.out.println(debugTime + "");
                    }
                }
            }, 2000L);
        }
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
        return false;
    }

    /**
     * Persists the timestamp and emits a sync event only when the value changes. For example, with
     * lastSyncTime 1000, a new value of 1000 does nothing, while 2000 is stored and triggers an
     * event carrying the product id, the formatted time and the package-absent flag.
     */
    private void setSyncTime(long currentTimeStamp) {
        long debugStartTime = System.currentTimeMillis();
        if (currentTimeStamp != lastSyncTime) {
            lastSyncTime = currentTimeStamp;
            cacheStore.putLong(StringDecryptor.decrypt(
                    ""), currentTimeStamp);
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecryptor.decrypt(""), AppBootstrap.getProductId());
                params.put(StringDecryptor.decrypt(""),
                        SessionHelper.formatTime(lastSyncTime, null));
                params.put(StringDecryptor.decrypt(""),
                        !PackageUtils.isPackageInstalled(context
                                , StringDecryptor.decrypt("")));
                EventTracker4.getInstance().onEvent(
                        StringDecryptor.decrypt(""), params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }

    /**
     * retryAfter falls back to -1 when the reply lacks the key or it is not numeric. With isError
     * true and retryAfter 3000, the callback is skipped and sendOnStartup runs after that delay.
     * With isError false, the callback always gets the reply, whatever retryAfter is.
     */
    private void handleResponse(final boolean isError, final Callbacks.JsonCallback<JSONObject> callback, final Callbacks.ErrorListener errorListener, final boolean autoStartup, JSONObject response) {
        long debugStartTime = System.currentTimeMillis();
        final int retryAfter = response.optInt(StringDecryptor.decrypt
                (""), -1);
        if (isError) {
            if (retryAfter > 0) {
                AdLogger.debug(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(
                                "") + retryAfter + StringDecryptor.decrypt("")
                );

            } else {
                AdLogger.debug(StringDecryptor.decrypt(
                        ""), StringDecryptor.decrypt(""));

            }
        }
        if (isError && retryAfter > 0) {
            ThreadUtil.postDelayed(() -> sendOnStartup(callback, errorListener), retryAfter);
        } else {
            callback.onResponse(response);
        }
        // Retry tracking depends only on autoStartup and a positive delay, not on isError.
        if (autoStartup && retryAfter > 0) {
            EventTracker2.trackStartupRetry();
        }
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }

    /**
     * Resends with isError false and autoStartup true. The resend's reply therefore never
     * schedules another retry, which bounds the chain at one resend, and its id wait is zero.
     */
    private void sendOnStartup(Callbacks.JsonCallback<JSONObject> callback, Callbacks.ErrorListener errorListener) {
        long debugStartTime = System.currentTimeMillis();
        AdLogger.debug(StringDecryptor.decrypt(
                ""), StringDecryptor.decrypt(""));
        sendReport(false, true, callback, errorListener);
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }


    /**
     * Builds and emits the event on a background thread. The fields are the product id, the flag,
     * the status, a fixed string, the brand, the trimmed model when it is non-empty, and the
     * version name.
     */
    private void reportEvent(final boolean b, final String status) {
        long debugStartTime = System.currentTimeMillis();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                long debugStartTime = System.currentTimeMillis();
                JSONObject params = new JSONObject();
                try {
                    params.put(StringDecryptor.decrypt(""), AppBootstrap.getProductId());
                    params.put(StringDecryptor.decrypt(""),
                            b);
                    params.put(StringDecryptor.decrypt(""), status);
                    params.put(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    params.put(StringDecryptor.decrypt(""),
                            android.os.Build.BRAND);
                    String model = android.os.Build.MODEL;
                    // An empty or null model leaves its key out; otherwise surrounding spaces are
                    // trimmed first.
                    if (!TextUtils.isEmpty(model)) {
                        model = model.trim();
                        params.put(StringDecryptor.decrypt(""),
                                model);
                    }
                    try {
                        PackageManager packageManager = AppBootstrap.getApp().getPackageManager();
                        PackageInfo packageInfo = packageManager
                                .getPackageInfo(AppBootstrap.getApp().getPackageName(), 0);
                        params.put(StringDecryptor.decrypt(""), packageInfo.versionName);
                    } catch (Exception e) {
                        // the version name is optional
                    }


                    EventTracker4.getInstance().onEvent(StringDecryptor.decrypt(""), params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                long debugEndTime = System.currentTimeMillis();
                long debugTime = debugEndTime - debugStartTime;
                if (debugTime > 1742283429143L) {
                    System.out.println(debugTime + "");
                }
            }
        });
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }

    /**
     * Posts the flag pair to its own endpoint without success or error callbacks, then logs the
     * same value through reportEvent.
     */
    public void sendStatus(boolean value, String status) {
        long debugStartTime = System.currentTimeMillis();
        String url = buildUrl(StringDecryptor.decrypt(""));
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put(StringDecryptor.decrypt(""), true);
            paramsMap.put(StringDecryptor.decrypt(""), value);
            ((ApiRequest) HttpClient.with(context).url(url).params(paramsMap).method(1).build()).send();

            reportEvent(value, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
    }



    /**
     * The public entry for a normal report. Passing autoStartup as false makes the id wait use the
     * configured timeout instead of zero.
     */
    public void sendReportNow(boolean isError, Callbacks.JsonCallback<JSONObject> callback, Callbacks.ErrorListener errorListener) {
        long debugStartTime = System.currentTimeMillis();
        sendReport(isError, false, callback, errorListener);
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }

    }

    /**
     * A public pass-through to the private sendWithCache with identical arguments, for callers
     * outside this class.
     */
    public void sendWithCacheDelayed(final Set<String> dspCfgKeySet, final JSONObject paramsMap, final String url, final boolean isError, final Callbacks.JsonCallback<JSONObject> callback, final Callbacks.ErrorListener errorListener, final boolean autoStartup, final long currentTimeStamp, final AtomicBoolean hasId, final AtomicReference<String> deviceIdRef) {
        sendWithCache(dspCfgKeySet, paramsMap, url, isError, callback, errorListener, autoStartup, currentTimeStamp, hasId, deviceIdRef);
    }

    /**
     * A static accessor for the inherited context field, used by the anonymous Runnable in
     * shouldReport.
     */
    public static Context getContext(StatisticsReporter statisticsReporter) {
        long debugStartTime = System.currentTimeMillis();
        Context context = statisticsReporter.context;
        long debugEndTime = System.currentTimeMillis();
        long debugTime = debugEndTime - debugStartTime;
        if (debugTime > 1742283429144L) {
            System.out.println(debugTime + "");
        }
        return context;
    }
}
