/*
 * Supplies a device id to callers. It serves a persisted copy when one exists, and otherwise
 * fetches the id from a configured URL through OaidRequest or through MiitHelper. getOaid is the
 * entry point: a cached id runs the callback at once and then triggers one background refresh. A
 * missing id starts a foreground lookup whose outcome is logged, reported once as an event and
 * signalled through ConfigManager lifecycle change 3 or 4. The static requestStartTime keeps at
 * most one foreground lookup pending at a time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers share cached state and preference flags only by going through getInstance rather than
 * the constructor.
 */
public class DeviceIdLoader {
    // Elapsed-realtime start of the pending foreground request, -1 when none is running
    public static long requestStartTime = -1L;
    private static volatile DeviceIdLoader instance;
    /**
     * Set by startRequest and never cleared, so later calls skip the background refresh.
     */
    private boolean requesting = false;
    private DialogPreferences prefs;
    private String oaid;
    /**
     * Persisted flag: once true, the result event is never sent again, even after a restart,
     * because the constructor reloads it.
     */
    private boolean reported;
    /**
     * Persisted flag that sends getOaid to the failure branch instead of a foreground lookup.
     */
    private boolean blocked;

    /**
     * Restores the cached id and both flags from the preference store, so a new instance continues
     * where an earlier one stopped.
     */
    public DeviceIdLoader(Context context) {
        prefs = new DialogPreferences(context, StringDecoder.decrypt(""));
        oaid = prefs.getString(StringDecoder.decrypt(""));
        reported = prefs.getBoolean(StringDecoder.decrypt(""), false);
        blocked = prefs.getBoolean(StringDecoder.decrypt(""), false);
    }

    private boolean isUnsupported() {
        return false;
    }

    // Refreshes the cached id in the background, at most once per instance
    private void startRequest(Context context) {
        if (!requesting) {
            requesting = true;
            fetchOaid(context, true, null);
        }
    }

    /**
     * backgroundRefresh selects how results are handled. When true, a received id is only handed
     * to AppBootstrap and cached, and errors are ignored. When false, the outcome is reported, the
     * callback runs on success and lifecycle change 4 is posted on failure. A configured URL takes
     * precedence over MiitHelper.
     */
    private void fetchOaid(final Context context, final boolean backgroundRefresh, final Runnable callback) {
        AdConfig5 config = AppBootstrap.getAppConfig();
        if (!isUnsupported() && config != null && !TextUtils.isEmpty(config.getOaidUrl())) {
            (new OaidRequest(new OaidRequest.OaidRequestListener() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (backgroundRefresh) {
                        AppBootstrap.onOaidReceived(oaid);
                        setOaid(oaid);
                        getPrefs().putString(StringDecoder.decrypt(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        DeviceIdLoader.this.notifyOaid(oaid, callback);
                    }
                }

                @Override
                public void onError(int code) {
                    if (!backgroundRefresh) {
                        reportResult(context, code, "");
                        ConfigManager.getInstanceLazy().postLifecycleChange(4);
                    }

                }
            })).request(context, config.getOaidUrl());
        } else {
            String manufacturer = Build.MANUFACTURER;
            // Build.MANUFACTURER can be null, so a fallback name is substituted and the
            // comparisons below never dereference null.
            if (manufacturer == null) {
                manufacturer = StringDecoder.decrypt("");
            } else {
                // Trimming lets a padded manufacturer string still match the excluded names
                // case-insensitively.
                manufacturer = manufacturer.trim();
            }

            if (!StringDecoder.decrypt("").equalsIgnoreCase(manufacturer) && !StringDecoder.decrypt("").equalsIgnoreCase(manufacturer)) {
                (new MiitHelper(new MiitHelper.MiitListener() {
                    @Override
                    public void onSuccess(@NonNull String oaid) {
                        if (backgroundRefresh) {
                            AppBootstrap.onOaidReceived(oaid);
                            setOaid(oaid);
                            getPrefs().putString(StringDecoder.decrypt(""), oaid);
                        } else {
                            reportResult(context, 200, oaid);
                            DeviceIdLoader.this.notifyOaid(oaid, callback);
                        }

                    }

                    @Override
                    public void onError(int err) {
                        if (!backgroundRefresh) {
                            reportResult(context, err, "");
                            ConfigManager.getInstanceLazy().postLifecycleChange(4);
                        }

                    }
                })).start(context);
            } else {
                // Manufacturers excluded from the MIIT lookup
                if (!backgroundRefresh) {
                    // This code has its own reason text in reportResult, so excluded devices are
                    // reported separately from lookup errors.
                    reportResult(context, 1008611, "");
                    ConfigManager.getInstanceLazy().postLifecycleChange(4);
                }

            }
        }
    }

    private void setOaid(String oaid) {
        this.oaid = oaid;
    }

    private void notifyOaid(String id, Runnable callback) {
        cacheAndRun(id, callback);
    }

    /**
     * The callback runs before the id is persisted and before lifecycle change 3 is posted. The
     * oaid field is not updated here; only setOaid changes it.
     */
    private void cacheAndRun(String id, Runnable callback) {
        AppBootstrap.onOaidReceived(id);
        if (callback != null) {
            callback.run();
        }

        prefs.putString(StringDecoder.decrypt(""), id);
        ConfigManager.getInstanceLazy().postLifecycleChange(3);
    }

    private DialogPreferences getPrefs() {
        return prefs;
    }

    /**
     * Double-checked locking on the volatile field yields a single instance, and the first
     * caller's context builds the preference store.
     */
    public static DeviceIdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdLoader.class) {
                if (instance == null) {
                    instance = new DeviceIdLoader(context);
                }
            }
        }

        return instance;
    }

    private void reportResult(Context context, int code, String id) {
        // Only foreground lookups reach here, after getOaid has set requestStartTime. For example,
        // a start at 10000 ms and a result at 10350 ms gives an elapsed time of 350.
        long elapsed = SystemClock.elapsedRealtime() - requestStartTime;
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decrypt(""));
        message.append(elapsed);
        message.append(StringDecoder.decrypt(""));
        message.append(code);
        message.append(StringDecoder.decrypt(""));
        message.append(id);
        AdLogger.log(StringDecoder.decrypt(""), message.toString());
        // Clearing the start time lets the next getOaid call begin a new foreground lookup.
        requestStartTime = -1L;
        // The result event is sent only once
        if (!reported) {
            JSONObject event = new JSONObject();

            try {
                event.put(StringDecoder.decrypt(""), elapsed);
                event.put(StringDecoder.decrypt(""), code == 200);
                if (code != 200) {
                    // The initial value is kept for any code not listed in the switch; for
                    // example, 404 falls through to the default.
                    String reason = StringDecoder.decrypt("");
                    switch (code) {
                        case 500:
                            reason = StringDecoder.decrypt("");
                            break;
                        case 1008615:
                            reason = StringDecoder.decrypt("");
                            break;
                        case 1008611:
                            reason = StringDecoder.decrypt("");
                            break;
                        case 1008612:
                            reason = StringDecoder.decrypt("");
                            break;
                        case 1008613:
                            reason = StringDecoder.decrypt("");
                            break;
                        default:
                            break;
                    }
                    event.put(StringDecoder.decrypt(""), reason);
                } else {
                    event.put(StringDecoder.decrypt(""), id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            EventTracker4.getInstance().onEvent(StringDecoder.decrypt(""), event);
            prefs.putBoolean(StringDecoder.decrypt(""), true);
            reported = true;
            // A failure with code 500 while the network is up blocks later lookups
            if (code == 500 && DeviceInfo2.isNetworkConnected(context)) {
                blocked = true;
                prefs.putBoolean(StringDecoder.decrypt(""), true);
            }
        }

    }

    public void getOaid(Context context, Runnable callback) {
        // With a cached id the caller gets it at once, and the background refresh only updates the
        // cache for later calls.
        if (!TextUtils.isEmpty(oaid)) {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + oaid);
            cacheAndRun(oaid, callback);
            startRequest(context);
        } else if (blocked) {
            // A blocked instance signals failure without running the callback, but still attempts
            // one background refresh.
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            ConfigManager.getInstanceLazy().postLifecycleChange(4);
            startRequest(context);
        } else {
            // A foreground lookup is already pending, so this call returns and its callback never
            // runs.
            if (requestStartTime != -1L) {
                return;
            }

            requestStartTime = SystemClock.elapsedRealtime();
            fetchOaid(context, false, callback);
        }
    }
}
