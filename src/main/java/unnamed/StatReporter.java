/*
 * Collects analytics events behind a lazily created singleton and decides where each one goes.
 * Most report methods build a JSONObject under decrypted keys and pass it, with a decrypted event
 * name, to dispatch. While AppConfig3 reports remote as enabled, dispatch appends events to an
 * in-memory pending list; otherwise it hands them to EventStore. flushPending(false) later sends
 * that list back through dispatch and flushes StatCacheManager. Ad calls are forwarded unchanged
 * to EventTracker4, some events are also sent to RemoteReporter, and a static tag set by
 * setPendingTag is attached once to the next reportWithPending event.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {
    /**
     * Created once by getInstance under the class lock and kept for the life of the process.
     */
    private static StatReporter instance;
    /**
     * Always the application context taken in the constructor, so holding it in a static singleton
     * does not keep a passed-in Activity alive.
     */
    private Context context;
    /**
     * Static and volatile so that a tag set from any thread is seen by the next reportWithPending
     * call, which attaches it and then clears it.
     */
    private static volatile String pendingTag;
    /**
     * Stays null until the first enqueue call; holds events in arrival order until
     * flushPending(false) resends and clears them.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Receives every event that dispatch does not queue, and the tracking URLs built by
     * reportTrackingUrl.
     */
    private EventStore eventStore;

    // Writes the two values into a nested object of the given JSON; returns the input unchanged if that fails
    public static String mergeParams(String json, String key2, String value2) {
        String result;
        long delta;
        long st = System.currentTimeMillis();
        try {
            JSONObject root = new JSONObject(json);
            // The nested object is looked up under a decrypted key and reused when present, so
            // values already in it are kept except the two keys written below, which are
            // overwritten.
            JSONObject extension = root.optJSONObject(StringDecryptor.decrypt(""));
            if (extension == null) {
                // A missing or non-object nested value is replaced by a fresh object that is
                // attached to the root before the values are written.
                extension = new JSONObject();
                root.put(StringDecryptor.decrypt(""), extension);
            }
            extension.put(StringDecryptor.decrypt(""), key2);
            extension.put(StringDecryptor.decrypt(""), value2);
            result = root.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            // Any failure, including input that is not valid JSON, falls back to returning the
            // caller's string unchanged, so callers always get a usable string back.
            return json;
        }
        delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Private so that getInstance is the only way in; the EventStore is created here with the
     * application context.
     */
    private StatReporter(Context ctx) {
        this.context = ctx.getApplicationContext();
        eventStore = new EventStore(context);
    }

    /**
     * Compares only the day-of-year fields of the timestamp and of the current time in the default
     * calendar; for example, a click earlier on the same calendar day returns true.
     */
    private boolean isSameDay(long timestamp) {
        long st = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Calendar currentCalendar = Calendar.getInstance();
        boolean result =
                calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * The first caller's context builds the instance, and contexts passed by later calls are
     * ignored; the second null check inside the lock stops two racing threads from each creating
     * one.
     */
    public static StatReporter getInstance(Context ctx) {
        long st = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (StatReporter.class) {
                    if (instance == null) {
                        instance = new StatReporter(ctx);
                    }
                }
            }
            return instance;
        } finally {
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436781L) {
                System.out.println(delta + "");
            }
        }
    }

    /**
     * Replaces any tag that has not yet been used; reportWithPending reads it and resets it to
     * null after attaching it.
     */
    public static void setPendingTag(String tag) {
        long st = System.currentTimeMillis();
        pendingTag = tag;
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Compares the input against three decrypted names in turn and returns the first matching ADN;
     * a null or unmatched input falls through to ADN.other, because equals on a non-null string
     * returns false for null.
     */
    private UROIAdEnum.ADN parseAdn(String adnStr) {
        long st = System.currentTimeMillis();
        if (StringDecryptor.decrypt("").equals(adnStr)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.bytedance_pangle;
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            return result;
        }
        if (StringDecryptor.decrypt("").equals(adnStr)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.gdt;
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            return result;
        }
        if (StringDecryptor.decrypt("").equals(adnStr)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.baidu;
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            return result;
        }
        UROIAdEnum.ADN result = UROIAdEnum.ADN.other;
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Called only from dispatch while the remote flag is on; the list is created on first use and
     * keeps duplicates, since every call adds a new PendingEvent.
     */
    private void enqueue(String eventName, JSONObject params) {
        long st = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, params));
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Wraps the name in a one-field object under a fixed decrypted event name; if the put fails,
     * nothing is dispatched.
     */
    public void reportEvent(String eventName) {
        long __st_fn = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), eventName);
            dispatch(StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __delta_fn = System.currentTimeMillis() - __st_fn;
        if (__delta_fn > 1742283436782L) {
            System.out.println(__delta_fn + "");
        }
    }

    /**
     * Forwards unchanged to EventTracker4, so the pending queue in dispatch does not apply to
     * these calls.
     */
    public void reportAdEvent(int slotType, String adnType, String id, String extra, String detail) {
        long __st_fn = System.currentTimeMillis();
        EventTracker4.getInstance().reportAdEvent(slotType, adnType, id, extra, detail);
        long __delta_fn = System.currentTimeMillis() - __st_fn;
        if (__delta_fn > 1742283436782L) {
            System.out.println(__delta_fn + "");
        }
    }

    /**
     * The object is dispatched even when a put fails, so in that case it may hold only the first
     * value.
     */
    public void reportKeyValue(String key, String value) {
        long st = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), key);
            obj.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch(StringDecryptor.decrypt(""), obj);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Delegates to EventTracker4 without touching the queue or EventStore here.
     */
    public void reportAd(AdConfig3 config, String event, String adType, int index, @Nullable Map<String, Object> modelEvent) {
        long st = System.currentTimeMillis();
        EventTracker4.getInstance().reportAd(config, event, adType, index, modelEvent);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * config must be non-null, since getPositionId is called on it and a NullPointerException is
     * not caught by the JSONException handler.
     */
    public void reportAdExposure(int slotType, AdConfig3 config, String source, String reportType, long duration, Map<String, Object> slotEvent) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), slotType);
            obj.put(StringDecryptor.decrypt(""), config.getPositionId());
            obj.put(StringDecryptor.decrypt(""), source);
            obj.put(StringDecryptor.decrypt(""), reportType);
            UserService us = ServiceLocator2.get(UserService.class);
            UserInfo info = us.getUserInfo();
            // A missing UserInfo yields a null city, and org.json's put with a null value removes
            // the key instead of storing null.
            String cityName = info != null ? info.getCurrentCity() : null;
            obj.put(StringDecryptor.decrypt(""), cityName);
            // Zero or negative durations are left out; for example, a duration of 0 produces no
            // duration key at all.
            if (duration > 0) {
                obj.put(StringDecryptor.decrypt(""), duration);
            }
            // Entries are copied after the fixed fields, so a map key equal to one of the
            // decrypted keys overwrites that fixed value.
            if (slotEvent != null) {
                for (Map.Entry<String, Object> e : slotEvent.entrySet()) {
                    obj.put(e.getKey(), e.getValue());
                }
            }
            dispatch(StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * A null or empty name reports nothing; info and action are added only when non-empty, so an
     * event can carry one, two or three fields.
     */
    public void reportUserAction(String action, String name, String info) {
        long st = System.currentTimeMillis();
        if (TextUtils.isEmpty(name)) {
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436781L) {
                System.out.println(delta + "");
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), name);
            if (!TextUtils.isEmpty(info)) {
                obj.put(StringDecryptor.decrypt(""), info);
            }
            if (!TextUtils.isEmpty(action)) {
                obj.put(StringDecryptor.decrypt(""), action);
            }
            dispatch(StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * The duration is written as given, including zero or negative values, unlike
     * reportAdExposure, which drops them.
     */
    public void reportDuration(String event, long duration) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), event);
            obj.put(StringDecryptor.decrypt(""), duration);
            dispatch(StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards the model event and extras maps to EventTracker4 as is.
     */
    public void reportAdWithExtras(AdConfig3 config, String event, String adType, int index, @Nullable Map<String, Object> modelEvent, Map<String, Object> extras) {
        long st = System.currentTimeMillis();
        EventTracker4.getInstance().reportAdWithExtras(config, event, adType, index, modelEvent, extras);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Dispatches a fixed event with null data, so a queued PendingEvent or the stored event has no
     * parameters.
     */
    public void reportBlank() {
        long st = System.currentTimeMillis();
        dispatch(StringDecryptor.decrypt(""), null);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Passing true does nothing. Passing false resends each queued event through dispatch in
     * arrival order, empties the list, and then flushes the StatCacheManager cache even when no
     * events were queued.
     */
    public void flushPending(boolean onlyFirst) {
        long st = System.currentTimeMillis();
        if (!onlyFirst) {
            if (pendingEvents != null) {
                for (PendingEvent e : pendingEvents) {
                    dispatch(e.eventName, e.params);
                }
                pendingEvents.clear();
            }
            StatCacheManager.getInstance(context).flushCache();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * The same JSONObject instance goes to dispatch and to RemoteReporter, so a queued copy and
     * the remote report share one object; the payload is added only when non-empty.
     */
    public void reportWithRemote(String eventName, String payload) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), eventName);
            if (!TextUtils.isEmpty(payload)) {
                obj.put(StringDecryptor.decrypt(""), payload);
            }
            dispatch(StringDecryptor.decrypt(""), obj);
            RemoteReporter.getInstance().reportWithRemote(context, StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds the same single-field object as reportEvent under a fixed decrypted event name.
     */
    public void reportSingle(String eventName) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), eventName);
            dispatch(StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Passes the click straight to EventTracker4.
     */
    public void reportAdClickEvent(AdConfig3 config, String adnType, String event, int index, @Nullable Map<String, Object> modelEvent) {
        long st = System.currentTimeMillis();
        EventTracker4.getInstance().reportAdClickEvent(config, adnType, event, index, modelEvent);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * The caller's event name is used as is; a null map dispatches null data, and any exception
     * from converting the map is caught, so nothing is sent when conversion fails.
     */
    public void reportMap(String eventName, Map<?, ?> data) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = data == null ? null : new JSONObject(data);
            dispatch(eventName, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to its StatReporter; its
     * fields are read back by flushPending.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject params;

        public PendingEvent(String name, JSONObject params) {
            this.eventName = name;
            this.params = params;
        }
    }

    /**
     * Type, category and subType are always written; action is added only when non-empty.
     */
    public void reportTypedEvent(int type, String category, String subType, String action) {
        long st = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(""), type);
            params.put(StringDecryptor.decrypt(""), category);
            params.put(StringDecryptor.decrypt(""), subType);
            if (!TextUtils.isEmpty(action)) {
                params.put(StringDecryptor.decrypt(""), action);
            }
            dispatch(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds the device info JSON from the application context and passes it to
     * StatCacheManager.flush.
     */
    public void cacheDeviceInfo() {
        long st = System.currentTimeMillis();
        StatCacheManager.getInstance(context).flush(DeviceInfoUtils.buildDeviceInfoJson(context));
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    public void trackIdle() {
        long __st_fn = System.currentTimeMillis();
        long __delta_fn = System.currentTimeMillis() - __st_fn;
        if (__delta_fn > 1742283436782L) {
            System.out.println(__delta_fn + "");
        }
    }

    // Queues the event while the config flag is set, otherwise hands it to the event store
    public void dispatch(String eventName, JSONObject data) {
        long st = System.currentTimeMillis();
        if (ServiceLocator2.get(AppConfig3.class).isRemoteEnabled()) {
            enqueue(eventName, data);
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436781L) {
                System.out.println(delta + "");
            }
        } else {
            eventStore.storeEvent(eventName, data);
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436781L) {
                System.out.println(delta + "");
            }
        }
    }

    /**
     * The tag is attached only when non-empty and is cleared right after, so it is used by one
     * event at most; a later call without a new setPendingTag sends no tag.
     */
    public void reportWithPending(String eventName) {
        long st = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(""), eventName);
            if (!TextUtils.isEmpty(pendingTag)) {
                obj.put(StringDecryptor.decrypt(""), pendingTag);
                pendingTag = null;
            }
            dispatch(StringDecryptor.decrypt(""), obj);
            RemoteReporter.getInstance().reportWithRemote(context, StringDecryptor.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Nothing is sent for an empty URL, a click time of zero or less, or a click on a different
     * day of the year; each case only writes a log line.
     */
    public void reportTrackingUrl(String baseUrl, long clickTime) {
        long st = System.currentTimeMillis();
        if (TextUtils.isEmpty(baseUrl) || clickTime <= 0) {
            AdLogger.log(null, StringDecryptor.decrypt(""));
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            return;
        }
        if (!isSameDay(clickTime)) {
            AdLogger.log(null, StringDecryptor.decrypt(""));
            long delta = System.currentTimeMillis() - st;
            if (delta > 1742283436782L) {
                System.out.println(delta + "");
            }
            return;
        }
        // buildUpon keeps any query the base URL already has and adds a fixed decrypted parameter
        // and the current time in milliseconds after it.
        Uri.Builder b = Uri.parse(baseUrl).buildUpon();
        b.appendQueryParameter(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.appendQueryParameter(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
        String fullUrl = b.build().toString();
        AdLogger.log(null, StringDecryptor.decrypt("") + fullUrl);
        // Goes straight to EventStore and bypasses dispatch, so the remote flag does not queue
        // tracking URLs.
        eventStore.reportEvent(fullUrl);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Writes the event name into the caller's object, so the caller's payload is changed; a null
     * payload is replaced by a new object.
     */
    public void reportWithParams(String eventName, JSONObject payload) {
        long st = System.currentTimeMillis();
        try {
            if (payload == null) {
                payload = new JSONObject();
            }
            payload.put(StringDecryptor.decrypt(""), eventName);
            dispatch(StringDecryptor.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Puts two fixed decrypted pairs and logs them through AppConfig3.logEvent, bypassing
     * dispatch, so this event is neither queued nor stored here.
     */
    public void reportSession() {
        long st = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator2.get(AppConfig3.class).logEvent(StringDecryptor.decrypt(""), params);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436781L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards slot type, report type and both maps to EventTracker4 unchanged.
     */
    public void reportAdSlotEvent(AdConfig3 config, String slotType, String reportType, int index, @Nullable Map<String, Object> modelEvent, Map<String, Object> extras) {
        long st = System.currentTimeMillis();
        EventTracker4.getInstance().reportAdSlotEvent(config, slotType, reportType, index, modelEvent, extras);
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Has the same body as reportWithParams: the caller's payload gets the event name added and is
     * then dispatched under a fixed decrypted name.
     */
    public void reportJson(String eventName, JSONObject payload) {
        long st = System.currentTimeMillis();
        try {
            if (payload == null) {
                payload = new JSONObject();
            }
            payload.put(StringDecryptor.decrypt(""), eventName);
            dispatch(StringDecryptor.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long delta = System.currentTimeMillis() - st;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Delegates to EventTracker4 with the caller's event name and slot map.
     */
    public void reportAdWithSlot(String eventName, String reportType, String adType, int index, @Nullable Map<String, Object> slotEvent) {
        long start = System.currentTimeMillis();
        EventTracker4.getInstance().reportAdWithSlot(eventName, reportType, adType, index, slotEvent);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1742283436782L) {
            System.out.println(delta + "");
        }
    }

}
