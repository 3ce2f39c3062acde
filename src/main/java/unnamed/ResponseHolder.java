/*
 * Starts the Tencent GDT ad SDK for this ad source and reports the outcome to waiting callbacks.
 * An AtomicBoolean makes sure that only one start runs at a time. The caller that wins it resolves
 * the app id, applies GDT global settings, then calls initWithoutStart and start. Callers that
 * arrive during a start are answered at once when isValueClass() returns true; otherwise they are
 * queued in a shared set. Every outcome funnels into runCallbacks, which clears the flag, notifies
 * the direct callback and then drains the queue. Attaching an activity on API 23 or later also
 * requests any of three permissions not yet granted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad source that initializes the Tencent GDT SDK.
 */
public class ResponseHolder extends AdRequest {
    /**
     * True from the moment one initSdk call wins compareAndSet until runCallbacks resets it. It
     * keeps concurrent calls from starting the SDK twice.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Callbacks from calls that arrived while a start was running. Access is guarded by
     * synchronizing on the set itself, and runCallbacks drains and clears it. Being a HashSet, the
     * same callback added twice is stored, and so notified, once.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Written by initSdk before the SDK starts and read by getConfiguredAppId, getAppId and the
     * log lines. It is null until an initSdk call passes compareAndSet.
     */
    private String appId;

    /**
     * Returns the string prefixed to this class's log messages.
     */
    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String result = StringDecryptor.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean supportsRequestType(int requestType) {
        long startTime = System.currentTimeMillis();
        // Request types 6 and 12 are accepted; every other value returns false.
        boolean result = (requestType == 6 || requestType == 12);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isSupportedAction(int actionType) {
        long startTime = System.currentTimeMillis();
        // Only action type 6 is accepted, a narrower set than supportsRequestType.
        boolean result = actionType == 6;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void setPrivacyAgreed(boolean isAgreed) {
        long startTime = System.currentTimeMillis();
        // Passes the consent flag straight to GDT's global setting; nothing is stored on this
        // object.
        GlobalSetting.setAgreePrivacyStrategy(isAgreed);
        AdLogger.logWarning(null, getTag() + StringDecryptor.decrypt("") + isAgreed);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int getVersionCode() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        // Returns the literal 30921; it is not read from BuildConfig4.
        return 30921;
    }

    @Override
    public String getSdkName() {
        long startTime = System.currentTimeMillis();
        String result = StringDecryptor.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Logs and returns the app id from the last initSdk. It may be null or empty if no id was
     * resolved.
     */
    public String getConfiguredAppId() {
        long startTime = System.currentTimeMillis();
        AdLogger.logDebug(null, getTag() + StringDecryptor.decrypt("") + appId);
        String result = appId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        long startTime = System.currentTimeMillis();
        super.onActivityAttached(activity);
        // checkSelfPermission and requestPermissions on Activity exist only from API 23 (M), so
        // older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void init(Context context, AdConfig5 adConfig) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(null, StringDecryptor.decrypt(""));
        // With a null callback, the result of this start reaches only callbacks queued by
        // concurrent initSdk calls.
        initSdk(context, adConfig, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void initSdk(Context context, AdConfig5 adConfig, InitCallback callback) {
        long startTime = System.currentTimeMillis();
        // Only the first caller flips loading from false to true and goes on to start the SDK. Any
        // caller that finds it already true returns here without starting again.
        if (!loading.compareAndSet(false, true)) {
            // Already started: answer at once if done, otherwise wait for the running start
            if (callback != null) {
                // A null callback in this branch is ignored entirely. Otherwise, a true from
                // isValueClass() gives the caller success with a null message.
                boolean is初始化成功 = isValueClass();
                if (is初始化成功) {
                    callback.onResult(true, null);
                    AdLogger.logInfo(null, StringDecryptor.decrypt(""));
                } else {
                    // A queued callback is answered by the next runCallbacks, whichever path
                    // reaches it: success, failure or a missing app id.
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLogger.logInfo(null, StringDecryptor.decrypt(""));
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428071L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        String appIdKey = StringDecryptor.decrypt("");
        // The explicit app id wins. Only when it is null or empty does the first entry of the list
        // stored under appIdKey replace it. Example: getAppId() returns "" and the list holds two
        // ids, so appId becomes the first; a null or empty list leaves it empty.
        appId = adConfig.getAppId();

        if (TextUtils.isEmpty(appId)) {
            List<String> appIdList = adConfig.getAppIdList(appIdKey);
            if (appIdList != null && appIdList.size() > 0) {
                appId = appIdList.get(0);
            }
        }

        // With no app id the start is abandoned. runCallbacks reports failure and resets loading,
        // so a later initSdk can try again.
        if (TextUtils.isEmpty(appId)) {
            StringDecryptor.decrypt("");
            AdLogger.logError(null, StringDecryptor.decrypt(""));
            runCallbacks(false, StringDecryptor.decrypt(""), callback);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428071L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Conversion-optimisation options go to GDT as a map with one key set to false.
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put(StringDecryptor.decrypt(""), false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        // Privacy flags start with two entries set to false. On first launch two more puts of
        // false follow, and the whole map then goes to setAgreeReadPrivacyInfo.
        Map<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put(StringDecryptor.decrypt(""), false);
        privacyInfo.put(StringDecryptor.decrypt(""), false);

        if (AppBootstrap.isFirstLaunch()) {
            privacyInfo.put(StringDecryptor.decrypt(""), false);
            privacyInfo.put(StringDecryptor.decrypt(""), false);
        }

        // The privacy map is logged only when AppBootstrap.isConfigLoaded() returns true.
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.logDebug(null, StringDecryptor.decrypt("") + privacyInfo.toString());
        }

        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);

        // All global settings, including these two flags, are applied before initWithoutStart and
        // start, so they are in place when the SDK starts.
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        MultiProcessFlag.setMultiProcess(true);


        // The outcome of the start arrives only through the listener below; initSdk itself returns
        // nothing about it.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                long startTime = System.currentTimeMillis();
                // This tests whether the current thread's looper is the main looper. If it is, the
                // notify runs inline; otherwise it is handed to ThreadUtil.execute.
                final boolean 是不是主线程 = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String 结论 = getTag() + StringDecryptor.decrypt("") + getAppId(ResponseHolder.this) + StringDecryptor.decrypt("") + 是不是主线程;
                AdLogger.logDebug(null, 结论);
                // The lambda captures the callback given to this initSdk call, so that caller is
                // notified along with any queued ones.
                Runnable 跑步 = () -> notifySuccess(callback);
                if (是不是主线程) {
                    跑步.run();
                } else {
                    ThreadUtil.execute(跑步);
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283428071L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                long startTime = System.currentTimeMillis();

                final boolean 是不是主线程 = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String 结论 = getTag() + StringDecryptor.decrypt("") + getAppId(ResponseHolder.this) + StringDecryptor.decrypt("") + 是不是主线程;
                AdLogger.logError(null, 结论);
                // Callbacks receive the same string that was logged, built from tag, app id and
                // the thread flag; the exception itself is not forwarded.
                Runnable 跑步 = () -> notifyFailure(结论, callback);
                if (是不是主线程) {
                    跑步.run();
                } else {
                    ThreadUtil.execute(跑步);
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283428071L) {
                    System.out.println(elapsed + "");
                }
            }

            private void notifySuccess(InitCallback cb) {
                long startTime = System.currentTimeMillis();
                // onSdkStarted has already run by the time any callback is notified of success.
                onSdkStarted();
                runCallbacks(true, null, cb);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283428071L) {
                    System.out.println(elapsed + "");
                }
            }

            private void notifyFailure(String message, InitCallback cb) {
                long startTime = System.currentTimeMillis();

                runCallbacks(false, message, cb);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283428071L) {
                    System.out.println(elapsed + "");
                }

            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions(Activity context) {
        long startTime = System.currentTimeMillis();
        // Collects each of three permissions whose check does not return PERMISSION_GRANTED.
        List<String> 缺少 = new ArrayList<>();

        if (context.checkSelfPermission(StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            缺少.add(StringDecryptor.decrypt(""));
        }

        if (context.checkSelfPermission(StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            缺少.add(StringDecryptor.decrypt(""));
        }

        if (context.checkSelfPermission(StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            缺少.add(StringDecryptor.decrypt(""));
        }

        if (缺少.size() > 0) {
            String[] permissions = new String[缺少.size()];
            缺少.toArray(permissions);
            // Missing permissions are requested in one batch with request code 1024, and none is
            // requested when all are granted. The result arrives in the activity's
            // permission-result callback.
            context.requestPermissions(permissions, 1024);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Single exit point for every start outcome, whether success, SDK failure or a missing app id.
     */
    private void runCallbacks(boolean 是初始化成功, String 结论, InitCallback callback) {
        long startTime = System.currentTimeMillis();
        if (AppBootstrap.isConfigLoaded()) {
            final boolean 是不是主线程 = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AdLogger.logDebug(null, getTag() + StringDecryptor.decrypt("") + appId + StringDecryptor.decrypt("") + 是不是主线程);
        }

        // loading is cleared before any callback runs. A callback that calls initSdk again
        // therefore wins compareAndSet and starts a fresh attempt instead of being queued.
        loading.set(false);

        if (callback != null) {
            // The direct callback is notified before queued ones.
            callback.onResult(是初始化成功, 结论);
        }

        // Queued callbacks run while holding the set's lock, so a concurrent initSdk trying to
        // queue waits until they finish. HashSet iteration does not follow the order of addition.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback initCallback : pendingCallbacks) {
                    initCallback.onResult(是初始化成功, 结论);
                }

                // Clearing after the loop means each queued callback is told once per outcome.
                pendingCallbacks.clear();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor used by the anonymous listener for its log lines. It returns whatever
     * initSdk last stored, possibly null.
     */
    public static String getAppId(ResponseHolder holder) {
        long startTime = System.currentTimeMillis();
        String result = holder.appId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Static route into the private runCallbacks for code outside this class, with the same
     * effects, including resetting loading.
     */
    public static void dispatchResult(ResponseHolder holder, boolean success, String message,
                                AdRequest.InitCallback callback) {
        long startTime = System.currentTimeMillis();
        holder.runCallbacks(success, message, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428071L) {
            System.out.println(elapsed + "");
        }
    }
}
