/*
 * Collects analytics events, enriches them with device data and a stored profile, and hands them
 * to a reporter or sender. Every public tracking entry point funnels into dispatch: onEvent,
 * trackAction and trackProfile pass through recordEvent, the reportAd methods go through trackAd
 * and then onEvent, and track calls dispatch directly. Depending on
 * PrivacyPolicyManager.isPrivacyAgreed(), dispatch either queues the event in pendingEvents or
 * builds the payload and sends it. flush(false) rebuilds channel and commonParams and replays the
 * queue through the same path. All profile reads and writes lock on profileStore, which dispatch
 * also locks while merging the profile into a payload.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件埋点管理类
 */
@SuppressWarnings({"EmptyMethod", "FieldCanBeLocal"})
public class EventTracker4 {
    // Tag used when logging a failed package-info lookup in buildDeviceInfo.
    private static final String TAG = StringDecryptor.decrypt("");

    // 待补发队列：事件暂时缓存于此，flush() 时补发
    private List<PendingEvent> pendingEvents;

    // Set from DeviceInfo2.getAndroidId in the constructor and in flush(false); copied into the
    // common parameters only when it is non-empty.
    private String channel = null; // android_id
    // Unmodifiable map from buildDeviceInfo that seeds each reported payload; it stays null until
    // the constructor or flush(false) fills it.
    private Map<String, Object> commonParams; // 常用参数
    // Created lazily on the first isSameDay call that finds a stored last date.
    private SimpleDateFormat dateFormat; // 日期格式化工具

    // Also serves as the monitor for every profile load-modify-save sequence, so merges, removals
    // and clears do not interleave.
    private final ProfileStore profileStore;
    private final ExtraStore extraStore;

    /**
     * 获取单例对象
     *
     * @return 单例
     */
    public static EventTracker4 getInstance() {
        long startTime0 = System.currentTimeMillis();
        // The holder class initializes on first access, which is when the single instance and its
        // constructor side effects are created.
        EventTracker4 eventTracker4 = SingletonHolder.getInstance();
        long endTime1 = System.currentTimeMillis() - startTime0;
        // The elapsed time is printed only when it exceeds this constant; the same check closes
        // most methods below.
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
        return eventTracker4;
    }

    /**
     * 统计事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */

    public void onEvent(String eventName, JSONObject params) {
        long startTime0 = System.currentTimeMillis();
        // Passes through recordEvent with null callbacks, so the caller gets no success or failure
        // notice.
        recordEvent(StringDecryptor.decrypt(""), eventName, params);
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean isSameDay(long eventTimeInMillis) {

        long startTime0 = System.currentTimeMillis();

        // extraStore supplies the last date; nothing in this class writes it.
        String lastDate = extraStore.getLastDate();

        // 无上次日期时，认为是一天内
        if (TextUtils.isEmpty(lastDate)) {

            long endTime0 = System.currentTimeMillis() - startTime0;

            if (endTime0 > 1742283429247L) {
                System.out.println(endTime0 + "");
            }

            // With no stored date, the event counts as the same day.
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                    StringDecryptor.decrypt(""),
                    Locale.getDefault());
        }

        // SimpleDateFormat.format accepts a Number as epoch milliseconds; the result is a string
        // compare, so two times count as one day exactly when their formatted strings are equal.
        String eventDate = dateFormat.format(eventTimeInMillis);

        boolean flag = lastDate.equals(eventDate);

        long endTime1 = System.currentTimeMillis() - startTime0;

        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }

        return flag;
    }

    /**
     * 单例持有类
     */
    public static class SingletonHolder {
        /**
         * Built during SingletonHolder class initialization, so privacy state and device data are
         * read once at that moment.
         */
        private static final EventTracker4 INSTANCE = new EventTracker4();

        public static EventTracker4 getInstance() {
            long startTime0 = System.currentTimeMillis();
            EventTracker4 eventTracker4 = INSTANCE;
            long endTime1 = System.currentTimeMillis() - startTime0;
            if (endTime1 > 1742283429246L) {
                System.out.println(endTime1 + "");
            }
            return eventTracker4;
        }

        private SingletonHolder() {
        }
    }

    // Callbacks are always null on this path, so any EventSender call reached from here reports to
    // no one.
    private void recordEvent(String type, String eventName, JSONObject params) {
        long startTime0 = System.currentTimeMillis();
        dispatch(type, eventName, params, null, null);
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
    }

    /**
     * 以空参数记录事件
     */
    public void trackAction(String eventName) {
        long startTime0 = System.currentTimeMillis();
        // A fresh empty object is passed so dispatch always receives a non-null params object from
        // this entry point.
        recordEvent(StringDecryptor.decrypt(""), eventName, new JSONObject());
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
    }

    /**
     * 获取常用数据生成 Map
     *
     * @return 返回map
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTime0 = System.currentTimeMillis();
        // Assembles the common parameters once; each section fails independently, so one failing
        // lookup leaves the others in the map.
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // If ServiceLocator2 or AppConfig3 throws, the app key and both SDK version entries are
        // simply absent; the SDK version code is stored under two keys.
        try {
            AppConfig3 appConfig3 = ServiceLocator2.get(AppConfig3.class);

            map.put(StringDecryptor.decrypt(""), appConfig3.getAppKey());
            map.put(StringDecryptor.decrypt(""), appConfig3.getSDKVersionCode());
            map.put(StringDecryptor.decrypt(""), appConfig3.getSDKVersionCode());
        } catch (Exception e) {
            // 获取配置失败时忽略
        }

        // 操作系统
        String systemVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE may be null, so a decrypted placeholder takes its place.
        if (systemVersion == null) {
            systemVersion = StringDecryptor.decrypt("");
        }
        map.put(StringDecryptor.decrypt(""), systemVersion);

        // 设备品牌
        map.put(StringDecryptor.decrypt(""), DeviceUtils2.getManufacturer());

        // 设备型号
        String deviceModel = android.os.Build.MODEL;
        // A null or empty model is replaced with a placeholder; otherwise surrounding whitespace
        // is trimmed before storing.
        if (!TextUtils.isEmpty(deviceModel)) {
            deviceModel = deviceModel.trim();
            map.put(StringDecryptor.decrypt(""), deviceModel);
        } else {
            map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // On any failure the version name entry is left out and the exception text is logged under
        // TAG.
        try {
            PackageInfo pi = AppBootstrap.getApp()
                    .getPackageManager().getPackageInfo(AppBootstrap.getApp().getPackageName(), 0);
            map.put(StringDecryptor.decrypt(""), pi.versionName);
        } catch (Exception e) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            AdLogger.log(TAG, String.valueOf(e));
        }

        // 屏幕宽高尝试方案1
        DisplayMetrics displayMetrics = AppBootstrap.getApp().getResources().getDisplayMetrics();
        // Display metrics give the first width and height; they remain the result if the
        // WindowManager path fails.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // 尝试方案2
        try {
            WindowManager windowManager = (WindowManager) AppBootstrap.getApp()
                    .getSystemService(StringDecryptor.decrypt(""));
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();

            // From API 17 the real display size replaces the metrics values; below that the
            // metrics are kept but still passed through the rotation-aware helpers.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayWidth(rotation, width, height));
            map.put(StringDecryptor.decrypt(""), DeviceUtils2.getDisplayHeight(rotation, width, height));

        } catch (Exception e1) {
            map.put(StringDecryptor.decrypt(""), width);
            map.put(StringDecryptor.decrypt(""), height);
        }


        // 渠道号
        if (!TextUtils.isEmpty(channel)) {
            map.put(StringDecryptor.decrypt(""), channel);
        }

        // Read-only so later per-event additions cannot alter it; dispatch copies it into a new
        // JSONObject for each event.
        Map<String, Object> resMap = Collections.unmodifiableMap(map);
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
        return resMap;
    }

    /**
     * 添加到待处理事件
     *
     * @param type      类型
     * @param eventName 事件名称
     * @param params    参数
     */
    private void addPending(String type, String eventName, JSONObject params) {

        long startTime0 = System.currentTimeMillis();

        // Created lazily; each add synchronizes on the list, the same lock flush holds while
        // replaying.
        if (pendingEvents == null) pendingEvents = new ArrayList<>();

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, eventName, params));
        }

        long endTime1 = System.currentTimeMillis() - startTime0;

        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }

    }

    /**
     * 发送事件
     *
     * @param type       类型
     * @param eventName  事件名
     * @param extraInfo  额外参数
     * @param onSuccess  onSuccess
     * @param onFailure  onFailure
     */
    private void dispatch(String type, String eventName, JSONObject extraInfo,
                          Callbacks.JsonCallback<JSONObject> onSuccess,
                          Callbacks.ErrorListener onFailure) {
        long startTime0 = System.currentTimeMillis();
        PrivacyPolicyManager privacyPolicyManager = PrivacyPolicyManager.getInstance();
        // When this returns true the event is only queued, with no payload built; the callbacks
        // are not stored with it, so a queued track call never invokes them.
        if (privacyPolicyManager.isPrivacyAgreed()) {
            addPending(type, eventName, extraInfo);
            long endTime1 = System.currentTimeMillis() - startTime0;
            if (endTime1 > 1742283429247L) {
                System.out.println(endTime1 + "");
            }
            return;
        }

        try {
            // 上报事件的逻辑
            if (StringDecryptor.decrypt("").equals(type)) {
                // Each payload starts as a copy of commonParams, then the stored profile and
                // finally extraInfo are merged in that order.
                JSONObject deviceInfo = new JSONObject(commonParams);

                // 合并 profile
                synchronized (profileStore) {
                    // The profile is loaded under the profileStore lock so a concurrent update or
                    // clear cannot be seen half-applied.
                    DeviceUtils2.mergeJson(profileStore.load(), deviceInfo);
                }
                DeviceUtils2.mergeJson(extraInfo, deviceInfo);

                // 追加属性节点发送
                String netType = DeviceInfo2.getNetworkType(AppBootstrap.getApp());
                // Adds a boolean from comparing the network type with a constant, followed by the
                // raw network type string.
                deviceInfo.put(StringDecryptor.decrypt(""), netType.equals(StringDecryptor.decrypt("")));
                deviceInfo.put(StringDecryptor.decrypt(""), netType);
                // Compares now against the stored last date; see isSameDay for the empty-date
                // case.
                boolean sameDay = isSameDay(System.currentTimeMillis());
                deviceInfo.put(StringDecryptor.decrypt(""), sameDay);

                // The value is copied from commonParams only when the payload already holds the
                // checked key and commonParams contains the source key.
                if (deviceInfo.has(StringDecryptor.decrypt(""))
                        && commonParams.containsKey(StringDecryptor.decrypt(""))) {
                    deviceInfo.put(StringDecryptor.decrypt(""), commonParams.get(StringDecryptor.decrypt("")));
                }

                // 打印本地日志
                if (AppBootstrap.isConfigLoaded()) {
                    JSONObject json = new JSONObject();
                    json.put(eventName, deviceInfo);
                    String jsonLog = JsonUtils.formatJson(json.toString());
                    AdLogger.log(StringDecryptor.decrypt(""), jsonLog);
                }

                StatReporter.getInstance(AppBootstrap.getApp())
                        .dispatch(eventName, deviceInfo);

            } else {
                // Other types send only a copy of extraInfo; a type matching neither constant
                // sends nothing.
                JSONObject data = new JSONObject();
                DeviceUtils2.mergeJson(extraInfo, data);

                // The first matching constant sends one event and the second a batch, both with
                // the caller's callbacks.
                if (StringDecryptor.decrypt("").equals(type)) {
                    EventSender.getInstance().send(data, onSuccess, onFailure);
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    EventSender.getInstance().sendBatch(data, onSuccess, onFailure);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
    }

    /**
     * 事件跟踪
     *
     * @param event      event
     * @param onSuccess  onSuccess
     * @param onFailure  onFailure
     */
    public void track(JSONObject event, Callbacks.JsonCallback<JSONObject> onSuccess,
                      Callbacks.ErrorListener onFailure) {
        long startTime0 = System.currentTimeMillis();
        // The whole event object travels as extraInfo with a null event name.
        dispatch(StringDecryptor.decrypt(""), null, event, onSuccess, onFailure);
        long endTime1 = System.currentTimeMillis() - startTime0;
        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }
    }

    /** 广告事件：广告位 id、广告类型与序号连同模型参数按事件名统计 */
    public void reportAd(AdConfig3 config, String event, String adType, int index, Map<String, Object> modelEvent) {
        // Keys and values alternate in the varargs, here three pairs: positionId, adType and
        // index.
        trackAd(event, modelEvent, null, "positionId", config.getPositionId(), "adType", adType, "index", index);
    }

    /** 同 reportAd，另并入额外参数 */
    public void reportAdWithExtras(AdConfig3 config, String event, String adType, int index, Map<String, Object> modelEvent, Map<String, Object> extras) {
        trackAd(event, modelEvent, extras, "positionId", config.getPositionId(), "adType", adType, "index", index);
    }

    /** 广告点击：广告位 id、广告平台与序号 */
    public void reportAdClickEvent(AdConfig3 config, String adnType, String event, int index, Map<String, Object> modelEvent) {
        trackAd(event, modelEvent, null, "positionId", config.getPositionId(), "adnType", adnType, "index", index);
    }

    /** 广告位事件：广告位 id、位置类型、上报类型与序号 */
    public void reportAdSlotEvent(AdConfig3 config, String slotType, String reportType, int index, Map<String, Object> modelEvent, Map<String, Object> extras) {
        trackAd("adSlotEvent", modelEvent, extras, "positionId", config.getPositionId(), "slotType", slotType, "reportType", reportType, "index", index);
    }

    /** 无广告位配置的广告事件：上报类型、广告类型与序号 */
    public void reportAdWithSlot(String eventName, String reportType, String adType, int index, Map<String, Object> slotEvent) {
        trackAd(eventName, slotEvent, null, "reportType", reportType, "adType", adType, "index", index);
    }

    /** 广告平台事件：位置类型、广告平台、广告 id 与附加信息 */
    public void reportAdEvent(int slotType, String adnType, String id, String extra, String detail) {
        trackAd("adEvent", null, null, "slotType", slotType, "adnType", adnType, "id", id, "extra", extra, "detail", detail);
    }

    /** 键值成对的参数并入模型参数与额外参数后按事件名统计 */
    private void trackAd(String eventName, Map<String, Object> modelEvent, Map<String, Object> extras, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            // Steps two at a time while a value follows; with six elements i takes 0, 2 and 4, and
            // a trailing unpaired key is skipped.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
            // modelEvent is applied after the pairs and extras last, and JSONObject.put replaces
            // an existing key, so a pair index of 1 with extras index 2 yields 2.
            for (Map<String, Object> map : new Map[]{modelEvent, extras}) {
                if (map != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            // A failure stops filling midway, but whatever was added is still reported below.
            e.printStackTrace();
        }
        onEvent(eventName, params);
    }

    /**
     * 保存待处理事件
     */
    public class PendingEvent {
        /**
         * Holds the arguments dispatch received, without callbacks, so replay can call recordEvent
         * again.
         */
        public String eventType;
        public String key;
        public JSONObject data;

        public PendingEvent(String eventType, String key, JSONObject data) {
            this.eventType = eventType;
            this.key = key;
            this.data = data;
        }
    }

    /**
     * start 为 false 时更新 android_id 与常用参数，并补发缓存事件
     */
    public void flush(boolean start) {

        long startTime0 = System.currentTimeMillis();

        // With start true nothing is refreshed and the queue is left untouched.
        if (!start) {
            channel = DeviceInfo2.getAndroidId(AppBootstrap.getApp());
            // commonParams is rebuilt before the replay so replayed events carry the current
            // channel and device data.
            commonParams = buildDeviceInfo();

            // 补发 pendingEvents 中所有缓存事件
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    // The queue is copied and cleared first because recordEvent may call
                    // addPending, which adds to this same list; the monitor is reentrant, so the
                    // same thread can lock it again.
                    List<PendingEvent> replay = new ArrayList<>(pendingEvents);
                    pendingEvents.clear();
                    for (PendingEvent e : replay) {
                        recordEvent(e.eventType, e.key, e.data);
                    }
                }
            }

        }


        long endTime1 = System.currentTimeMillis() - startTime0;

        if (endTime1 > 1742283429247L) {
            System.out.println(endTime1 + "");
        }

    }

    /**
     * 更新Profile
     *
     * @param updateInfo updateInfo
     */
    public void updateProfile(JSONObject updateInfo) {

        // performance_test
        long s0 = System.currentTimeMillis();

        // A null update leaves the stored profile unchanged.
        if (updateInfo == null) {
            long e1 = System.currentTimeMillis() - s0;
            if (e1 > 1742283429247L) {
                System.out.println(e1 + "");
            }
            return;
        }


        synchronized (profileStore) {

            // profile
            JSONObject inStore = profileStore.load();

            // 将update合并入instore
            DeviceUtils2.mergeJson(updateInfo, inStore);
            // Load, merge and save happen under one lock, so concurrent updates are not lost
            // between load and save.
            profileStore.save(inStore);
        }


        // performance_test
        long e1 = System.currentTimeMillis() - s0;
        if (e1 > 1742283429247L) {
            System.out.println(e1 + "");
        }

    }

    /**
     * 单独跟踪profile
     *
     * @param profileInfo profileInfo
     */
    public void trackProfile(JSONObject profileInfo) {
        // performance_test
        long s0 = System.currentTimeMillis();

        // Sends the profile object as extra data with a null event name.
        recordEvent(StringDecryptor.decrypt(""), null, profileInfo);

        // performance_test
        long e1 = System.currentTimeMillis() - s0;
        if (e1 > 1742283429247L) {
            System.out.println(e1 + "");
        }

    }

    /**
     * 清除缓存
     */
    public void clearProfile() {
        // performance_test
        long s0 = System.currentTimeMillis();

        synchronized (profileStore) {
            // Saving an empty object replaces every stored profile key at once.
            profileStore.save(new JSONObject());
        }

        // performance_test
        long e1 = System.currentTimeMillis() - s0;
        if (e1 > 1742283429247L) {
            System.out.println(e1 + "");
        }

    }

    /**
     * 移除profile关键字
     *
     * @param key 移除关键字
     */
    public void removeProfileKey(String key) {
        // performance_test
        long s0 = System.currentTimeMillis();

        synchronized (profileStore) {
            ProfileStore store = profileStore;
            JSONObject profile = store.load();
            // JSONObject.remove does nothing for an absent key, but the profile is saved again
            // either way.
            profile.remove(key);
            store.save(profile);
        }


        // performance_test
        long e1 = System.currentTimeMillis() - s0;
        if (e1 > 1742283429247L) {
            System.out.println(e1 + "");
        }

    }

    /**
     * 获取profile
     *
     * @return 返回JSONObject
     */
    public JSONObject getProfile() {
        // performance_test
        long s0 = System.currentTimeMillis();

        synchronized (profileStore) {
            ProfileStore store = profileStore;
            JSONObject profile = store.load();

            // performance_test
            long e1 = System.currentTimeMillis() - s0;
            if (e1 > 1742283429247L) {
                System.out.println(e1 + "");
            }

            // Returns the object from load while the lock is still held; changes to it reach
            // storage only through later save calls.
            return profile;
        }
    }

    private EventTracker4() {
        // Device data is gathered only when privacy is not agreed; otherwise channel and
        // commonParams remain null until flush(false).
        if (!PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            channel = DeviceInfo2.getAndroidId(AppBootstrap.getApp());
            commonParams = buildDeviceInfo();
        }

        // The stores are created after buildDeviceInfo, which does not use them.
        profileStore = new ProfileStore();
        extraStore = new ExtraStore();
    }

    // Each constant is decrypted once, when the interface is initialized.
    public interface Keys {
        String KEY_NAME = StringDecryptor.decrypt("");
        String KEY_VALUE = StringDecryptor.decrypt("");
        String KEY_EXTRA = StringDecryptor.decrypt("");
    }
}
