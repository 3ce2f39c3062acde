/*
 * Collects device, app, network, telephony and location facts through static methods that read
 * Android system services, secure settings and package info, returning fallback values instead of
 * throwing in most failure paths. Several results are memoized in plain static fields (Android ID,
 * IMEI, MAC address, location, tablet flag, first install time), so the first stored answer is
 * reused for the rest of the process and nothing resets it. initUserAgent fills the user agent and
 * a system property on a background task, and getUserAgent and getCachedSystemValue return null
 * until that task has run. getDeviceId resolves an identifier by trying AppConfig3, IdProvider and
 * getAndroidId in a fixed priority order. Most methods wrap their body in the same elapsed-time
 * measurement, which prints only when the elapsed milliseconds exceed a fixed threshold and does
 * not change the returned value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {
    /**
     * Evaluated once when the class loads, from the device's API level; isAppOpAllowed tests the
     * same level separately through VERSION_CODES.KITKAT.
     */
    public final static boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * Cache for the secure-settings ID: null means not read yet; getAndroidId fills it, and
     * getDeviceId returns it directly whenever it is non-null, even when it is an empty string.
     */
    private static String androidId = null;
    /**
     * Written by the background task in initUserAgent; its being null, together with userAgent
     * being null, is what lets initUserAgent schedule that task.
     */
    private static String cachedSystemValue = null;
    private static String userAgent = null;
    /**
     * Set to true once the user-agent task has been handed to ThreadUtil, so later initUserAgent
     * calls return at once; nothing clears it.
     */
    private static boolean userAgentRequested = false;
    /**
     * IMEI cache: null means look it up again on the next call; any non-null value, including the
     * empty string stored on API 29 and above, is returned as is from then on.
     */
    private static String imei = null;
    /**
     * Holds {longitude, latitude} in that order once a last known fix has been found; it stays
     * null while no fix is available, so failed lookups are retried.
     */
    private static double[] location = null;
    /**
     * tabletChecked and tabletResult work as a pair: the result is only meaningful once the
     * checked flag is true.
     */
    private static boolean tabletChecked = false;
    private static boolean tabletResult = false;
    /**
     * Zero means not cached; a failed package lookup stores 0, so the next call tries again.
     */
    private static long firstInstallTime = 0;

    /**
     * Only non-null MAC results are stored, so an empty string from the interface lookup is cached
     * while a null from the Wi-Fi path is retried.
     */
    private static String cachedMacAddress = null;

    /**
     * Returns the empty string when the package lookup throws; versionName is copied as is and may
     * be null when the package declares none.
     */
    public static String getVersionName(Context context) {
        // The startTime and takeTime pattern below only prints the elapsed milliseconds when they
        // exceed the fixed threshold constant; it has no effect on the result.
        long startTime = System.currentTimeMillis();
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return name;
    }

    /**
     * Reads the int versionCode field of this app's own package info; any exception leaves the
     * default of 0.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int code = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return code;
    }


    /**
     * Returns its argument so the stored value can also be used inline by the caller.
     */
    public static String setCachedSystemValue(String cachedSystemValue) {
        long startTime = System.currentTimeMillis();
        DeviceInfo2.cachedSystemValue = cachedSystemValue;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return cachedSystemValue;
    }

    /**
     * No lookup happens here: the value stays null until initUserAgent's task or a caller has set
     * it.
     */
    public static String getCachedSystemValue() {
        long startTime = System.currentTimeMillis();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return cachedSystemValue;
    }

    /**
     * Asks WindowManager, whose service name comes from StringDecryptor, for the default display's
     * metrics and returns the pixel height; the cast would fail if that service is not a
     * WindowManager.
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        manager.getDefaultDisplay().getMetrics(dm);
        int i = dm.heightPixels;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return i;
    }

    /**
     * Same lookup as getScreenHeight but returns widthPixels.
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        manager.getDefaultDisplay().getMetrics(dm);
        int i = dm.widthPixels;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return i;
    }

    /**
     * Builds width, a separator from StringDecryptor, then height; for example a 1080 by 2340
     * display gives "1080", the separator, then "2340".
     */
    public static String getScreenResolution(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        manager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String i = width + StringDecryptor.decrypt("") + height;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return i;
    }

    /**
     * False when the context is null, the connectivity service is missing, there is no active
     * network, the active network is not connected, or any exception occurs.
     */
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean flag = false;
        if (context != null) {
            try {
                ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                if (connectivitymanager != null) {
                    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                    if (networkinfo != null && networkinfo.isConnected()) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return flag;
    }

    /**
     * Like isNetworkConnected, but the active network must also be of TYPE_WIFI, so a connected
     * mobile network returns false.
     */
    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean flag = false;
        if (context != null) {
            try {
                ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                if (connectivitymanager != null) {
                    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                    if (networkinfo != null && networkinfo.isConnected() && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return flag;
    }

    /**
     * Walks the network interfaces until one's name matches, ignoring case, a name from
     * StringDecryptor, then formats its hardware address byte by byte; every failure path returns
     * the empty string.
     */
    private static String getHardwareAddressFromInterface() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            NetworkInterface wlan0;
            do {
                // nextElement throws NoSuchElementException when the interfaces run out, so a
                // missing interface ends in the catch below and returns the empty string; the null
                // check only covers a null element.
                wlan0 = niList.nextElement();
                if (wlan0 == null) {
                    long takeTime = System.currentTimeMillis() - startTime;
                    if (takeTime>1742283424127l){
                        System.out.println(takeTime+"");
                    }
                    return "";
                }
            } while (!wlan0.getName().equalsIgnoreCase(StringDecryptor.decrypt("")));

            // NetworkInterface.getHardwareAddress returns null when the interface has no address
            // or it is not accessible, which yields the empty string here.
            byte[] mac = wlan0.getHardwareAddress();
            if (mac == null) {
                long takeTime = System.currentTimeMillis() - startTime;
                if (takeTime>1742283424127l){
                    System.out.println(takeTime+"");
                }
                return "";
            }

            StringBuilder buf = new StringBuilder();
            // Each byte is boxed and formatted with the same pattern; for a six-byte address this
            // appends six pieces, and the step below removes only the final character.
            for (Byte aMac : mac) {
                buf.append(String.format(StringDecryptor.decrypt(""), aMac));
            }

            // drop the trailing separator
            if (!TextUtils.isEmpty(buf)) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String takeTime = buf.toString();
            long takeTime2 = System.currentTimeMillis() - startTime;
            if (takeTime2>1742283424127l){
                System.out.println(takeTime2+"");
            }
            return takeTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return "";
    }

    // Returns the first line printed by the command, trimmed, or null.
    private static String execAndReadLine() {
        long startTime = System.currentTimeMillis();
        String str = null;
        try {
            // Runs a command supplied by StringDecryptor and reads only its standard output; an
            // IOException from starting or reading leaves the result null, which getMacAddress
            // then declines to cache.
            Process pp = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String lineStr = "";
            // Stops at the first line that readLine returns; if the output ends before any line,
            // readLine yields null and the method returns null.
            while (null != lineStr) {
                lineStr = input.readLine();
                if (null != lineStr) {
                    str = lineStr.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return str;
    }

    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        // The count of processors currently available to the JVM, which can change while the app
        // runs.
        int i = Runtime.getRuntime().availableProcessors();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return i;
    }

    /**
     * Returns the cached value first; then, if AppConfig3 asks to skip device info, returns the
     * empty string without caching; otherwise reads the secure setting named by StringDecryptor.
     */
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        if (androidId != null) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return androidId;
        }
        // This check comes after the cache test, so an ID cached earlier is still returned even
        // when skipping is switched on later.
        if (ServiceLocator2.get(AppConfig3.class).isSkipDeviceInfo()) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return "";
        }
        String id = null;
        // With a null context the result is null and the cache is left untouched, so a later call
        // with a context still performs the read.
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
            androidId = id;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return id;
    }

    /**
     * Reads a secure integer setting with a default of 0 and treats any non-zero value as enabled;
     * any Throwable, such as a null context, gives false.
     */
    public static boolean isAdbEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = android.provider.Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0);
        } catch (Throwable e) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return false;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return value != 0;
    }

    /**
     * Performs the same read and mapping as isAdbEnabled.
     */
    public static boolean isAdbEnabledCompat(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = android.provider.Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0);
        } catch (Throwable e) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return false;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return value != 0;
    }

    /**
     * A null Build.MANUFACTURER is replaced by a StringDecryptor value, otherwise trimmed; the
     * result is then compared, ignoring case, with another StringDecryptor value.
     */
    public static boolean isManufacturerEmpty() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecryptor.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean takeTime = StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer);
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424128l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }

    /**
     * Same substitution, trimming and case-insensitive comparison as isManufacturerEmpty.
     */
    public static boolean isManufacturerBlank() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecryptor.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean takeTime = StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer);
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424128l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }

    /**
     * Prefers the SIM country ISO; when it is null, empty, or the telephony lookup throws, falls
     * back to the default locale's country in lower case, for example "us" for a United States
     * locale; that country can itself be empty.
     */
    public static String getCountryIso(Context context) {
        long startTime = System.currentTimeMillis();
        String locale = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (tm != null) {
                locale = tm.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (locale == null || locale.equals("")) {
            locale = Locale.getDefault().getCountry().toLowerCase();
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return locale;
    }

    /**
     * Combines the default language with the SIM country through a StringDecryptor format pattern;
     * when the SIM gives nothing, the locale's own country is used instead, both parts
     * lower-cased, for example "en" with "gb".
     */
    public static String getLocaleCode(Context context) {
        long startTime = System.currentTimeMillis();
        Locale cl = Locale.getDefault();
        String localeCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (tm != null) {
                localeCode = tm.getSimCountryIso();
                if (localeCode != null && !localeCode.equals("")) {
                    // The formatted string replaces the raw ISO code only when the SIM returned
                    // something non-empty; otherwise localeCode keeps that null or empty value and
                    // the fallback below runs.
                    localeCode = String.format(StringDecryptor.decrypt(""), cl.getLanguage().toLowerCase(), localeCode.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        if (localeCode == null || localeCode.equals("")) {
            localeCode = String.format(StringDecryptor.decrypt(""), cl.getLanguage().toLowerCase(), cl.getCountry().toLowerCase());
        }
        if (localeCode == null) {
            localeCode = StringDecryptor.decrypt("");
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return localeCode;
    }

    /**
     * Stores the value for getUserAgent and returns it unchanged.
     */
    public static String setUserAgent(String userAgent) {
        long startTime = System.currentTimeMillis();
        DeviceInfo2.userAgent = userAgent;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return userAgent;
    }

    /**
     * Plain read of the field: null until initUserAgent's task or a caller has set it.
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return userAgent;
    }


    /**
     * Schedules at most one background lookup per process: it returns early once requested, and
     * only schedules while both userAgent and cachedSystemValue are still null; if either is
     * already set, it does nothing and leaves the flag false.
     */
    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if(userAgentRequested){
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return;
        }
        if (userAgent == null && cachedSystemValue == null) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime01 = System.currentTimeMillis();
                    try {
                        // The property is stored before the user agent is fetched, so
                        // cachedSystemValue is still filled when getDefaultUserAgent throws.
                        String system = System.getProperty(StringDecryptor.decrypt(""));
                        setCachedSystemValue(system);
                        setUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long takeTime2 = System.currentTimeMillis() - startTime01;
                    if (takeTime2>1742283424126l){
                        System.out.println(takeTime2+"");
                    }
                }
            });
            // The flag is set right after handing off the task, before that task has finished, so
            // callers may still read null values for a while.
            userAgentRequested = true;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
    }

    /**
     * Returns the cached IMEI if present; otherwise, on API 29 and above, stores the empty string
     * without touching telephony, and below that reads it only when AppConfig3 allows it and a
     * permission named by StringDecryptor is granted.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        if (imei != null) {
            // A cached empty string is returned silently; only a non-empty one is logged.
            if (!TextUtils.isEmpty(imei))
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + imei);
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return imei;
        }
        String imeiStr = null;
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        if (Build.VERSION.SDK_INT >= 29) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            imeiStr = "";
        } else if (!appConfig.isPhoneStateDisabled() && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            // API 26 and above use getImei; older releases use getDeviceId for the same value.
            if (Build.VERSION.SDK_INT >= 26) {
                imeiStr = telephonyManager.getImei();
            } else {
                imeiStr = telephonyManager.getDeviceId();
            }
            if (imeiStr == null) {
                // The empty string written here is replaced by the assignment after the branch, so
                // a null result leaves the cache null and the next call repeats the lookup.
                imei = "";
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + imeiStr);
            }
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // When the permission or config check fails, imeiStr is still null, so both the cache and
        // the return value are null.
        imei = imeiStr;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return imeiStr;
    }

    /**
     * Uses the app's target SDK, not the device's API level, to decide; for target 29 and above,
     * or without the permission named by StringDecryptor, it returns a StringDecryptor default,
     * otherwise the subscriber ID as read, which may be null and is not cached.
     */
    public static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            String id = tm.getSubscriberId();
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return id;
        }
        String id = StringDecryptor.decrypt("");
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return id;
    }

    /**
     * Chooses the source by device API level: below M the Wi-Fi connection info, from M up to
     * below N the first output line of a command, and from N on the named network interface.
     */
    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedMacAddress != null) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return cachedMacAddress;
        }
        String macAddress = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = execAndReadLine();
        } else {
            macAddress = getHardwareAddressFromInterface();
        }
        if (macAddress != null) {
            cachedMacAddress = macAddress;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return macAddress;
    }

    /**
     * Returns the empty string for a null context and null when the connection info is
     * unavailable; otherwise the reported address is upper-cased.
     */
    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return "";
        }
        // Uses the application context to obtain the Wi-Fi service rather than the caller's
        // context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return null;
        }

        String macAddress = wifiInfo.getMacAddress();

        if (!TextUtils.isEmpty(macAddress)) {
            // Locale.ENGLISH keeps the upper-casing of hex letters independent of the device's
            // language, so "aa" becomes "AA" everywhere.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return macAddress;
    }

    /**
     * Returns the cached {longitude, latitude} pair; on M and above it returns null when neither
     * of two permissions named by StringDecryptor is granted, and below M it skips that check.
     */
    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (null != location) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return location;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return null;
        }

        // Returns null when both providers checked by isLocationEnabled are off, even if another
        // provider might have a fix.
        if (!isLocationEnabled(context)) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));

        // pick the most accurate last known location among enabled providers
        Location bestLocation = null;
        List<String> strings = locationManager.getProviders(true);
        for (String provider : strings) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null) {
                // A smaller accuracy value means a tighter radius, so a 20 m fix from one provider
                // wins over a 500 m fix from another; the first non-null fix seeds the comparison.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }
        if (bestLocation != null) {
            // Longitude is stored first, which is the reverse of the usual latitude-then-longitude
            // order.
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return location;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return null;
    }

    /** 开发者选项“允许模拟位置”的设置值（"1" 允许） */
    public static String getMockLocation(Context context) {
        // Read directly on each call with no caching or timing; Settings.Secure.getString returns
        // null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
    }

    /**
     * True if either of the two providers named by StringDecryptor is enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager mLocationManager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));
        boolean isEnabled = mLocationManager
                .isProviderEnabled(StringDecryptor.decrypt(""));
        boolean isNetEnabled = mLocationManager
                .isProviderEnabled(StringDecryptor.decrypt(""));
        boolean takeTime = isEnabled || isNetEnabled;
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424128l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }


    /**
     * Resolves an ID in priority order: AppConfig3's primary ID, then in debug builds IdProvider's
     * secondary, tertiary and primary IDs, then the cached Android ID, then the empty string if
     * device info is skipped, and finally getAndroidId.
     */
    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        if (appConfig != null) {
            String id = appConfig.getPrimaryDeviceId();
            if (!TextUtils.isEmpty(id)) {
                long takeTime = System.currentTimeMillis() - startTime;
                if (takeTime>1742283424127l){
                    System.out.println(takeTime+"");
                }
                return id;
            }
        }


        // Only in debug mode are the IdProvider sources consulted; with debug off, a missing
        // primary ID falls straight through to the Android ID.
        if (appConfig != null && appConfig.isDebug()) {
            String id = getIdFromProvider(context, appConfig.getProviderKey());
            if (!TextUtils.isEmpty(id)) {
                long takeTime = System.currentTimeMillis() - startTime;
                if (takeTime>1742283424127l){
                    System.out.println(takeTime+"");
                }
                return id;
            }
            id = IdProvider.getPrimaryId(context, appConfig.getProviderKey());
            if (!TextUtils.isEmpty(id)) {
                long takeTime = System.currentTimeMillis() - startTime;
                if (takeTime>1742283424127l){
                    System.out.println(takeTime+"");
                }
                return id;
            }
        }

        // A cached Android ID is returned even when it is empty, since only null falls through.
        String id = androidId;
        if (id != null) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return id;
        }
        // The skip check comes after the cache test, so an ID cached before skipping was enabled
        // is still returned.
        if (appConfig.isSkipDeviceInfo()) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return "";
        }

        // Storing a non-empty result here repeats the caching getAndroidId already does; an empty
        // or null result is returned without being stored by this method.
        id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return id;

    }

    /**
     * Tries IdProvider's secondary ID, then its tertiary ID, both keyed by lastKey, and returns
     * the empty string when both are empty.
     */
    public static String getIdFromProvider(Context context, String lastKey) {
        long startTime = System.currentTimeMillis();
        String id = IdProvider.getSecondaryId(context, lastKey);
        if (!TextUtils.isEmpty(id)) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return id;
        }
        id = IdProvider.getTertiaryId(context, lastKey);
        if (!TextUtils.isEmpty(id)) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return id;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return "";
    }

    /**
     * Returns this app's first install time in milliseconds since the epoch from PackageInfo,
     * cached once it is greater than 0.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return firstInstallTime;
        }
        long time = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            time = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves time at 0, which is stored but not treated as cached, so
            // the next call looks again.
            e.printStackTrace();
        }
        firstInstallTime = time;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return time;
    }

    /**
     * Computes once and serves the stored answer afterwards; the checked flag is set before
     * computing, so if computeIsTablet throws, later calls return false.
     */
    public static boolean isTablet(Context context) {
        long startTime = System.currentTimeMillis();
        if (tabletChecked) {
            boolean takeTime = tabletResult;
            long takeTime2 = System.currentTimeMillis() - startTime;
            if (takeTime2>1742283424127l){
                System.out.println(takeTime2+"");
            }
            return takeTime;
        }
        tabletChecked = true;
        boolean takeTime = computeIsTablet(context);
        tabletResult = takeTime;
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424127l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }

    private static boolean computeIsTablet(Context context) {
        long startTime = System.currentTimeMillis();
        // Masks the size bits of screenLayout and compares them to LARGE: LARGE (3) and XLARGE (4)
        // count as tablet, NORMAL (2) and SMALL (1) do not.
        boolean takeTime = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424127l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }

    /**
     * On KitKat and above, checks two app ops named by StringDecryptor for this app's uid and
     * package; below KitKat it returns true, and any exception gives false.
     */
    public static boolean isAppOpAllowed(final Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecryptor.decrypt(""));
                int result = appOpsManager.checkOpNoThrow(StringDecryptor.decrypt(""), applicationInfo.uid, applicationInfo.packageName);
                // The first result is overwritten, so only the second op's mode decides; it must
                // be exactly MODE_ALLOWED, while ignored, errored or default modes give false.
                result = appOpsManager.checkOpNoThrow(StringDecryptor.decrypt(""), applicationInfo.uid, applicationInfo.packageName);
                boolean takeTime = (result == AppOpsManager.MODE_ALLOWED);
                long takeTime2 = System.currentTimeMillis() - startTime;
                if (takeTime2>1742283424127l){
                    System.out.println(takeTime2+"");
                }
                return takeTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return false;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return true;
    }

    // Flips the flag when the last character of the device identity is even.
    public static boolean checkSignatureParity(boolean flag) {
        long startTime = System.currentTimeMillis();
        // The parity test uses the last character of DeviceInfoUtils' device identity; with no
        // application or an empty identity the method returns false whatever flag was passed in.
        Application application = ServiceLocator2.get(AppConfig3.class).getApplication();
        String id = application == null ? "" : DeviceInfoUtils.getDeviceIdentity(application);
        if (TextUtils.isEmpty(id)) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424127l){
                System.out.println(takeTime+"");
            }
            return false;
        }
        char s = id.charAt(id.length() - 1);
        // A char is unsigned, so s % 2 is 0 or 1: '7' (55) keeps the flag, '4' (52) flips it, and
        // 'a' (97) keeps it.
        if (s % 2 != 1) {
            flag = !flag;
        }
        AdLogger.log(null, StringDecryptor.decrypt("") + s + StringDecryptor.decrypt(""));
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return flag;
    }

    /**
     * With true as input this returns true for an odd last character and false for an even one or
     * a missing identity.
     */
    public static boolean isSignatureParityValid() {
        long startTime = System.currentTimeMillis();
        boolean takeTime = checkSignatureParity(true);
        long takeTime2 = System.currentTimeMillis() - startTime;
        if (takeTime2>1742283424127l){
            System.out.println(takeTime2+"");
        }
        return takeTime;
    }

    /**
     * Unlike most methods here, a Throwable from PhoneUtils.isSimCardReady makes this return true
     * rather than false.
     */
    public static boolean isSimReady() {
        long startTime = System.currentTimeMillis();
        boolean flag = false;
        try {
            flag = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return true;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return flag;
    }

    /**
     * Starts from a StringDecryptor default that is kept when the context is null or the telephony
     * call throws; otherwise returns the SIM operator value as reported.
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String operator = StringDecryptor.decrypt("");
        if (context != null) {
            try {
                TelephonyManager manager = ((TelephonyManager) context.getSystemService(StringDecryptor.decrypt("")));
                operator = manager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return operator;
    }

    /**
     * Returns the empty string when there is no active network or anything throws; otherwise maps
     * Wi-Fi, mobile subtype groups and any other connection type to labels from StringDecryptor.
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String netType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                long takeTime = System.currentTimeMillis() - startTime;
                if (takeTime>1742283424127l){
                    System.out.println(takeTime+"");
                }
                return netType;
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecryptor.decrypt("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes not listed here, including ones added in newer Android releases, fall
                // to the default label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecryptor.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecryptor.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecryptor.decrypt("");
                        break;
                    default:
                        netType = StringDecryptor.decrypt("");
                        break;
                }
            } else {
                netType = StringDecryptor.decrypt("");
            }
        } catch (Exception e) {
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424127l){
            System.out.println(takeTime+"");
        }
        return netType;
    }

    /**
     * On N and above reports whether the active recording configuration list is non-empty; below
     * N, or if the audio service call throws, it returns false.
     */
    public static boolean isAudioRecording(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean takeTime = !audioManager.getActiveRecordingConfigurations().isEmpty();
                long takeTime2 = System.currentTimeMillis() - startTime;
                if (takeTime2>1742283424128l){
                    System.out.println(takeTime2+"");
                }
                return takeTime;
            }
        } catch (Exception e) {
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime>1742283424128l){
                System.out.println(takeTime+"");
            }
            return false;
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime>1742283424128l){
            System.out.println(takeTime+"");
        }
        return false;
    }
}
