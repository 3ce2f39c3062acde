/*
 * Keeps one shared manager that fetches, caches and hands out remote configuration, and decides
 * when to refresh it. getConfigAsync goes through fetchRemote to answer ConfigResponse callbacks.
 * requestConfig and the lifecycle, login and daily triggers go through refreshIfNeeded or
 * loadSession, which post a report and parse a ConfigPayload2. Each parsed result passes through
 * RemoteConfigManager and, when an ad manager exists, its readiness check, before applyState
 * stores token, cache flag, slot and ready flags. A refresh needs loggedIn, resumed and stopped
 * all true, and reportedToday with lastTimestamp limits it to one success per calendar day. Plain
 * boolean flags, not locks, keep requests from overlapping.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理单例：负责配置的拉取、本地缓存、回调分发，以及定时/生命周期触发的刷新。
 */
public class ConfigManager {

    // 是否已安排零点后的延迟刷新
    private boolean scheduled;

    /**
     * Volatile so the double-checked locking in getInstanceLazy never hands another thread a
     * reference to a half-built instance.
     */
    private volatile static ConfigManager instance;
    /**
     * Created on the first fetchWithCallback that has an Application, then reused for later
     * pipeline fetches.
     */
    private ConfigFetcher requestHelper;

    // 最近一次拉取并解析的配置快照
    private ConfigPayload2 currentConfig;

    // 标记是否正在请求远端以避免重复请求
    private boolean fetching;

    /**
     * Bound to the main looper, so the delayed refresh posted by scheduleDailyTask runs on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero means not yet derived. scheduleDailyTask fills it with a per-device value from 0 to 9
     * minutes.
     */
    private int delayMinute;

    /**
     * Cache flag sent by the server. isCacheEnabled returns it only while forcedEnabled is null.
     * loadFromPrefs defaults it to true when nothing was stored.
     */
    private boolean cacheEnabled;

    // 最近一次配置返回的 token
    private String token;

    /**
     * applyState compares the new ready value against this previous one to detect the first switch
     * to ready.
     */
    public boolean sdkReady;

    // 等待 ConfigResponse 结果的回调
    private List<ResultCallback4> resultCallbacks;

    // 等待 ConfigPayload2 结果的回调
    private List<ConfigCallback> configCallbacks;

    //  是否已登录
    private boolean loggedIn = false;

    // 是否已从本地缓存恢复过状态
    private boolean initialized = false;

    // 上次成功刷新配置的时间戳
    private long lastTimestamp;

    // 当天是否已成功刷新过配置
    private boolean reportedToday;

    public int slotId;

    /**
     * fetchRemote retries only while this is 0, so each manager instance gets at most one
     * fetchRemote retry.
     */
    private int failCount = 0;
    /**
     * Same one-retry budget for refreshIfNeeded failures, kept separate from failCount.
     */
    private int retryCount = 0;

    /**
     * Set when the SDK became ready while isPrivacyAccepted was true, which skipped the server
     * fetch. It makes the next ready=true applyState try again even though sdkReady is already
     * true.
     */
    private boolean loginRequired = false;

    // 会话请求进行中时又要求刷新的标记
    private boolean pendingFlag;

    // 是否正在刷新配置
    private boolean requesting;

    /**
     * Holds the Boolean result of the ad manager readiness check, or null when there is no ad
     * manager. When non-null it overrides cacheEnabled in isCacheEnabled.
     */
    public Boolean forcedEnabled;

    // 会话请求是否进行中
    private boolean requestPending;

    //应用生命周期
    private boolean resumed = false;
    /**
     * Set by lifecycle events 3 or 4. refreshIfNeeded and fetchUserInfoIfNeeded need it together
     * with resumed or loggedIn.
     */
    private boolean stopped = false;
    /**
     * Backs every persisted value: token, flags, slot, load marker and the serialized payload.
     */
    private DialogPreferences prefs;
    /**
     * Set by onLoginResult(false). After that, requestConfig answers status -2 at once without
     * queuing.
     */
    private boolean loginRejected;
    /**
     * Set when fetchUserInfoIfNeeded could not start a session yet. A later login success or stop
     * event retries while it is set. Every notifyResultCallbacks clears it.
     */
    private boolean resultsPending;

    /**
     * Runs once, inside getInstanceLazy's lock.
     */
    private ConfigManager() {
        // On Android 10 and above, or when the permission is already granted, resumed starts true,
        // so only a stop event (3 or 4) and login are still needed before a refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppBootstrap.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            resumed = true;
        }

        prefs = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        // Copy-on-write lists, so callbacks can be added on one thread while another iterates them
        // in a dispatch without a ConcurrentModificationException.
        resultCallbacks = new CopyOnWriteArrayList<>();
        configCallbacks = new CopyOnWriteArrayList<>();
        // 从缓存中恢复上次保存的配置状态
        loadFromPrefs();

    }

    /**
     * Clears scheduled before refreshing, so a later scheduleDailyTask call in the midnight window
     * can post again.
     */
    private void runScheduled() {
        scheduled = false;
        refreshIfNeeded();
    }

    /**
     * 返回单例实例（懒加载双重检查）
     */
    public static ConfigManager getInstanceLazy() {
        // The unlocked first check avoids synchronizing on every call once the instance exists.
        // The second check stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the whole payload with fastjson off the calling thread. loadCachedConfig reads it
     * back when requestConfig finds no network.
     */
    private void saveConfigAsync(final ConfigPayload2 cfg) {
        // 在后台线程持久化配置
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                getPrefs().putString(StringDecryptor.decrypt(""), JSON.toJSONString(cfg));
            }
        });
    }

    /**
     * Success path of refreshIfNeeded. markEnabled runs first, so reportedToday is true before any
     * callback sees the config. State is always persisted here (saveToPrefs true). requesting is
     * cleared only after dispatchConfig, so a refresh started from inside a config callback
     * returns early.
     */
    private void applyConfig(ConfigPayload2 cfg, Boolean ready) {
        getInstanceLazy().markEnabled();
        AppNoticeManager.getInstance().onConfigUpdated(cfg);
        applyState(cfg.token, cfg.cacheEnabled, cfg.slotId, cfg.sdkReady, true, ready);
        saveLoadFlag();
        // 保存用户扩展信息
        UserService userService = ServiceLocator2.get(UserService.class);
        if (userService != null && cfg.extraInfo != null) {
            userService.setExtra(cfg.extraInfo.data);
        }
        // 通知配置回调
        dispatchConfig(cfg);
        requesting = false;
        trySync();
        saveConfigAsync(cfg);
    }

    /**
     * Each queued callback is called once and then the list is emptied, so later deliveries do not
     * call it again.
     */
    private void dispatchConfig(ConfigPayload2 payload) {

        if (configCallbacks != null) {
            for (ConfigCallback callback : configCallbacks) {
                callback.onConfig(payload);
            }
            configCallbacks.clear();
        }
    }


    /**
     * Returns null when nothing is stored, the string is empty, or parsing throws. The exception
     * is swallowed, so a corrupt cache looks like no cache.
     */
    private ConfigPayload2 loadCachedConfig() {
        try {
            String json = prefs.getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, ConfigPayload2.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Success path of loadSession. Values are persisted only when the payload's cacheEnabled is
     * false. The payload is handed to notifyResultCallbacks, so ConfigPayload2 is a ConfigResponse
     * subtype.
     */
    private void handleConfig(ConfigPayload2 cfg, Boolean ready) {
        AppNoticeManager.getInstance().onConfigUpdated(cfg);
        saveLoadFlag();
        applyState(cfg.token, cfg.cacheEnabled, cfg.slotId, cfg.sdkReady, !cfg.cacheEnabled, ready);
        // 保存用户扩展信息
        UserService userService = ServiceLocator2.get(UserService.class);
        if (userService != null && cfg.extraInfo != null) {
            userService.setExtra(cfg.extraInfo.data);
        }
        notifyResultCallbacks(cfg);
        // requestPending is cleared before the replay, otherwise refreshIfNeeded would defer
        // itself again through pendingFlag.
        requestPending = false;
        if (pendingFlag) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            refreshIfNeeded();
        }
    }

    /**
     * resultsPending is cleared first, since any delivery, success or failure, settles the waiting
     * callers.
     */
    private void notifyResultCallbacks(ConfigResponse response) {
        resultsPending = false;
        if (resultCallbacks != null) {
            for (ResultCallback4 callback : resultCallbacks) {
                callback.onResult(response);
            }
            resultCallbacks.clear();
        }
    }

    // 写入已加载标记
    private void saveLoadFlag() {
        // Only ever written as true here, marking that a config has been applied at least once.
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
    }

    /**
     * enabled is the server cache flag. The trailing Boolean is the readiness result, stored into
     * forcedEnabled (null clears the override). Example: sdkReady was false and ready is true. If
     * isPrivacyAccepted returns false, fetchFromServer runs and loginRequired resets. If it
     * returns true, loginRequired becomes true, so the next ready=true call retries.
     */
    private void applyState(String token, boolean enabled, int slotId, boolean ready, boolean saveToPrefs, Boolean cacheEnabled) {
        this.token = token;
        this.cacheEnabled = enabled;
        this.slotId = slotId;

        // 首次就绪（或之前被延后）时，按隐私状态决定立即拉取还是延后
        if (ready && (!this.sdkReady || loginRequired)) {
            if (!AppBootstrap.isPrivacyAccepted()) {
                AdConfigManager2.getInstance().fetchFromServer();
                loginRequired = false;
            } else {
                loginRequired = true;
            }
        }
        // Updated only after the transition check above, which needs the previous value.
        this.sdkReady = ready;
        this.forcedEnabled = cacheEnabled;
        //将令牌设置到应用程序配置中
        if (!TextUtils.isEmpty(token) && AppBootstrap.getAppConfig() != null) {
            AppBootstrap.getAppConfig().setToken(token);
        }

        // 按需持久化到本地
        if (saveToPrefs) {
            if (!TextUtils.isEmpty(token)) {
                prefs.putString(StringDecryptor.decrypt(""), token);
            }
            prefs.putBoolean(StringDecryptor.decrypt(""), enabled);
            prefs.putInt(StringDecryptor.decrypt(""), slotId);
            prefs.putBoolean(StringDecryptor.decrypt(""), ready);
            // A null readiness result leaves the stored override untouched, so loadFromPrefs may
            // later restore an older value.
            if (cacheEnabled != null) {
                prefs.putBoolean(StringDecryptor.decrypt(""), cacheEnabled);
            }
        }
    }

    /**
     * Goes through isCacheEnabled, so a non-null forcedEnabled decides here instead of the server
     * flag.
     */
    private void trySync() {
        // 启用缓存时不做同步
        if (isCacheEnabled()) {
            return;
        }
        //应用程序配置不为空才可以同步数据
        if (AppBootstrap.getAppConfig() != null) {
            DataManager.getInstance(AppBootstrap.getAppConfig()).loadAll();
        }
    }

    // 收到消息就进行数据的处理和回调结果
    private void finishDelivery(ConfigResponse response, Boolean ready) {
        // Final step of fetchRemote. State stays in memory only, and the response timestamp goes
        // to MmkvPrefs. fetching is cleared last, after every queued callback has run.
        applyState(response.token, response.cacheEnabled, response.slotId, response.sdkReady, false, ready);
        MmkvPrefs.setLongValue(response.timestamp);
        notifyResultCallbacks(response);
        fetching = false;
    }

    /**
     * Two times match when they format to identical strings under the pattern, using the default
     * locale and time zone. A fresh formatter is built each call, since SimpleDateFormat instances
     * are not thread-safe.
     */
    private boolean isSameDay(long timestamp1, long timestamp2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
        String date1 = sdf.format(timestamp1);
        String date2 = sdf.format(timestamp2);
        return date1.equals(date2);
    }

    /**
     * Null callbacks are dropped. The list is recreated only if it is null.
     */
    private void addResultCallback(ResultCallback4 callback) {
        if (callback == null) {
            return;
        }
        if (resultCallbacks == null) {
            resultCallbacks = new ArrayList<>();
        }
        resultCallbacks.add(callback);
    }

    private void addConfigCallback(ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (configCallbacks == null) {
            configCallbacks = new ArrayList<>();
        }
        configCallbacks.add(callback);
    }

    /**
     * 生命周期事件处理：事件 1/2 标记 resumed，事件 3/4 标记 stopped，首次满足时触发刷新
     */
    private void onLifecycleChange(int event) {
        // Each flag flips at most once per instance, so repeated events are ignored. Event values
        // other than 1 to 4 do nothing.
        switch (event) {
            case 1:
            case 2:
                if (!resumed) {
                    resumed = true;
                    refreshIfNeeded();
                }
                break;
            case 3:
            case 4:
                if (!stopped) {
                    stopped = true;
                    // 如果有结果回调在等待且已登录，需要立即处理
                    if (resultsPending && loggedIn) {
                        fetchUserInfoIfNeeded();
                    }
                    refreshIfNeeded();
                }
                break;
        }
    }

    /**
     * Hands the event to a worker thread, so any network work it triggers does not start on the
     * caller's thread.
     */
    public void postLifecycleChange(int event) {
        ThreadUtil.runOnWorker(() -> onLifecycleChange(event));
    }

    // 拉取远端配置，失败时重试一次
    private void fetchRemote() {
        // Overlapping getConfigAsync calls share one request. Their callbacks are queued and all
        // receive the same result.
        if (fetching) {
            return;
        }
        fetching = true;
        NotifyClient reportLink = new NotifyClient(AppBootstrap.getApp().getApplicationContext());
        reportLink.fetchConfig(new Callbacks.JsonCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);

                ConfigResponse remoteConfig = ConfigParser.parseResponse(response);
                // Status is forced to 200 for any success response, whatever the parser produced.
                remoteConfig.status = 200;
                String token = remoteConfig.token;
                boolean cacheEnabled = remoteConfig.cacheEnabled;

                logEvent(StringDecryptor.decrypt(""), token, cacheEnabled, remoteConfig.slotId, remoteConfig.sdkReady);

                // When the checker reports valid, RemoteConfigManager is skipped. Otherwise
                // non-empty cacheData forces cacheEnabled true before delivery.
                if (QhEnvChecker.checker.isValid()) {
                    dispatchResult(remoteConfig);
                } else {
                    RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                    remoteConfigManager.requestConfig(AppBootstrap.getApp().getApplicationContext(), cacheData -> {
                                if (!TextUtils.isEmpty(cacheData)) {
                                    remoteConfig.cacheEnabled = true;
                                }
                                dispatchResult(remoteConfig);
                            }
                    );
                }
            }
        }, new Callbacks.ErrorListener() {

            @Override
            public void onError(VolleyError error) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                reportEvent(StringDecryptor.decrypt(""), error.getMessage());
                // 仅在首次失败时重试一次
                if (getFailCount() == 0) {
                    failCount++;
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // 重置 fetching 标志并触发单次重试
                    fetching = false;
                    fetchRemote();

                } else {
                    ConfigResponse failure = new ConfigResponse();
                    failure.status = 500;

                    notifyResultCallbacks(failure);
                    fetching = false;
                }
            }
        });
    }

    /**
     * 异步获取配置：优先使用缓存的 token（若存在），
     * 否则请求远端并通过回调返回结果。
     */
    public void getConfigAsync(ResultCallback4 callback) {
        // 如果已有 token，直接通过回调返回缓存的信息
        if (!TextUtils.isEmpty(token)) {
            // A non-empty token, including one restored from prefs at construction, answers at
            // once on the caller's thread from in-memory fields, with no network call.
            ConfigResponse cached = new ConfigResponse();
            cached.status = 200;
            cached.token = token;
            cached.cacheEnabled = cacheEnabled;
            cached.slotId = slotId;
            cached.sdkReady = sdkReady;
            callback.onResult(cached);
            return;
        }

        // 无网络则直接返回本地无网络错误
        if (!DeviceInfo2.isNetworkConnected(AppBootstrap.getApp().getApplicationContext())) {
            // Status -1 means no network. The callback is answered directly and never queued.
            ConfigResponse net = new ConfigResponse();
            net.status = -1;
            callback.onResult(net);
            return;
        }

        // 注册回调并触发刷新
        addResultCallback(callback);
        fetchRemote();
    }

    /**
     * Expects getAppConfig() to be non-null here. With no ad manager, ready is null, which clears
     * forcedEnabled. The readiness callback may arrive on any thread, so delivery moves to a
     * worker first.
     */
    private void dispatchResult(ConfigResponse response) {

        if (AppBootstrap.getAppConfig().getAdManager() == null) {
            finishDelivery(response, null);
        } else {
            AppBootstrap.getAppConfig().getAdManager().checkAdReady(response, ready -> {
                response.ready = ready;
                ThreadUtil.runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        ConfigManager.this.finishDelivery(response, ready);
                    }
                });
            });
        }
    }


    /**
     * 请求配置：当天已刷新则直接返回当前配置；无网络时返回本地缓存（无缓存则为 -1）；
     * 登录被拒绝时返回 -2；否则登记回调并提交生命周期事件。
     */
    public void requestConfig(int eventType, ConfigCallback callback) {
        // Checks run in order: already refreshed today, then offline, then login rejected. Only
        // when none applies is the callback queued.
        if (reportedToday) {
            callback.onConfig(currentConfig);
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AppBootstrap.getApp().getApplicationContext())) {
            // Offline, a previously saved payload is returned as is. Otherwise a fresh payload
            // with status -1 is returned.
            ConfigPayload2 cached = loadCachedConfig();
            if (cached == null) {
                cached = new ConfigPayload2();
                cached.status = -1;
            }
            callback.onConfig(cached);
            return;
        }
        if (loginRejected) {
            ConfigPayload2 rejected = new ConfigPayload2();
            rejected.status = -2;
            callback.onConfig(rejected);
            return;
        }
        // The queued callback is answered later by applyConfig, by refreshIfNeeded's final failure
        // (500) or by onLoginResult(false) (-2).
        addConfigCallback(callback);
        postLifecycleChange(eventType);
    }

    /**
     * Acts only while resumed is false and no refresh is running. Logged in and stopped starts
     * loadSession. Otherwise resultsPending records the wait, and a user info fetch is fired when
     * not logged in, its result discarded.
     */
    public void fetchUserInfoIfNeeded() {
        if (!resumed && !requesting) {
            boolean loggedIn = this.loggedIn;
            if (loggedIn && stopped) {
                loadSession();
            } else {
                resultsPending = true;
                if (!loggedIn) {
                    // 仅触发用户信息拉取，结果无需处理
                    ServiceLocator2.get(UserService.class).fetchUserInfo(new Callbacks.JsonCallback() {
                        public void handleUserInfo(UserInfo info) {
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleUserInfo((UserInfo) response);
                        }
                    }, new Callbacks.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
                }
            }
        }
    }

    private void loadSession() {
        // 若已有同步任务在等待，则忽略重复请求
        if (requestPending) {
            return;
        }
        // 标记为正在等待同步
        requestPending = true;
        ReportClient2 reportLink = new ReportClient2(AppBootstrap.getApp().getApplicationContext());
        // Same report call as refreshIfNeeded, but with false as the first argument.
        reportLink.sendReportNow(false, new Callbacks.JsonCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);
                ConfigPayload2 cfg = ConfigParser.parsePayload(response);
                // As in the other paths, status is forced to 200 and RemoteConfigManager's
                // non-empty cacheData turns caching on before handleConfig.
                cfg.status = 200;
                String token = cfg.token;
                boolean cacheEnabled = cfg.cacheEnabled;
                logEvent(StringDecryptor.decrypt(""), token, cacheEnabled, cfg.slotId, cfg.sdkReady);
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                remoteConfigManager.requestConfig(AppBootstrap.getApp().getApplicationContext(), cacheData -> {
                            if (!TextUtils.isEmpty(cacheData)) {
                                cfg.cacheEnabled = true;
                            }
                            if (AppBootstrap.getAppConfig().getAdManager() == null) {
                                handleConfig(cfg, null);
                            } else {
                                AppBootstrap.getAppConfig().getAdManager().checkAdReady(cfg, ready -> {
                                    cfg.ready = ready;
                                    ThreadUtil.runOnWorker(new Runnable() {
                                        @Override
                                        public void run() {
                                            ConfigManager.this.handleConfig(cfg, ready);
                                        }
                                    });
                                });
                            }
                        }
                );
            }
        }, new Callbacks.ErrorListener() {

            @Override
            public void onError(VolleyError error) {
                // On failure, waiting result callbacks get status 500, the pending marker is
                // cleared, and any refresh deferred meanwhile is replayed.
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                reportEvent(StringDecryptor.decrypt(""), error.getMessage());
                ConfigResponse failure = new ConfigResponse();
                failure.status = 500;
                notifyResultCallbacks(failure);
                requestPending = false;
                if (pendingFlag) {
                    refreshIfNeeded();
                }
            }
        });
    }

    /**
     * 若需要则触发刷新
     */
    public void refreshIfNeeded() {
        // Gate order: no refresh in flight, not already done today, then login and both lifecycle
        // flags, then no session request running. Example: reportedToday true, lastTimestamp at
        // 23:50, now 00:05 the next day. isSameDay is false, so the flag resets and a refresh can
        // start.
        if (requesting) {
            return;
        }
        // 当天已刷新过则不再刷新
        if (reportedToday && isSameDay(System.currentTimeMillis(), lastTimestamp)) {
            return;
        }
        // 清除旧刷新标记
        reportedToday = false;
        // 未登录或生命周期条件不满足时不刷新
        if (!loggedIn || !resumed || !stopped) {
            return;
        }
        // Deferred rather than dropped. loadSession's completion or error calls refreshIfNeeded
        // again when pendingFlag is set.
        if (requestPending) {
            pendingFlag = true;
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        //标记开始刷新
        requesting = true;

        // requesting is already true here, so re-entrant calls return until applyConfig or the
        // error handler clears it.
        ReportClient2 reportLink = new ReportClient2(AppBootstrap.getApp().getApplicationContext());
        reportLink.sendReportNow(true, new Callbacks.JsonCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);
                //更新当前配置
                currentConfig = ConfigParser.parsePayload(response);
                // currentConfig is replaced before the readiness check, so getCurrentConfig shows
                // the new payload before applyConfig finishes.
                currentConfig.status = 200;
                logEvent(StringDecryptor.decrypt(""), currentConfig.token, currentConfig.cacheEnabled, currentConfig.slotId, currentConfig.sdkReady);
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                remoteConfigManager.requestConfig(AppBootstrap.getApp().getApplicationContext(), cacheData -> {
                    if (!TextUtils.isEmpty(cacheData)) {
                        currentConfig.cacheEnabled = true;
                    }
                    if (AppBootstrap.getAppConfig().getAdManager() != null) {
                        AppBootstrap.getAppConfig().getAdManager().checkAdReady(currentConfig, new CallbackContracts.BoolCallback() {
                            @Override
                            public void onResult(boolean ready) {
                                currentConfig.ready = ready;
                                ThreadUtil.runOnWorker(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyConfig(currentConfig, ready);
                                    }
                                });
                            }
                        });
                    } else {
                        applyConfig(currentConfig, null);
                    }
                    // With an ad manager, applyConfig runs later on a worker, so this report can
                    // precede it.
                    AdReporter2.reportFailure(currentConfig, cacheData);
                });

            }
        }, new Callbacks.ErrorListener() {

            @Override
            public void onError(VolleyError error) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                reportEvent(StringDecryptor.decrypt(""), error.getMessage());
                // Cleared before the retry so the recursive refreshIfNeeded passes its guard.
                // Example: first error sets retryCount to 1 and retries once. A second error sends
                // status 500.
                requesting = false;
                // 仅在首次失败时重试一次
                if (retryCount == 0) {
                    retryCount++;
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    refreshIfNeeded();
                } else {
                    ConfigPayload2 failure = new ConfigPayload2();
                    failure.status = 500;
                    // Only config callbacks get this failure. Result callbacks queued by
                    // getConfigAsync are not notified here.
                    dispatchConfig(failure);
                }
            }
        });
    }

    /**
     * 按 pipelineId 发起异步请求，并通过回调返回是否成功及错误信息。
     */
    public void fetchWithCallback(String pipelineId, ResultCallback3 callback) {

        // Without an Application the method returns without calling the callback.
        Application app = AppBootstrap.getApp();
        if (app == null) {
            return;
        }
        if (requestHelper == null) {
            requestHelper = new ConfigFetcher(app);
        }
        requestHelper.fetch(pipelineId, new Callbacks.JsonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        // The outcome is reported with the pipeline id. On success the callback's
                        // message is an empty string.
                        AdReporter2.reportText(pipelineId, true);
                        if (callback != null) {
                            callback.onResult(true, "");
                        }
                    }
                }

                , new Callbacks.ErrorListener() {

                    @Override
                    public void onError(VolleyError error) {
                        AdReporter2.reportText(pipelineId, false);
                        if (callback != null) {
                            callback.onResult(false, error.getMessage());
                        }
                    }
                });
    }

    /**
     * 零点后 10 分钟内按设备分散延迟刷新，其余时间直接刷新。
     */
    public void scheduleDailyTask() {
        // Example: delayMinute 7 at 00:03 gives (7 - 3) × 60000 = 240000 ms. At 00:08 delay is 0.
        // Outside 00:00 to 00:10 the refresh runs directly. scheduled blocks a second post in the
        // window.
        if (reportedToday && isSameDay(System.currentTimeMillis(), lastTimestamp)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour == 0 && minute <= 10) {
            if (scheduled) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            if (delayMinute == 0) {
                // hashCode % 10 lies in -9..9, so the absolute value gives 0 to 9 minutes. A
                // device that lands on 0 recomputes this every call.
                delayMinute = Math.abs(DeviceInfo2.getDeviceId(AppBootstrap.getApp()).hashCode() % 10);
            }
            // Seconds are only logged. The delay is computed in whole minutes.
            int second = Calendar.getInstance().get(Calendar.SECOND);
            long delay = delayMinute >= minute ?
                    ((long) delayMinute - minute) * 60 * 1000 : 0;
            if (delay < 0) {
                delay = 0;
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + minute + StringDecryptor.decrypt("") + second);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + delay);
            mainHandler.postDelayed(() -> runScheduled(), delay);
            scheduled = true;
        } else {
            refreshIfNeeded();
        }
    }


    /**
     * Packs the config fields into one JSON object, logs it and sends it to StatReporter. A
     * JSONException is printed and the partly filled object is still sent.
     */
    private void logEvent(String type, String kocExtData, boolean cacheEnabled, int slotId, boolean sdkReady) {
        JSONObject sdkObj = new JSONObject();
        try {
            sdkObj.put(StringDecryptor.decrypt(""), type);
            sdkObj.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            sdkObj.put(StringDecryptor.decrypt(""), kocExtData);
            sdkObj.put(StringDecryptor.decrypt(""), cacheEnabled);
            sdkObj.put(StringDecryptor.decrypt(""), slotId);
            sdkObj.put(StringDecryptor.decrypt(""), sdkReady);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sdkObj.toString());
        // 上报统计事件
        StatReporter.getInstance(AppBootstrap.getApp()).dispatch(StringDecryptor.decrypt(""), sdkObj);
    }

    private void reportEvent(String type, String kocExtData) {
        JSONObject sdkObj = new JSONObject();
        try {
            sdkObj.put(StringDecryptor.decrypt(""), type);
            // A null message is replaced before the put, so the field is always present in the
            // event.
            if (kocExtData == null) {
                kocExtData = StringDecryptor.decrypt("");
            }
            sdkObj.put(StringDecryptor.decrypt(""), kocExtData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sdkObj.toString());
        // 上报统计事件
        StatReporter.getInstance(AppBootstrap.getApp()).dispatch(StringDecryptor.decrypt(""), sdkObj);
    }


    public ConfigPayload2 getCurrentConfig() {
        return currentConfig;
    }

    public String getToken() {
        return token;
    }

    // 用户信息是否已登录拉取
    public boolean isUserInfoLoaded() {
        return loggedIn;
    }

    /**
     * Reads a persisted flag, false when it was never written.
     */
    public boolean isSdkEnabled() {
        return prefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    /**
     * Readiness override first. The server cache flag applies only when no override is set.
     */
    public boolean isCacheEnabled() {
        Boolean forced = forcedEnabled;
        if (forced != null) {
            return forced;
        }
        return cacheEnabled;
    }

    // 记录当天已成功刷新
    public void markEnabled() {
        // This pair is what refreshIfNeeded and scheduleDailyTask check to skip repeat refreshes
        // on the same day.
        reportedToday = true;
        lastTimestamp = System.currentTimeMillis();
    }

    public void onLoginResult(boolean success) {
        // Success retries a session wait that was blocked on login, then tries a refresh. Failure
        // marks the login rejected and answers both callback queues with status -2.
        if (success) {
            loggedIn = true;
            if (resultsPending && stopped) {
                fetchUserInfoIfNeeded();
            }
            refreshIfNeeded();
        } else {
            loginRejected = true;
            ConfigResponse response = new ConfigResponse();
            response.status = -2;
            notifyResultCallbacks(response);
            ConfigPayload2 payload = new ConfigPayload2();
            payload.status = -2;
            dispatchConfig(payload);
        }
    }

    public void reportSlot(int slot) {
        Application app = AppBootstrap.getApp();
        if (app == null) {
            return;
        }
        // Skipped without error when no Application is available.
        new NotifyClient(app).reportSlot(slot);
    }

    public void reportSlotEvent(int slot, String extra) {
        Application app = AppBootstrap.getApp();
        if (app == null) {
            return;
        }
        // With allowedIds ["3","5"], slot 4 is only logged and reported locally, while slot 5 is
        // sent. A null or empty list lets every slot through.
        ConfigPayload2 cfg = currentConfig;
        if (cfg != null) {
            List<String> allowedIds = cfg.allowedIds;
            // 配置了白名单且当前位置不在其中时只做记录
            if (allowedIds != null && !allowedIds.isEmpty()
                    && !currentConfig.allowedIds.contains(String.valueOf(slot))) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + slot + StringDecryptor.decrypt(""));
                AdReporter2.reportSlotResult(slot, extra, true, false);
                return;
            }
        }
        new NotifyClient(app).sendSlotEvent(slot, extra);
    }

    private DialogPreferences getPrefs() {
        return prefs;
    }

    public void loadFromPrefs() {
        // Stored values are read only on the first call. cacheEnabled defaults to true, and
        // forcedEnabled is set only when its key exists, otherwise it stays null.
        if (!initialized) {
            String savedToken = prefs.getString(StringDecryptor.decrypt(""));
            boolean savedCacheEnabled = prefs.getBoolean(StringDecryptor.decrypt(""), true);
            this.token = savedToken;
            this.cacheEnabled = savedCacheEnabled;
            this.slotId = prefs.getInt(StringDecryptor.decrypt(""));
            this.sdkReady = prefs.getBoolean(StringDecryptor.decrypt(""));
            if (prefs.contains(StringDecryptor.decrypt(""))) {
                this.forcedEnabled = prefs.getBoolean(StringDecryptor.decrypt(""));
            }
            initialized = true;
        }
        // Runs on every call, so calling again once the app config exists pushes the restored
        // token into it.
        if (!TextUtils.isEmpty(token) && AppBootstrap.getAppConfig() != null) {
            AppBootstrap.getAppConfig().setToken(token);
        }
    }

    private int getFailCount() {
        return failCount;
    }

}
