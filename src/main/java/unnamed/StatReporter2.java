/*
 * Builds ad statistics events as JSON and sends them through StatReporter. Each public report
 * method reads fields from an AdPositionConfig, an AdInfo2 or its plain arguments, often through
 * the shared fill helpers putBaseInfo, putFullInfo, putCommonFields, putBaseInfo2 and
 * addExtraInfo. It then passes the object to the singleton's postEvent or submitEvent. Both routes
 * end in buildPayload, which lays the event fields over a device-info snapshot taken once when the
 * singleton is built, and adds device id, city and a timestamp. The postEvent route also forwards
 * some event names to EventTracker4. runOnBackground moves all of this off the main thread, and
 * errorMessages with shouldIgnoreError decides which load failures reportLoadError posts and which
 * it only logs.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only SingletonHolder creates an instance, because the constructor is private. Every static
 * report method reaches the shared instance through getInstance when it sends.
 */
public class StatReporter2 {
    /**
     * Device and app fields gathered once by buildDeviceInfo and wrapped unmodifiable.
     * buildPayload copies them into a fresh JSONObject for each event, so no event can alter the
     * shared map.
     */
    private final Map<String, Object> deviceInfo;
    /**
     * Used as the first argument to AdLogger.log for the formatted JSON dumps in buildPayload and
     * reportLoadError, and for the single log line in reportLoadError's error-type branch.
     */
    public static String defaultText = StringDecryptor.decrypt("");

    /**
     * Copies limit settings from the server bean onto the runtime config, and positionConfigBean
     * must be non-null. Priority is always overwritten: 7 when the limit strategy text is
     * non-empty, 0 otherwise. For example, a bean with limitStg "x" sets the hint to "x" and
     * priority 7, and a bean with empty limitStg sets priority 0 and leaves the hint as it was.
     * Null or empty id and platform lists leave the config's existing lists untouched. Only
     * non-empty lists replace them.
     */
    public static void applyPositionConfig(AdPositionConfig adPositionConfig, PositionConfigBean positionConfigBean) {

        // The strategy text is logged on every call that has it. The two list branches below log
        // only once AppBootstrap reports the config as loaded.
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            String format = StringDecryptor.decrypt("");
            AdLogger.log(format, StringDecryptor.decrypt("") + positionConfigBean.getLimitStg());
            adPositionConfig.setHint(positionConfigBean.getLimitStg());
            adPositionConfig.setPriority(7);
        } else {
            adPositionConfig.setPriority(0);
        }

        // The size check keeps an empty list from clearing limits set earlier. Only a list with at
        // least one id reaches setLimitAdIds.
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if (AppBootstrap.isConfigLoaded()) {
                String format = StringDecryptor.decrypt("");
                AdLogger.log(format, StringDecryptor.decrypt("") + JSON.toJSONString(positionConfigBean.getLimitAdId()));
            }
            adPositionConfig.setLimitAdIds(positionConfigBean.getLimitAdId());
        }
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if (AppBootstrap.isConfigLoaded()) {
                String format = StringDecryptor.decrypt("");
                AdLogger.log(format, StringDecryptor.decrypt("") + JSON.toJSONString(positionConfigBean.getLimitPlatform()));
            }
            adPositionConfig.setLimitPlatforms(positionConfigBean.getLimitPlatform());
        }

    }


    /**
     * Maps a result code to a message entry for shouldIgnoreError. An entry can be empty or a list
     * of messages joined by a separator. Only the static block below writes to it, so the set of
     * listed codes is fixed once the class is loaded.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        errorMessages.put(310001, StringDecryptor.decrypt(""));
        errorMessages.put(40021, StringDecryptor.decrypt(""));
        errorMessages.put(40006, StringDecryptor.decrypt(""));
        errorMessages.put(40004, StringDecryptor.decrypt(""));
        errorMessages.put(40003, StringDecryptor.decrypt(""));
        errorMessages.put(20001, StringDecryptor.decrypt(""));
        errorMessages.put(6000, StringDecryptor.decrypt(""));
        errorMessages.put(5004, StringDecryptor.decrypt(""));
        errorMessages.put(200, "");
    }

    /**
     * Runs once, the first time the holder class is initialized. Screen size, OS version and app
     * version are captured at that moment, and later rotation or updates are not reflected in
     * events.
     */
    private StatReporter2() {
        deviceInfo = buildDeviceInfo();
    }


    /**
     * Lazy holder idiom. INSTANCE is built when SingletonHolder is first initialized, and the JVM
     * does that once, on the first getInstance call. No lock is needed.
     */
    public static class SingletonHolder {
        private static final StatReporter2 INSTANCE = new StatReporter2();

        private SingletonHolder() {
        }

        public static StatReporter2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Entry point used by every report method. The first call triggers buildDeviceInfo, which
     * reads package info and display data from AppBootstrap.getApp(), so the app must already be
     * set up.
     */
    public static StatReporter2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Copies the common AdInfo2 identity fields into json and lets JSONException reach the caller.
     * The caller's try then stops filling, but the event is still submitted. The trace branch
     * picks which pair goes in: ad id and network when no trace id is set, otherwise trace id and
     * trace time.
     */
    private static void addAdInfo(AdInfo2 adInfo2, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdId());
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdTitle());
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdUnitId());
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdNetwork());
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdFormat());
        json.put(StringDecryptor.decrypt(""), adInfo2.getAdVersion());
        if (TextUtils.isEmpty(adInfo2.getTraceId())) {
            json.put(StringDecryptor.decrypt(""), adInfo2.getAdId());
            json.put(StringDecryptor.decrypt(""), adInfo2.getAdNetwork());
        } else {
            json.put(StringDecryptor.decrypt(""), adInfo2.getTraceId());
            json.put(StringDecryptor.decrypt(""), adInfo2.getTraceTime());
        }
        json.put(StringDecryptor.decrypt(""), adInfo2.getRequestType());
        json.put(StringDecryptor.decrypt(""), adInfo2.getPlacementId());
        json.put(StringDecryptor.decrypt(""), adInfo2.getChannel());
        json.put(StringDecryptor.decrypt(""), adInfo2.getBidMode());
        json.put(StringDecryptor.decrypt(""), adInfo2.getSlotType());
        json.put(StringDecryptor.decrypt(""), adInfo2.getTimeout());
    }

    /**
     * submitEvent route. If buildPayload throws, the exception is swallowed and nothing is
     * dispatched. sendInternal, by contrast, still dispatches the raw event fields when
     * buildPayload fails.
     */
    private void saveAndSend(String eventName, JSONObject json) {
        try {
            // Replaces the event fields with the full payload: device info, identity and timestamp
            // plus the event fields.
            json = buildPayload(eventName, json);
            StatReporter.getInstance(AppBootstrap.getApp()).dispatch(eventName, json);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Builds the outgoing object. It starts from a copy of deviceInfo, adds device id, city and a
     * timestamp, and merges in the event fields. It then puts three more fields last, so they
     * override any event field with the same key. With the config loaded it logs a formatted copy,
     * and it returns the new object without changing the caller's json.
     */
    private JSONObject buildPayload(String eventName, JSONObject json) throws JSONException {
        // JSONObject(Map) copies the entries, so the unmodifiable deviceInfo map is only read.
        JSONObject payload = new JSONObject(this.deviceInfo);
        String deviceId = DeviceInfo2.getDeviceId(AppBootstrap.getApp());
        payload.put(StringDecryptor.decrypt(""), deviceId);
        UserInfo userInfo = ServiceLocator2.get(UserService.class).getUserInfo();
        // City is null when no user info is available. org.json's put with a null value removes
        // the key rather than storing JSON null.
        payload.put(StringDecryptor.decrypt(""), userInfo != null ? userInfo.getCurrentCity() : null);
        // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss with fractional
        // seconds, so the field is text, not a number.
        payload.put(StringDecryptor.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
        // Merges the event's own fields with the payload before the final puts below, so those
        // puts take precedence over event fields with the same keys.
        DeviceUtils2.mergeJson(json, payload);
        // A boolean field telling whether the device id equals one fixed value. deviceId must be
        // non-null here because equals is called on it.
        payload.put(StringDecryptor.decrypt(""), deviceId.equals(StringDecryptor.decrypt("")));
        payload.put(StringDecryptor.decrypt(""), deviceId);
        payload.put(StringDecryptor.decrypt(""), true);
        if (AppBootstrap.isConfigLoaded()) {
            JSONObject logJson = new JSONObject();
            // Chooses what to log. Event names with the given prefix log only their own fields,
            // and all other events log the whole merged payload. Either way the object is wrapped
            // under the event name and pretty-printed by JsonUtils.formatJson.
            if (eventName.startsWith(StringDecryptor.decrypt(""))) {
                logJson.put(eventName, json);
            } else {
                logJson.put(eventName, payload);
            }
            AdLogger.log(defaultText, JsonUtils.formatJson(logJson.toString()));
        }
        return payload;
    }

    /**
     * Fills the base position fields shared by putFullInfo, reportClickEvent, reportClick and
     * reportTiming. It catches its own JSONException, so callers continue with whatever was
     * written before a failure.
     */
    private static void putBaseInfo(AdPositionConfig adPositionConfig, JSONObject json) {
        try {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getCountdown());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getAdCount());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getStartTime2());
            String textValue = adPositionConfig.getTextValue();
            // Chooses which pair goes in: ad count and ratio when the text value is empty,
            // otherwise the two text values.
            if (TextUtils.isEmpty(textValue)) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getAdCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRatio2());
            } else {
                json.put(StringDecryptor.decrypt(""), textValue);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getTextValue2());
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getRatio2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getAdCount2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getAdCount3());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPageCount());
            // The config id comes from the AdConfigManager2 singleton and the token from the app
            // config, so these two fields are the same for every position.
            json.put(StringDecryptor.decrypt(""), AdConfigManager2.getInstance().getConfigId());
            json.put(StringDecryptor.decrypt(""), AppBootstrap.getAppConfig().getToken());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getCacheText());
            // Url, path and note go in only when non-empty. Empty values leave the key absent
            // rather than storing an empty string.
            if (!TextUtils.isEmpty(adPositionConfig.getUrl())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getUrl());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getPath())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPath());
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getHost2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPort());
            if (!TextUtils.isEmpty(adPositionConfig.getNote2())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getNote2());
            }
            // Both the service and its user info are null-checked here. When either is missing,
            // the ip and city fields are left out of the event.
            UserService userService = ServiceLocator2.get(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    json.put(StringDecryptor.decrypt(""), currentIp);
                    json.put(StringDecryptor.decrypt(""), currentCity);
                }
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getNetworkText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds platform, click, strategy, grouping, bid and pricing fields on top of putBaseInfo. Most
     * report methods that take an AdPositionConfig use it as their base. Like putBaseInfo it
     * catches JSONException itself, so callers such as reportSimple need no try block.
     */
    private static void putFullInfo(AdPositionConfig adPositionConfig, JSONObject json) {
        putBaseInfo(adPositionConfig, json);
        try {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformId());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformType());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformKey());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformKey2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickCount());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickTimeText());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra2());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra3());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getCacheKey());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPort());
            if (!TextUtils.isEmpty(adPositionConfig.getNote2())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getNote2());
            }
            // -1 marks an unset cache time, and only other values, including 0, are written.
            long cacheTime = adPositionConfig.getCacheTime();
            if (cacheTime != -1L) {
                json.put(StringDecryptor.decrypt(""), cacheTime);
            }
            // Each optional text field is written only when non-empty, so receivers see a missing
            // key rather than "" for unset strategy, group, test, scene and page values.
            if (!TextUtils.isEmpty(adPositionConfig.getStrategyId())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStrategyId());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getStrategyName())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStrategyName());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getGroupId())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getGroupId());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getGroupName())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getGroupName());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getTestId())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getTestId());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getTestGroup())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getTestGroup());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getSceneId())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getSceneId());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getSceneName())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getSceneName());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getPageName())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPageName());
            }
            if (adPositionConfig.getCustomData() != null) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCustomData());
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformTag());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getTagValue());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getLoadMode());
            String mediaId = adPositionConfig.getMediaId();
            if (!TextUtils.isEmpty(mediaId)) {
                json.put(StringDecryptor.decrypt(""), mediaId);
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPriority());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getIndexValue());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getErrorType());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getSourceName());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformName());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getChannelValue());
            if (!TextUtils.isEmpty(adPositionConfig.getChannelName())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getChannelName());
            }
            // Bid type goes in only together with a non-empty bid id. With no bid id neither field
            // appears, whatever the bid type holds.
            if (!TextUtils.isEmpty(adPositionConfig.getBidId())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidId());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getBidToken())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidToken());
            }
            // Same pairing for code type and code value. Code type is written only when code value
            // is non-empty.
            if (!TextUtils.isEmpty(adPositionConfig.getCodeValue())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCodeType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCodeValue());
            }
            // The global ratio is added only while the ad switch is on and a ratio exists. Either
            // condition failing leaves the key out, while the price level just above is always
            // written.
            boolean enabled = AdConfigManager2.isAdSwitchOn();
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getPriceLevel());
            if (enabled) {
                Double value = AdConfigManager2.getRatio();
                if (value != null) {
                    json.put(StringDecryptor.decrypt(""), value.doubleValue());
                }
            }
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getFillCount());
            if (!TextUtils.isEmpty(adPositionConfig.getRequestText())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRequestText());
            }
            if (!TextUtils.isEmpty(adPositionConfig.getResponseText())) {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getResponseText());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called near the end of most report methods so the config's own JSON extras end up in the
     * event. The event object is passed second to mergeJson, the same order buildPayload uses for
     * its event fields and payload. A null config JSON adds nothing.
     */
    private static void addExtraInfo(JSONObject json, AdPositionConfig adPositionConfig) {
        if (adPositionConfig.getJson() != null) {
            DeviceUtils2.mergeJson(adPositionConfig.getJson(), json);
        }
    }

    /**
     * Writes extra text, item values and item list only when they hold data. Null or empty
     * collections are skipped, and JSONException goes to the caller's try.
     */
    private static void putBaseInfo2(JSONObject json, AdPositionConfig adPositionConfig) throws JSONException {
        if (!TextUtils.isEmpty(adPositionConfig.getExtraText())) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraText());
        }
        if (adPositionConfig.getItemsValue() != null && adPositionConfig.getItemsValue().size() > 0) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getItemsValue());
        }

        if (adPositionConfig.getItemList() != null && adPositionConfig.getItemList().size() > 0) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getItemList());
        }
    }

    /**
     * Builds the device snapshot. It holds fixed values, OS release, manufacturer, brand, trimmed
     * model, app version, screen size and config url. Release and model fall back to fixed values
     * when missing or empty, and package lookup failures simply leave the version fields out. The
     * result is wrapped unmodifiable because every payload copies from it.
     */
    private Map<String, Object> buildDeviceInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        String releaseKey = StringDecryptor.decrypt("");
        String release = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is checked for null so the map never holds a null under these
        // keys.
        map.put(releaseKey, release == null ? StringDecryptor.decrypt("") : release);
        map.put(StringDecryptor.decrypt(""), release == null ? StringDecryptor.decrypt("") : release);

        map.put(StringDecryptor.decrypt(""), DeviceUtils2.getManufacturer());
        map.put(StringDecryptor.decrypt(""), DeviceUtils2.getManufacturer());

        map.put(StringDecryptor.decrypt(""), Build.BRAND);

        String model = Build.MODEL;
        // Build.MODEL is trimmed in the non-empty branch. A model reported with stray spaces, such
        // as " X1 ", is stored as "X1" under both keys.
        if (TextUtils.isEmpty(model)) {
            map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            map.put(StringDecryptor.decrypt(""), model.trim());
            map.put(StringDecryptor.decrypt(""), model.trim());
        }

        // getPackageInfo can throw NameNotFoundException. Any exception is swallowed and the three
        // version fields are simply absent.
        try {
            PackageInfo packageInfo = AppBootstrap.getApp().getPackageManager().getPackageInfo(AppBootstrap.getApp().getPackageName(), 0);
            map.put(StringDecryptor.decrypt(""), packageInfo.versionName);
            map.put(StringDecryptor.decrypt(""), packageInfo.versionCode);
            map.put(StringDecryptor.decrypt(""), packageInfo.versionName);
        } catch (Exception ignored) {
        }

        // Starts from the resource DisplayMetrics size. On devices before API 17, or if the
        // display lookup below throws, this size is what gets stored.
        DisplayMetrics displayMetrics = AppBootstrap.getApp().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        try {
            Display defaultDisplay = ((WindowManager) AppBootstrap.getApp().getSystemService(StringDecryptor.decrypt(""))).getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            int sdkInt = Build.VERSION.SDK_INT;
            // Display.getRealSize exists from API 17 and gives the full physical size, including
            // areas that DisplayMetrics can leave out, such as system bars.
            if (sdkInt >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }

            // The rotation and raw size go to DeviceUtils2 to work out the reported width and
            // height. Each value is stored under two keys.
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayWidth(rotation, widthPixels, heightPixels));
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayHeight(rotation, widthPixels, heightPixels));
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayWidth(rotation, widthPixels, heightPixels));
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayHeight(rotation, widthPixels, heightPixels));
        } catch (Exception e) {
            map.put(StringDecryptor.decrypt(""), widthPixels);
            map.put(StringDecryptor.decrypt(""), heightPixels);
            map.put(StringDecryptor.decrypt(""), widthPixels);
            map.put(StringDecryptor.decrypt(""), heightPixels);
        }

        map.put(StringDecryptor.decrypt(""), AppBootstrap.getConfigUrl());
        map.put(StringDecryptor.decrypt(""), 30944);
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Callers get a read-only view, so a put on the shared snapshot would throw instead of
        // leaking into later events.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(map);
        return unmodifiableMap;
    }

    /**
     * Adds fields shared by reportAdError (withFlag true), reportTiming (withFlag true) and
     * reportLoadError (withFlag false). Token2 goes in only when non-empty, scale2 only when zero
     * or above, so a negative scale means unset. The second label goes in only with a non-empty
     * first label.
     */
    private static void putCommonFields(JSONObject json, AdPositionConfig adPositionConfig, boolean withFlag) throws JSONException {
        if (!TextUtils.isEmpty(adPositionConfig.getToken2())) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getToken2());
        }
        if (adPositionConfig.getScale2() >= 0.0d) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getScale2());
        }
        json.put(StringDecryptor.decrypt(""), adPositionConfig.getCode());
        if (!TextUtils.isEmpty(adPositionConfig.getLabelH())) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getLabelH());
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getLabelH2());
        }
        if (!TextUtils.isEmpty(adPositionConfig.getSubtitleValue())) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getSubtitleValue());
        }
        if (!TextUtils.isEmpty(adPositionConfig.getLabelValue())) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getLabelValue());
        }
        if (withFlag) {
            json.put(StringDecryptor.decrypt(""), adPositionConfig.getFlagged2());
        }
        json.put(StringDecryptor.decrypt(""), adPositionConfig.getCount2());
    }

    /**
     * Sends three identity fields of the ad through submitEvent. That route dispatches via
     * saveAndSend and never forwards to EventTracker4. A JSONException part way still submits the
     * fields written so far.
     */
    public static void reportAdBrief(AdInfo2 adInfo2) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), adInfo2.getAdId());
                json.put(StringDecryptor.decrypt(""), adInfo2.getAdTitle());
                json.put(StringDecryptor.decrypt(""), adInfo2.getAdUnitId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatReporter2.getInstance().submitEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Sends ad details whose content depends on bid mode and rank. For example, bid mode 1 with
     * rank 4 adds slot name, slot value, titles, description and source. Bid mode 1 with rank 3
     * adds slot name but no detail block. Bid mode 2 adds neither, whatever the rank. Subtype,
     * when non-empty, and rank are always added.
     */
    public static void reportAdDetail(AdInfo2 adInfo2) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                int rankValue = adInfo2.getRankValue();
                boolean showDetail = true;
                boolean isBidMode = adInfo2.getBidMode() == 2;
                addAdInfo(adInfo2, json);
                json.put(StringDecryptor.decrypt(""), adInfo2.getAdPriority());
                if (!isBidMode) {
                    json.put(StringDecryptor.decrypt(""), adInfo2.getAdSlotName());
                }
                // Only ranks 2 and 4 keep showDetail true. Every other rank turns it off.
                if (rankValue != 2 && rankValue != 4) {
                    showDetail = false;
                }
                if (!isBidMode && showDetail) {
                    json.put(StringDecryptor.decrypt(""), adInfo2.getSlotValue(adInfo2.getSlot()));
                    if (!TextUtils.isEmpty(adInfo2.getExtraTitle())) {
                        json.put(StringDecryptor.decrypt(""), adInfo2.getExtraTitle());
                    }
                    json.put(StringDecryptor.decrypt(""), adInfo2.getAdTitleText());
                    if (!TextUtils.isEmpty(adInfo2.getAdDesc())) {
                        json.put(StringDecryptor.decrypt(""), adInfo2.getAdDesc());
                    }
                    json.put(StringDecryptor.decrypt(""), adInfo2.getSource());
                }
                if (!TextUtils.isEmpty(adInfo2.getSubtype())) {
                    json.put(StringDecryptor.decrypt(""), adInfo2.getSubtype());
                }
                json.put(StringDecryptor.decrypt(""), rankValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatReporter2.getInstance().submitEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Sends load statistics for an ad through submitEvent. It also logs a summary between two
     * fixed log lines. The summary holds the raw load cost, cache count, cache limit, slot index
     * and retry count, so the log shows the raw retry count even when the event holds -1.
     */
    public static void reportAdStats(AdInfo2 adInfo2) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                addAdInfo(adInfo2, json);
                json.put(StringDecryptor.decrypt(""), adInfo2.getSourceId());
                json.put(StringDecryptor.decrypt(""), adInfo2.getSourceName());
                json.put(StringDecryptor.decrypt(""), adInfo2.getSourceLevel());
                json.put(StringDecryptor.decrypt(""), adInfo2.getAdStyle());
                long loadCost = adInfo2.getLoadCost();
                // Load cost goes in only when positive. A cost of 0 or below means it was not
                // measured, and the key is omitted.
                if (loadCost > 0L) {
                    json.put(StringDecryptor.decrypt(""), loadCost);
                }
                json.put(StringDecryptor.decrypt(""), adInfo2.getCacheCount());
                json.put(StringDecryptor.decrypt(""), adInfo2.getCacheLimit());
                int slotIndex = adInfo2.getSlotIndex();
                json.put(StringDecryptor.decrypt(""), adInfo2.getSlotValue(slotIndex));
                int retryCount = adInfo2.getRetryCount();
                // Retry counts of 0 or below are sent as -1. For example, 0 becomes -1 and 3 stays
                // 3.
                json.put(StringDecryptor.decrypt(""), retryCount > 0 ? retryCount : -1);
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AdLogger.log(StringDecryptor.decrypt(""),
                        new StringBuilder()
                        .append(StringDecryptor.decrypt("")).append(loadCost)
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt("")).append(adInfo2.getCacheCount())
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt("")).append(adInfo2.getCacheLimit())
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt("")).append(slotIndex)
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt("")).append(retryCount)
                        .append(StringDecryptor.decrypt("")).toString());
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().submitEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Reports a load or show result for a position. The null check runs inside the task, so on the
     * main thread it happens on the executor. putFullInfo is followed by request, timing, pricing,
     * optional ad info, limits, app state and extras, then putCommonFields with the flag. A code
     * of exactly 200 selects the first event name, and any other code the second.
     */
    public static void reportAdError(AdPositionConfig adPositionConfig, AdInfo2 adInfo2, int code, String message) {
        StatReporter2.runOnBackground(() -> {
            if (adPositionConfig == null) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), code);
                json.put(StringDecryptor.decrypt(""), message);
                if (!TextUtils.isEmpty(adPositionConfig.getReqId())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqId());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqPlatform());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                if (adPositionConfig.getStatusFlag() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getStatusFlag());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getResultValue());
                // -1.0 marks an unset price and is not sent. Any other value, including 0.0, is
                // written.
                if (adPositionConfig.getPriceValue() != -1.0d) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getPriceValue());
                }
                long loadDuration = adPositionConfig.getLoadDuration();
                if (loadDuration > 0L) {
                    json.put(StringDecryptor.decrypt(""), loadDuration);
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getHost2());
                if (!TextUtils.isEmpty(adPositionConfig.getNote2())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getNote2());
                }
                // The ad info argument is optional. When null, its title and extra are simply
                // absent from the event.
                if (adInfo2 != null) {
                    if (!TextUtils.isEmpty(adInfo2.getAdTitle())) {
                        json.put(StringDecryptor.decrypt(""), adInfo2.getAdTitle());
                    }
                    if (adInfo2.getAdExtra() != null) {
                        json.put(StringDecryptor.decrypt(""), adInfo2.getAdExtra());
                    }
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getLimit());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getLimitCount());
                if (adPositionConfig.getExtraInfo() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraInfo());
                }
                if (adPositionConfig.getExtraInfo2() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraInfo2());
                }
                // App state and its detail come from AppStateHelper at send time, not from the
                // config, so they describe the app when the task runs.
                json.put(StringDecryptor.decrypt(""), AppStateHelper.getState(AppBootstrap.getApp()));
                json.put(StringDecryptor.decrypt(""), AppStateHelper.getDetail(AppBootstrap.getApp()));
                json.put(StringDecryptor.decrypt(""), AppBootstrap.getAppConfig().getEnvironment());
                if (adPositionConfig.getAttachData() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getAttachData());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getSourceType());
                addExtraInfo(json, adPositionConfig);
                putCommonFields(json, adPositionConfig, true);
                // Weight is added only for one fixed platform id and only when greater than zero.
                // Other platforms never send it.
                if (StringDecryptor.decrypt("").equals(adPositionConfig.getPlatformId())
                        && adPositionConfig.getWeight() > 0.0d) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getWeight());
                }
                if (code == 200) {
                    getInstance().postEvent(StringDecryptor.decrypt(""), json);
                } else {
                    getInstance().postEvent(StringDecryptor.decrypt(""), json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts a result event built from putFullInfo plus code, message, detail and extra. The null
     * check runs before scheduling, so a null config returns at once on the caller's thread. Empty
     * message, detail or extra strings are left out rather than sent as "".
     */
    public static void reportFull(AdPositionConfig adPositionConfig, String detail, int code, String message, String extra) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), code);
                if (!TextUtils.isEmpty(message)) {
                    json.put(StringDecryptor.decrypt(""), message);
                }
                if (!TextUtils.isEmpty(detail)) {
                    json.put(StringDecryptor.decrypt(""), detail);
                }
                if (!TextUtils.isEmpty(adPositionConfig.getReqId())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqId());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getReqPlatform());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                if (adPositionConfig.getStatusFlag() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getStatusFlag());
                }
                if (adPositionConfig.getPriceValue() != -1.0d) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getPriceValue());
                }
                if (!TextUtils.isEmpty(extra)) {
                    json.put(StringDecryptor.decrypt(""), extra);
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getLimit());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getLimitCount());
                addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts a small platform event. flag chooses between two fixed values, and type is sent as a
     * string. The platform name field falls back from platform name to platform alias to "", so it
     * is always present. A JSONException does not stop the extras merge and post.
     */
    public static void reportFlag(AdPositionConfig adPositionConfig, boolean flag, int type) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(flag ? "" : ""));
                json.put(StringDecryptor.decrypt(""), String.valueOf(type));
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformId());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformTag());
                if (!TextUtils.isEmpty(adPositionConfig.getPlatformName())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformName());
                } else {
                    if (!TextUtils.isEmpty(adPositionConfig.getPlatformAlias())) {
                        json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
                    } else {
                        json.put(StringDecryptor.decrypt(""), "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    public static void reportEmpty(AdPositionConfig adPositionConfig) {

    }


    /**
     * Reports a failed load in three ways. A skipped config is only logged. For configs with
     * either of two fixed cache keys, the error type and shouldIgnoreError decide between logging
     * and posting. All other configs, and those that pass, are posted with full info, timing,
     * attach data, error detail, common fields without the flag, and extras.
     */
    public static void reportLoadError(AdPositionConfig adPositionConfig, int code, String message) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            if (adPositionConfig.isSkipReport()) {
                // Not reported; only written to the debug log
                if (AppBootstrap.isConfigLoaded()) {
                    try {
                        JSONObject json = new JSONObject();
                        putFullInfo(adPositionConfig, json);
                        json.put(StringDecryptor.decrypt(""), code);
                        json.put(StringDecryptor.decrypt(""), message);
                        json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                        json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                        json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                        if (adPositionConfig.getLoadTime() > 0L) {
                            json.put(StringDecryptor.decrypt(""), adPositionConfig.getLoadTime());
                        }
                        if (adPositionConfig.getTimestamp() > 0L) {
                            json.put(StringDecryptor.decrypt(""), adPositionConfig.getTimestamp());
                        }
                        JSONObject logJson = new JSONObject();
                        logJson.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        logJson.put(StringDecryptor.decrypt(""), json);
                        AdLogger.log(defaultText, JsonUtils.formatJson(logJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // This filter applies only when the cache key equals one of two fixed values. All
            // other cache keys go straight to the post at the end.
            if (StringDecryptor.decrypt("").equals(adPositionConfig.getCacheKey())
                    || StringDecryptor.decrypt("").equals(adPositionConfig.getCacheKey())) {
                // When the error type equals the fixed value, the else branch logs one line and
                // the event is still posted. Otherwise shouldIgnoreError decides what happens.
                if (!StringDecryptor.decrypt("").equals(adPositionConfig.getErrorType())) {
                    // When shouldIgnoreError returns false, the error is only dumped to the log,
                    // if the config is loaded, and the method returns without posting. Only codes
                    // and messages that shouldIgnoreError accepts fall through to the post below.
                    if (!shouldIgnoreError(code, message)) {
                        if (AppBootstrap.isConfigLoaded()) {
                            try {
                                JSONObject json = new JSONObject();
                                putFullInfo(adPositionConfig, json);
                                json.put(StringDecryptor.decrypt(""), code);
                                json.put(StringDecryptor.decrypt(""), message);
                                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                                if (adPositionConfig.getLoadTime() > 0L) {
                                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getLoadTime());
                                }
                                if (adPositionConfig.getTimestamp() > 0L) {
                                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getTimestamp());
                                }
                                JSONObject logJson = new JSONObject();
                                logJson.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                logJson.put(StringDecryptor.decrypt(""), json);
                                AdLogger.log(defaultText, JsonUtils.formatJson(logJson.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                } else {
                    AdLogger.log(defaultText, StringDecryptor.decrypt(""));
                }
            }
            // Main reporting path, reached by configs with other cache keys and by the
            // fall-throughs above. Load time and timestamp go in only when positive.
            JSONObject json = new JSONObject();
            try {
                putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), code);
                json.put(StringDecryptor.decrypt(""), message);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                if (adPositionConfig.getLoadTime() > 0L) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getLoadTime());
                }
                if (adPositionConfig.getTimestamp() > 0L) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getTimestamp());
                }
                if (adPositionConfig.getAttachData() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getAttachData());
                }
                if (!TextUtils.isEmpty(adPositionConfig.getErrorDetail())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getErrorDetail());
                }
                // withFlag false, so unlike reportAdError and reportTiming this event never
                // carries the flagged2 field.
                StatReporter2.putCommonFields(json, adPositionConfig, false);
                StatReporter2.addExtraInfo(json, adPositionConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatReporter2.getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Same as reportFull with a null extra, so the extra field is always skipped.
     */
    public static void reportSimpleEvent(AdPositionConfig adPositionConfig, String detail, int code, String message) {
        reportFull(adPositionConfig, detail, code, message, null);
    }

    /**
     * Posts full info plus consumed time, end time and remaining time, with extras merged last.
     */
    public static void reportEvent(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Click report built on putBaseInfo, not putFullInfo, so strategy, bid and platform detail
     * fields are absent. There is no null check here, so adPositionConfig must be non-null. Extras
     * are merged and the event posted even after a JSONException.
     */
    public static void reportClickEvent(AdPositionConfig adPositionConfig) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                putBaseInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCacheKey());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickTimeText());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra3());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getTotalClicks());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemaining2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
                putBaseInfo2(json, adPositionConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Posts full info plus step, timing, action count and, when present, extra data.
     */
    public static void reportImpression(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getActionCount());
                if (adPositionConfig.getExtraData() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraData());
                }
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Another click event built on putBaseInfo. Unlike reportClickEvent it adds host, count2 and
     * label value, and leaves out the cache key and the three click extras. adPositionConfig must
     * be non-null.
     */
    public static void reportClick(AdPositionConfig adPositionConfig) {
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putBaseInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickTimeText());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getTotalClicks());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemaining2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemaining2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getHost2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCount2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getLabelValue());
                StatReporter2.putBaseInfo2(json, adPositionConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * No try is needed here because putFullInfo catches its own JSONException, and addExtraInfo
     * only merges.
     */
    public static void reportSimple(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            StatReporter2.putFullInfo(adPositionConfig, json);
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Posts just ad count, platform alias, config id and token plus extras. The config must be
     * non-null, since it is read without a check.
     */
    public static void reportSlim(AdPositionConfig adPositionConfig) {
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getAdCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
                json.put(StringDecryptor.decrypt(""), AdConfigManager2.getInstance().getConfigId());
                json.put(StringDecryptor.decrypt(""), AppBootstrap.getAppConfig().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Posts full info with the code and message taken from adError2, which must be non-null
     * because only the config is checked.
     */
    public static void reportWithView(AdPositionConfig adPositionConfig, AdError2 adError2) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adError2.getCode());
                json.put(StringDecryptor.decrypt(""), adError2.getMessage());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCloseType());
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Timing event that adds three caller-supplied times to the base and common fields. It also
     * adds a subset of the platform, bid, show and render fields from putFullInfo. The config must
     * be non-null. Mode 0 sends 0 for the two tag fields instead of the platform tag and tag
     * value.
     */
    public static void reportTiming(AdPositionConfig adPositionConfig, long time1, long time2, long time3) {
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putBaseInfo(adPositionConfig, json);
                StatReporter2.putCommonFields(json, adPositionConfig, true);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformId());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickTimeText());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra2());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getClickExtra3());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCacheKey());
                int modeValue = adPositionConfig.getModeValue();
                json.put(StringDecryptor.decrypt(""), modeValue);
                if (modeValue == 0) {
                    json.put(StringDecryptor.decrypt(""), 0);
                    json.put(StringDecryptor.decrypt(""), 0);
                } else {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformTag());
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getTagValue());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getErrorType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getSourceName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCacheTime());
                json.put(StringDecryptor.decrypt(""), time1);
                json.put(StringDecryptor.decrypt(""), time2);
                json.put(StringDecryptor.decrypt(""), time3);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPlatformAlias());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getPort());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidStatus());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBaseValue());
                // Bid price and win price use -1.0 as the unset marker and are skipped when equal
                // to it. Show time is sent only when positive.
                if (adPositionConfig.getBidPrice() != -1.0) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidPrice());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidRank());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getBidCount());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getWinCount());
                if (adPositionConfig.getWinPrice() != -1.0) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getWinPrice());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getShowIndex());
                if (adPositionConfig.getShowTime() > 0L) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getShowTime());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getShowType());
                if (!TextUtils.isEmpty(adPositionConfig.getExtraText())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraText());
                }
                if (adPositionConfig.getItemsValue() != null && adPositionConfig.getItemsValue().size() > 0) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getItemsValue());
                }
                if (adPositionConfig.getItemList() != null && adPositionConfig.getItemList().size() > 0) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getItemList());
                }
                if (!TextUtils.isEmpty(adPositionConfig.getShowText())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getShowText());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRenderType());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getFillCount());
                if (!TextUtils.isEmpty(adPositionConfig.getRequestText())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getRequestText());
                }
                if (!TextUtils.isEmpty(adPositionConfig.getResponseText())) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getResponseText());
                }
                if (adPositionConfig.getRenderInfo() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getRenderInfo());
                }
                if (adPositionConfig.getAttachData() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getAttachData());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRenderCount());
                if (adPositionConfig.getRenderInfo() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getRenderInfo());
                }
                json.put(StringDecryptor.decrypt(""), AppBootstrap.getAppConfig().getSdkVersionName());
                StatReporter2.putBaseInfo2(json, adPositionConfig);
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts full info with step, timing, optional status flag and both detail flags. The null
     * check happens before scheduling.
     */
    public static void reportDetails(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                if (adPositionConfig.getStatusFlag() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getStatusFlag());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getDetailFlag());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getDetailFlag2());
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same as reportDetails but also adds extra data when present. The null check runs inside the
     * task rather than before scheduling.
     */
    public static void reportWithDetails(AdPositionConfig adPositionConfig) {
        StatReporter2.runOnBackground(() -> {
            if (adPositionConfig == null) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                if (adPositionConfig.getStatusFlag() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getStatusFlag());
                }
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getDetailFlag());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getDetailFlag2());
                if (adPositionConfig.getExtraData() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraData());
                }
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public static void reportStart(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            StatReporter2.putFullInfo(adPositionConfig, json);
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Full info plus step, timing and close type, as in reportSdkInfo but without the extra-info
     * field.
     */
    public static void reportPlain(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCloseType());
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Like reportPlain but sends the close reason instead of the close type.
     */
    public static void reportMinimal(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCloseReason());
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public static void reportFinal(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        StatReporter2.runOnBackground(() -> {
            JSONObject json = new JSONObject();
            StatReporter2.putFullInfo(adPositionConfig, json);
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Goes through sendEvent, which means submitEvent and saveAndSend. sendEvent sits inside the
     * try, so a failed put means nothing is sent, unlike the methods that post after their catch.
     */
    public static void reportResult(int code, String message) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), code);
                json.put(StringDecryptor.decrypt(""), message);
                StatReporter2.sendEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException ignored) {
            }
        });
    }

    /**
     * Sends the three fields of the record through the same submit route. The record must be
     * non-null, and a JSONException drops the event entirely.
     */
    public static void reportError(ErrorRecord record) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), record.tag);
                json.put(StringDecryptor.decrypt(""), record.key);
                json.put(StringDecryptor.decrypt(""), record.content);
                StatReporter2.sendEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException ignored) {
            }
        });
    }

    /**
     * A null config is logged and dropped on the caller's thread. Otherwise it logs the platform
     * type, then posts full info, timing and the code converted to a string.
     */
    public static void reportPosition(AdPositionConfig adPositionConfig, int code) {
        if (adPositionConfig == null) {
            String format = StringDecryptor.decrypt("");
            AdLogger.log(format, StringDecryptor.decrypt(""));
            return;
        }
        runOnBackground(() -> {
            String format = StringDecryptor.decrypt("");
            AdLogger.log(format, StringDecryptor.decrypt("") + adPositionConfig.getPlatformType() + StringDecryptor.decrypt(""));
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                json.put(StringDecryptor.decrypt(""), String.valueOf(code));
                addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Like reportPlain plus the config's extra info when non-null.
     */
    public static void reportSdkInfo(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepValue());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getStepName());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getCloseType());
                if (adPositionConfig.getExtraInfo() != null) {
                    json.put(StringDecryptor.decrypt(""), adPositionConfig.getExtraInfo());
                }
                StatReporter2.addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Serializes the event with fastjson, restricting the filter to the event's runtime class. It
     * then re-parses the text into an org.json JSONObject, because postEvent takes that type. A
     * parse failure prints the trace and sends nothing.
     */
    public static void reportStatEvent(StatEvent statEvent) {
        runOnBackground(() -> {
            String text = JSON.toJSONString(statEvent, new SimplePropertyPreFilter(statEvent.getClass()), new SerializerFeature[0]);
            try {
                JSONObject json = new JSONObject(text);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Two caller values under fixed keys, sent by submitEvent, so this event is not forwarded to
     * EventTracker4.
     */
    public static void reportPair(String first, String second) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), first);
                json.put(StringDecryptor.decrypt(""), second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().submitEvent(StringDecryptor.decrypt(""), json);
        });
    }

    public static void reportParams(String first, String second, String third, String fourth) {
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), first);
                json.put(StringDecryptor.decrypt(""), second);
                json.put(StringDecryptor.decrypt(""), third);
                json.put(StringDecryptor.decrypt(""), fourth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().submitEvent(StringDecryptor.decrypt(""), json);
        });
    }

    /**
     * Static shortcut to submitEvent on the singleton, used by reportResult and reportError.
     */
    public static void sendEvent(String eventName, JSONObject json) {
        getInstance().submitEvent(eventName, json);
    }

    /**
     * Route that ends in sendInternal, which dispatches and may forward to EventTracker4. When
     * called from a report task already off the main thread, runOnBackground runs it inline rather
     * than queueing it again.
     */
    public void postEvent(String eventName, JSONObject json) {
        runOnBackground(() -> sendInternal(json, eventName));
    }

    /**
     * Route that ends in saveAndSend. It only dispatches through StatReporter and drops the event
     * if buildPayload throws.
     */
    public void submitEvent(String eventName, JSONObject json) {
        runOnBackground(() -> saveAndSend(eventName, json));
    }

    public static String getAppKey() {
        return AppBootstrap.getAppConfig().getAppKey();
    }

    /**
     * Same shape as reportPosition, but the caller's type is sent as a number, not a string, and a
     * null config returns silently inside the task.
     */
    public static void reportWithType(AdPositionConfig adPositionConfig, int type) {
        runOnBackground(() -> {
            if (adPositionConfig == null) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                StatReporter2.putFullInfo(adPositionConfig, json);
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getConsumed());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getEndTime());
                json.put(StringDecryptor.decrypt(""), adPositionConfig.getRemainingTime2());
                json.put(StringDecryptor.decrypt(""), type);
                addExtraInfo(json, adPositionConfig);
                getInstance().postEvent(StringDecryptor.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the payload and dispatches it. If buildPayload throws, json still holds the original
     * event fields, and those are dispatched unchanged. Forwarding to EventTracker4 always goes
     * through ThreadUtil.execute, even when this already runs on a background thread.
     */
    private void sendInternal(JSONObject json, String eventName) {
        try {
            json = buildPayload(eventName, json);
        } catch (JSONException ignored) {
        }
        StatReporter.getInstance(AppBootstrap.getApp()).dispatch(eventName, json);
        // json is reassigned above, so the lambda needs this separate effectively final reference.
        JSONObject payload = json;
        ThreadUtil.execute(() -> {
            // Only event names matching one of these two fixed names reach EventTracker4. Every
            // other event stops after the StatReporter dispatch.
            if (eventName.equals(StringDecryptor.decrypt("")) || eventName.equals(StringDecryptor.decrypt(""))) {
                EventTracker4.getInstance().onEvent(eventName, payload);
            }
        });
    }

    public static void reportAdSlot(AdPositionConfig adPositionConfig) {
        if (adPositionConfig == null) {
            return;
        }
        runOnBackground(() -> {
            JSONObject json = new JSONObject();
            StatReporter2.putFullInfo(adPositionConfig, json);
            StatReporter2.addExtraInfo(json, adPositionConfig);
            getInstance().postEvent(StringDecryptor.decrypt(""), json);
        });
    }

    // Hands work from the main thread to the background executor; other threads run it directly
    private static void runOnBackground(Runnable runnable) {
        // Looper.myLooper() is null on threads without a looper, and those run inline. Only a
        // thread whose looper is the main looper hands the work to ThreadUtil.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            ThreadUtil.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Always queues onto ThreadUtil, even from a background thread. Because reportLoadError is
     * then called off the main thread, its own runOnBackground runs inline.
     */
    public static void postReportAsync(AdPositionConfig adPositionConfig, int type, String message) {
        ThreadUtil.execute(() -> {
            StatReporter2.reportLoadError(adPositionConfig, type, message);
        });
    }

    // True when the code is listed and its entry is empty or contains the message
    private static boolean shouldIgnoreError(int code, String message) {
        if (!errorMessages.containsKey(code)) {
            return false;
        }
        // The key is known to exist here. An empty entry means any message for this code matches,
        // so it returns true.
        String entry = errorMessages.get(code);
        if (TextUtils.isEmpty(entry)) {
            return true;
        }
        if (entry == null) {
            return false;
        }
        // An entry without the separator must equal the message exactly. For example, the same
        // text matches and any other text, including null, does not.
        if (!entry.contains(StringDecryptor.decrypt(""))) {
            return entry.equals(message);
        }
        // An entry with the separator is split, and any part equal to the message matches. Parts
        // are compared exactly, so case or surrounding spaces must agree.
        for (String part : entry.split(StringDecryptor.decrypt(""))) {
            if (part.equals(message)) {
                return true;
            }
        }
        return false;
    }

}
