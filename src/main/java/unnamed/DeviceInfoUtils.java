/*
 * Builds a JSON description of the device and app for outgoing payloads, plus
 * environment-dependent constant strings and small JSON wrapping helpers. Settings come from an
 * AppConfig3 fetched through ServiceLocator2 on each call, and the device id falls back to
 * DeviceInfo2 when the configured one is empty. buildDeviceInfoJson gathers ids, versions,
 * channels and Build fields into one object and passes the sensitive values through the Convert
 * library, memoised in cachedEncode. appendDeviceInfo puts that object into a caller's board and
 * wraps the result with wrapObject. Every method times itself and prints the elapsed milliseconds
 * only past a fixed threshold, which never changes its return value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the two encoding caches below are its only mutable state and are
 * shared by all callers and threads.
 */
public class DeviceInfoUtils {

    /**
     * Result code with value 0.
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * Alias that always equals SUCCESS_CODE, so both constants compare equal to 0.
     */
    @Deprecated
    public static final int LEGACY_SUCCESS_CODE = SUCCESS_CODE;

    /**
     * Looks the config up again on every call instead of keeping it in a field, so each getter
     * uses whatever ServiceLocator2 returns at that moment.
     */
    private static AppConfig3 getConfig() {
        long startTime = System.currentTimeMillis();
        AppConfig3 result = ServiceLocator2.get(AppConfig3.class);
        long endTime = System.currentTimeMillis();
        // The elapsed time is printed only when it exceeds this fixed constant; the check runs
        // after the work, so the result is the same either way.
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Nests the array under a single key from StringDecryptor in a new object; any failure of put
     * is swallowed, so the caller gets an empty object instead of an exception.
     */
    public static JSONObject wrapInJsonObject(JSONArray array) {
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(""), array);
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Unlike wrapInJsonObject, a failed put falls back to returning the input object itself, so
     * callers receive either the wrapper or the original unwrapped object.
     */
    public static JSONObject wrapObject(JSONObject object) {
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(""), object);
        } catch (Exception e) {
            result = object;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Nullable
    public static JSONObject getNestedObject(JSONObject object) {
        long startTime = System.currentTimeMillis();
        JSONObject ret = object == null ? null : object.optJSONObject(StringDecryptor.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return ret;
    }

    /**
     * Prefers the SDK device id from the config; TextUtils.isEmpty treats both null and "" as
     * missing, and either case falls back to DeviceInfo2. The lookup goes straight to
     * ServiceLocator2 rather than through getConfig.
     */
    public static String getDeviceIdentity(Context context) {
        long startTime = System.currentTimeMillis();
        String deviceId = ServiceLocator2.get(AppConfig3.class).getSdkDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getDeviceId(context);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return deviceId;
    }

    // Each of the following getters picks its value by the configured environment.
    public static String getEncodedDefaultId() {
        long startTime = System.currentTimeMillis();

        AppConfig3 config = getConfig();
        // getEnvironment is called again for each comparison; 0, 2 and 3 each have their own
        // branch, and any other value, for example 1, lands in the last branch.
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * Same environment selection as the getter above, with its own set of four strings.
     */
    public static String getDefaultToken() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * The last value is returned after the if chain rather than in an else, but environments other
     * than 0, 2 and 3 still get it.
     */
    public static String getSdkToken() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
        String ret = StringDecryptor.decrypt("");
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return ret;
    }

    /**
     * Same environment selection, returning one of four strings from StringDecryptor.
     */
    public static String getSdkAppKey() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * Same environment selection, returning one of four strings from StringDecryptor.
     */
    public static String getSdkChannel() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * Returns an environment-chosen string; buildDeviceInfoJson reads config.getSdkVersionName
     * instead, so the two can differ.
     */
    public static String getSdkVersionName() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * Same environment selection, returning one of four strings from StringDecryptor.
     */
    public static String getSdkEndpoint() {
        long startTime = System.currentTimeMillis();
        AppConfig3 config = getConfig();
        if (config.getEnvironment() == 0) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 2) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else if (config.getEnvironment() == 3) {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        } else {
            String ret = StringDecryptor.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return ret;
        }
    }

    /**
     * Concatenates fmt, appId and deviceId in that order, adds one of two suffixes, a further
     * piece from StringDecryptor and the current time in milliseconds. Null arguments are appended
     * as the text "null" by StringBuilder.
     */
    public static String buildSignedToken(String fmt, String appId, String deviceId) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(fmt);
        builder.append(appId);
        builder.append(deviceId);
        // The suffix depends on whether a marker string already occurs anywhere in the three
        // concatenated inputs; indexOf returns -1 only when it is absent.
        if (builder.indexOf(StringDecryptor.decrypt("")) == -1) {
            builder.append(StringDecryptor.decrypt(""));
        } else {
            builder.append(StringDecryptor.decrypt(""));
        }
        builder.append(StringDecryptor.decrypt(""));
        // The timestamp makes two calls with identical arguments produce different strings, so
        // results cannot be compared or cached by value.
        builder.append(System.currentTimeMillis());
        String result = builder.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Memo of Convert.encrypt results keyed by input; it grows by one entry per distinct non-empty
     * input with a non-empty result.
     */
    private static final Map<String, String> plainCache = new ConcurrentHashMap<>();
    /**
     * Separate memo for Convert.convert, so the same input can hold a different result for each
     * mode without collision.
     */
    private static final Map<String, String> convertedCache = new ConcurrentHashMap<>();

    /**
     * Returns the Convert result for src, reading from and filling the map selected by
     * useConverter; exceptions thrown by Convert reach the caller.
     */
    private static String cachedEncode(String src, boolean useConverter) throws Exception {
        long startTime = System.currentTimeMillis();
        // Null or empty input returns "" without calling Convert and without touching either
        // cache.
        if (TextUtils.isEmpty(src)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return "";
        }
        Map<String, String> cache = useConverter ? convertedCache : plainCache;
        // containsKey followed by get is reliable here because only non-empty values are ever
        // stored, so a present key never maps to null.
        if (cache.containsKey(src)) {
            String out = cache.get(src);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1742283424077L) {
                System.out.println(endTime - startTime + "");
            }
            return out;
        }
        String result = useConverter ? Convert.convert(src) : Convert.encrypt(src);
        // Empty or null results are not cached, so such inputs call Convert again on the next
        // request.
        if (!TextUtils.isEmpty(result)) {
            cache.put(src, result);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Shorthand for the encrypt mode of cachedEncode, sharing plainCache with all other callers.
     */
    private static String encode(String src) throws Exception {
        long startTime = System.currentTimeMillis();
        String result = cachedEncode(src, false);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Mutates board in place and then wraps it; board must be non-null, since a null board throws
     * a NullPointerException that the JSONException catch does not handle.
     */
    public static JSONObject appendDeviceInfo(JSONObject board, Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // A failed put is only printed, and the board is still wrapped and returned without
            // the device info.
            board.put(StringDecryptor.decrypt(""), buildDeviceInfoJson(context));
        } catch (JSONException error) {
            error.printStackTrace();
        }
        // If wrapping fails, wrapObject returns board itself, so the result may or may not be
        // nested.
        JSONObject wrapped = wrapObject(board);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return wrapped;
    }

    /**
     * Returns an empty object when context is null. Fields are put in a fixed order inside one
     * outer try, so an exception there returns the object holding only the fields put before the
     * failure.
     */
    public static JSONObject buildDeviceInfoJson(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        AppConfig3 config = ServiceLocator2.get(AppConfig3.class);
        UserService userService = ServiceLocator2.get(UserService.class);
        // A null config throws a NullPointerException at the first use below, which the generic
        // catch turns into an empty result.
        if (context != null) {
            try {
                String imei;
                // Precedence: a fixed id when the config asks for it, otherwise the SDK device id,
                // otherwise the id from DeviceInfo2.
                if (config.useFixedDeviceId()) {
                    imei = StringDecryptor.decrypt("");
                } else {
                    imei = config.getSdkDeviceId();
                    if (TextUtils.isEmpty(imei)) {
                        imei = DeviceInfo2.getDeviceId(context);
                    }
                }
                // Both encodings of the same id are stored under separate keys; if the second
                // throws, the first field stays and building continues.
                try {
                    info.put(StringDecryptor.decrypt(""), encode(imei));
                    // The converter mode uses convertedCache, so repeated builds for the same id
                    // call Convert once per mode.
                    info.put(StringDecryptor.decrypt(""), cachedEncode(imei, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The IMEI is read and encoded in its own try, so a failure only drops this field.
                try {
                    String imeiStr = DeviceInfo2.getImei(context);
                    info.put(StringDecryptor.decrypt(""), encode(imeiStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Constant value taken from StringDecryptor rather than from the config.
                info.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // With the org.json API, putting a null value removes the key, so a null getter
                // leaves its field absent instead of failing.
                info.put(StringDecryptor.decrypt(""), config.getProductId());
                info.put(StringDecryptor.decrypt(""), config.getChannel());
                info.put(StringDecryptor.decrypt(""), config.getSubChannel());
                info.put(StringDecryptor.decrypt(""), config.getSdkVersionName());
                info.put(StringDecryptor.decrypt(""), config.getSDKVersionCode());
                // Version name of the calling app's own package, looked up through PackageUtils.
                info.put(StringDecryptor.decrypt(""), PackageUtils.getVersionName(context, context.getPackageName()));
                info.put(StringDecryptor.decrypt(""), config.getAppId());
                info.put(StringDecryptor.decrypt(""), config.getAppVersionCode());
                // The token is encoded and added only when non-empty; an encoding failure drops
                // just this field.
                try {
                    String token = config.getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        info.put(StringDecryptor.decrypt(""), encode(token));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String advertisingId = config.getAdvertisingId();
                // The advertising id is URL-encoded with a charset name from StringDecryptor; an
                // unknown charset raises UnsupportedEncodingException, which aborts the rest of
                // the build through the catch below.
                info.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(advertisingId) ? "" : URLEncoder.encode(advertisingId, StringDecryptor.decrypt("")));
                // Build fields describe the device itself and are not read from the config.
                info.put(StringDecryptor.decrypt(""), Build.BRAND);
                info.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
                info.put(StringDecryptor.decrypt(""), Build.MODEL);
                info.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
                info.put(StringDecryptor.decrypt(""), context.getPackageName());
                // The game version is added only when non-empty, so the key is absent rather than
                // empty otherwise.
                if (!TextUtils.isEmpty(config.getGameVersion())) {
                    info.put(StringDecryptor.decrypt(""), config.getGameVersion());
                }
                // The user id is added only when both the user service and its user info are
                // present; either being null just skips the field.
                if (userService != null) {
                    UserInfo user = userService.getUserInfo();
                    if (user != null) {
                        info.put(StringDecryptor.decrypt(""), user.getUserId());
                    }
                }
                // Last field; any exception before this line leaves it out of the result.
                info.put(StringDecryptor.decrypt(""), config.getCurrentChannel());
            } catch (JSONException e) {
                e.printStackTrace();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1742283424077L) {
                    System.out.println(endTime - startTime + "");
                }
                return info;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1742283424077L) {
                    System.out.println(endTime - startTime + "");
                }
                return info;
            } catch (Exception e) {
                e.printStackTrace();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1742283424077L) {
                    System.out.println(endTime - startTime + "");
                }
                return info;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1742283424077L) {
            System.out.println(endTime - startTime + "");
        }
        return info;
    }
}
