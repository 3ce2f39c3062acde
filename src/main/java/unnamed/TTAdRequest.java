/*
 * Connects an AdRequest to the TTAdSdk advertising library. startInit builds a TTAdConfig from
 * AdConfig5 and the AdConfigController privacy hooks, then initializes and starts the SDK. It
 * reports the outcome through InitCallback. The initStarted flag lets one caller launch
 * initialization at a time. Callers that arrive while it runs wait in pendingCallbacks, and
 * notifyCallbacks answers them all and clears the flag. onActivityReady asks for missing runtime
 * permissions once an Activity exists, and updateConfig pushes a JSON data string to the SDK.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdRequest extends AdRequest {
    /**
     * Callers that arrived while an initialization was in flight. Access is guarded by
     * synchronizing on the set itself, and notifyCallbacks drains and clears it. Because it is a
     * HashSet, one callback instance added twice is notified once.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet();
    /**
     * startInit flips this with compareAndSet, so only one thread builds and starts the SDK.
     * notifyCallbacks resets it on both success and failure.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Supplies the SDK with IMEI, OAID and device-name values, and answers false to every
     * capability query it overrides: location, alist, Android ID and phone state. startInit passes
     * it to the builder through customController.
     */
    public static final class AdConfigController extends TTCustomController {
        private Context appContext;

        private AdConfigController(Context context) {
            // Keeps the application context instead of the caller's, so an Activity given to
            // startInit is not held by this SDK-owned controller.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public String getDevImei() {
            long currentTimeMillis = System.currentTimeMillis();
            String imei = DeviceInfo2.getImei(this.appContext);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            // Elapsed time is printed only when it exceeds this fixed threshold. The same timing
            // pattern wraps most methods in this file.
            if (elapsed > 1742283422618L) {
                System.out.println(elapsed + "");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            long currentTimeMillis = System.currentTimeMillis();
            String oaid = AppBootstrap.getSessionStore().getOaid();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422618L) {
                System.out.println(elapsed + "");
            }
            return oaid;
        }

        @Override
        public boolean isCanUseLocation() {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422619L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        @Override
        public boolean alist() {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422618L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        @Override
        public String getAndroidId() {
            long currentTimeMillis = System.currentTimeMillis();
            // Returns AdAppBootstrap.getDeviceName for the app, while isCanUseAndroidId below
            // reports false.
            String androidId = AppBootstrap.getDeviceName(AppBootstrap.getApp());
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422619L) {
                System.out.println(elapsed + "");
            }
            return androidId;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422618L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422618L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    @Override
    public String getChannelName() {
        long currentTimeMillis = System.currentTimeMillis();
        String channelName = StringDecryptor.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
        return channelName;
    }

    @Override
    public boolean isInitRequired() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422620L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void initAdvertising(Context context, AdConfig5 adConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.info(null, StringDecryptor.decrypt(""));
        // Passing a null callback means only callers already queued in pendingCallbacks hear the
        // result.
        startInit(context, adConfig, null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422620L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void startInit(Context context, AdConfig5 adConfig, final InitCallback initCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only the caller that changes false to true proceeds. Concurrent callers fall through to
        // the waiting branch further down.
        if (this.initStarted.compareAndSet(false, true)) {
            AdLogger.info(null, StringDecryptor.decrypt(""));
            String channelName = StringDecryptor.decrypt("");
            String appId = adConfig.getAppId();
            // Fallback order: the configured app id first, otherwise the first entry of
            // getFallbackAppIds for this channel. A null or empty list leaves appId empty and
            // takes the failure path below.
            if (TextUtils.isEmpty(appId)) {
                List<String> fallbackAppIds = adConfig.getFallbackAppIds(channelName);
                if (fallbackAppIds != null && fallbackAppIds.size() > 0) {
                    appId = fallbackAppIds.get(0);
                }
            }
            if (TextUtils.isEmpty(appId)) {
                StringDecryptor.decrypt("");
                AdLogger.error(null, StringDecryptor.decrypt(""));
                // Failure still goes through notifyCallbacks, so initStarted is cleared and any
                // waiting callers receive false with the error text.
                notifyCallbacks(false, StringDecryptor.decrypt(""), initCallback);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1742283422620L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // The builder passes the debug flag and app name from AdConfig5, passes the theme and
            // network-type numbers to the SDK unchanged, enables notifications and multi-process
            // support, and attaches AdConfigController as the privacy controller.
            TTAdConfig.Builder customController = new TTAdConfig.Builder().appId(appId).appName(adConfig.getAppName()).titleBarTheme(1).allowShowNotify(true).debug(adConfig.isDebug()).directDownloadNetworkType(4, 3, 5, 2).supportMultiProcess(true).customController(new AdConfigController(context));
            // The config is registered with init before start is called. start reports through the
            // anonymous callback, possibly after startInit has already returned.
            TTAdSdk.init(context, customController.build());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    long callbackStart = System.currentTimeMillis();
                    // The initialized state is recorded before any callback is notified, so
                    // callbacks run after that state change.
                    TTAdRequest.this.markInitialized();
                    AdLogger.info(null, StringDecryptor.decrypt(""));
                    TTAdRequest.this.notifyCallbacks(true, null, initCallback);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1742283422617L) {
                        System.out.println(callbackElapsed + "");
                    }
                }

                @Override
                public void fail(int i, String str) {
                    long callbackStart = System.currentTimeMillis();
                    // The SDK's error code and message are formatted into one string, which is
                    // logged and then passed as the failure reason to every callback.
                    String format = String.format(Locale.CHINA, StringDecryptor.decrypt(""), Integer.valueOf(i), str);
                    AdLogger.error(null, format);
                    TTAdRequest.this.notifyCallbacks(false, format, initCallback);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1742283422617L) {
                        System.out.println(callbackElapsed + "");
                    }
                }
            });
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283422620L) {
                System.out.println(elapsed + "");
            }
            // Returns while the SDK may still be starting; the result is delivered later by
            // success or fail.
            return;
        }
        // Reached only when initStarted was already true. If the configuration is ready, the
        // caller is answered at once; otherwise it is queued for the running attempt. A null
        // callback is ignored.
        if (initCallback != null) {
            if (isConfigReady()) {
                initCallback.onResult(true, null);
                AdLogger.info(null, StringDecryptor.decrypt(""));
            } else {
                // Initialization is already running: wait for its result
                synchronized (this.pendingCallbacks) {
                    this.pendingCallbacks.add(initCallback);
                }
                AdLogger.info(null, StringDecryptor.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422620L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delivery order: the direct callback first, then pending callbacks in HashSet iteration
     * order, then the set is cleared under the same lock.
     */
    private void notifyCallbacks(boolean z, String str, InitCallback initCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The flag is cleared before any callback runs, so a callback that calls startInit again
        // starts a fresh attempt instead of being queued.
        this.initStarted.set(false);
        if (initCallback != null) {
            initCallback.onResult(z, str);
        }
        synchronized (this.pendingCallbacks) {
            if (this.pendingCallbacks.size() > 0) {
                for (InitCallback onResult : this.pendingCallbacks) {
                    onResult.onResult(z, str);
                }
                // Clearing after the loop means each pending callback is answered once per attempt
                // and is not reused by the next one.
                this.pendingCallbacks.clear();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422620L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isSupportedCode(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // The code passes only for 2, 4, 6, 8 or 12; for example, 3 returns false.
        boolean supported = i == 2 || i == 4 || i == 6 || i == 8 || i == 12;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    @Override
    public boolean isAlternateSupported(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // The code passes only for 2 or 5; for example, 4 returns false.
        boolean supported = i == 2 || i == 5;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    @Override
    public void onActivityReady(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        super.onActivityReady(activity);
        // checkSelfPermission and requestPermissions exist on Activity only from API 23, so older
        // devices skip the request.
        if (this.permissionRequestPending && Build.VERSION.SDK_INT >= 23) {
            requestMissingPermissions(activity);
        }
        // The pending flag is cleared even when no request was made, so one pending flag causes at
        // most one permission prompt.
        this.permissionRequestPending = false;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Checks four permissions, collects each one whose check is not PERMISSION_GRANTED (zero), and
     * asks for all of them in a single system request with request code 1025.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        List arrayList = new ArrayList();
        if (activity.checkSelfPermission(StringDecryptor.decrypt("")) != 0) {
            arrayList.add(StringDecryptor.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecryptor.decrypt("")) != 0) {
            arrayList.add(StringDecryptor.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecryptor.decrypt("")) != 0) {
            arrayList.add(StringDecryptor.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecryptor.decrypt("")) != 0) {
            arrayList.add(StringDecryptor.decrypt(""));
        }
        // When every permission is already granted, the list is empty and no dialog is shown.
        if (arrayList.size() > 0) {
            activity.requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), 1025);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void updateConfig(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK receives a config built only from the data string. The boolean chooses which
        // value buildConfigData writes.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildConfigData(z)).build());
        AdLogger.debug(null, getChannelName() + StringDecryptor.decrypt("") + z);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a JSON array holding one object with two key/value pairs. The second value is chosen
     * by z, and the result is the array's string form.
     */
    private String buildConfigData(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONArray jSONArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            jSONArray.put(jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = jSONArray.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283422621L) {
            System.out.println(elapsed + "");
        }
        return data;
    }
}
