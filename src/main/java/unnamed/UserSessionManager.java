/*
 * Keeps the signed-in user's UserInfo in memory and in an MMKV store, fetching it through
 * UserRequestClient and passing results to waiting callers. fetchUserInfo answers from memory
 * first, then queues callers while a fetch is pending, then may serve a cached copy younger than
 * thirty minutes while AppBootstrap reports config not loaded, and otherwise starts a network
 * request. A network success goes through onRefreshSuccess into applyUserInfo, which sets the bind
 * flags, persists the data and notifies queued listeners and loginCallbacks. A failure goes to
 * onLoginError, which falls back to the cache before reporting errors. Bind replies replace
 * userInfo directly and do not touch the queued listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserSessionManager {

    /**
     * Set true only when a fetch fails and no cache is usable, and reset before each network
     * fetch; while true, addLoginCallback answers onFail at once instead of queuing.
     */
    private boolean loginFailed = false;
    private static final String storeName = StringDecryptor.decrypt("");
    private static final String ctimeKey = StringDecryptor.decrypt("");

    /**
     * Together with successListeners, a non-empty list means a fetch is in flight; applyUserInfo
     * and onLoginError clear both, which lets fetchUserInfo start a new request.
     */
    private final List<Callbacks.ErrorListener> errorListeners;
    /**
     * Loaded in the constructor and written by setCurrentTimeStamp; getCurrentTimeStamp falls back
     * to ctime when this is not positive.
     */
    private long currentTimeStamp;
    private static final String currentTimeStampKey = StringDecryptor.decrypt("");
    private final List<Callbacks.JsonCallback<UserInfo>> successListeners;
    /**
     * Entries are kept after being called, so every later applyUserInfo or failing onLoginError
     * calls each of them again.
     */
    private List<UserInfoCallback> loginCallbacks;
    private boolean bindWeixinFlag;
    private UserInfo userInfo;
    private boolean bindAliFlag;
    private long ctime;
    private final UserRequestClient userApi;

    /**
     * Set when fetchUserInfo answers from cache; refreshIfNeeded consumes it once to fetch fresh
     * data.
     */
    private boolean needsRefresh = false;
    private static final String userInfoKey = StringDecryptor.decrypt("");
    private static final String lastSyncKey = StringDecryptor.decrypt("");

    /**
     * ctime and currentTimeStamp are read from the store so their getters have values before any
     * fetch; MMKV returns 0 when nothing was stored.
     */
    public UserSessionManager(Context context){
        userApi = new UserRequestClient(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV kv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        ctime = kv.decodeLong(StringDecryptor.decrypt(""));
        currentTimeStamp = kv.decodeLong(StringDecryptor.decrypt(""));
        loginCallbacks = new CopyOnWriteArrayList<>();
    }

    // ==================== User Info Request APIs ====================

    public void requestUserInfo(String token, Callbacks.JsonCallback<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        // Needs an already loaded userInfo; otherwise errorListener, which must be non-null here,
        // is called synchronously and nothing is sent.
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecryptor.decrypt("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), token);
        userApi.post(params, successListener, errorListener);
    }

    /**
     * Same guard and request as requestUserInfo: the token is the only posted parameter.
     */
    public void refreshUserInfo(String token, Callbacks.JsonCallback<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecryptor.decrypt("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), token);
        userApi.post(params, successListener, errorListener);
    }

    /**
     * 重新拉取用户信息
     */
    public void refreshCachedUserInfo(Callbacks.JsonCallback<UserInfo> successListener, Callbacks.ErrorListener errorListener) {
        // The reply is parsed into a UserInfo and handed to the caller without being stored in
        // userInfo or the cache.
        userApi.refreshUser(jsonObject -> {
            if (successListener != null){
                successListener.onSuccess(JSON.parseObject(jsonObject.toString(), UserInfo.class));
            }
        }, error -> {
            // Errors are logged and forwarded only when a successListener was also given.
            if (successListener != null){
                AdLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                if (errorListener != null){
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * 绑定账户
     */
    public void bindAccount(AuthParams bundle, Callbacks.JsonCallback<UserInfo> listener, Callbacks.ErrorListener errorListener){
        // A null bundle is reported synchronously and no request is sent.
        if (bundle == null){
            if (errorListener != null){
                errorListener.onError(new VolleyError(StringDecryptor.decrypt("")));
            }
            return;
        }

        // A missing entry sends empty strings; the description is passed first and the title
        // second.
        AuthParams.Entry entry = bundle.getContent();
        String title = entry != null ? entry.getTitle() : "";
        String originId = entry != null ? entry.getDescription() : "";

        // Success goes to handleLoginResponse, which replaces userInfo and persists it before
        // calling listener.
        userApi.bindAccount(originId, title, bundle.getLabel(), bundle.getNote(),
                json -> handleLoginResponse(listener, json),
                error -> {
                    AdLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                    if (errorListener != null){
                        errorListener.onError(error);
                    }
                });
    }

    public void bindAliAccount(String code, String orderNumber, String role, String materialCode){
        // Skipped while bindWeixinFlag is set; the reply goes to onLoginSuccess with no caller
        // callback, and errors are only logged.
        if (bindWeixinFlag){
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        userApi.bindAccount(code, orderNumber, role, materialCode,
                json -> onLoginSuccess(json),
                error -> AdLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage()));
    }

    /**
     * 获取用户信息（带缓存策略）
     */
    public void fetchUserInfo(Callbacks.JsonCallback<UserInfo> successListener, Callbacks.ErrorListener errorListener) {
        // 已登录，直接返回
        if (userInfo != null) {
            if (successListener != null) {
                successListener.onSuccess(userInfo);
            }
            return;
        }

        // 已有请求在进行
        if (!successListeners.isEmpty() || !errorListeners.isEmpty()) {
            // Either listener may be null; a first call with both null adds nothing, so the next
            // call sees no pending request and starts another.
            if (successListener != null) successListeners.add(successListener);
            if (errorListener != null) errorListeners.add(errorListener);
            AdLogger.log(null, StringDecryptor.decrypt(""));
            return;
        }

        if (successListener != null) successListeners.add(successListener);
        if (errorListener != null) errorListeners.add(errorListener);

        // 尝试使用本地缓存
        if (!AppBootstrap.isConfigLoaded()) {
            UserInfo cachedInfo = loadCachedUserInfo();
            long lastSyncTime = MmkvProvider.getMmkv(storeName).decodeLong(lastSyncKey);
            // 缓存未过期
            if (cachedInfo != null && System.currentTimeMillis() - lastSyncTime < 30 * 60 * 1000) {
                AdLogger.log(null, StringDecryptor.decrypt(""));
                needsRefresh = true;
                // skipSave true avoids rewriting the cache and its sync time, so the copy keeps
                // ageing.
                applyUserInfo(cachedInfo, true);
                return;
            }
        }

        // 发起网络请求
        loginFailed = false;
        // Network result goes to onRefreshSuccess, failure to onLoginError.
        userApi.fetchUserInfo(this::onRefreshSuccess, this::onLoginError);
    }

    /**
     * Answers at once when data is loaded or the last fetch failed; otherwise waits for
     * applyUserInfo or onLoginError.
     */
    public void addLoginCallback(UserInfoCallback callback) {
        if (userInfo != null) {
            callback.onSuccess(userInfo);
        } else if (loginFailed) {
            callback.onFail(StringDecryptor.decrypt(""));
        } else if (loginCallbacks != null){
            loginCallbacks.add(callback);
        }
    }

    public void refreshIfNeeded() {
        if (!needsRefresh) return;

        // Cleared before the request so it fires once; the reply goes to updateUserInfo, which
        // changes memory only, and errors are ignored.
        needsRefresh = false;
        userApi.fetchUserInfo(this::updateUserInfo,
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    // ==================== Internal Methods ====================

    private void handleLoginResponse(Callbacks.JsonCallback<UserInfo> listener, JSONObject jsonObject) {
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonObject);
        userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        // bindWeixinFlag is only ever raised here, never cleared.
        if (userInfo != null && userInfo.isBindWeixinFlag()) bindWeixinFlag = true;

        if (listener != null){
            listener.onSuccess(userInfo);
        }
    }

    /**
     * A null info still clears both lists and calls loginCallbacks with null, while
     * successListeners are not called.
     */
    private void applyUserInfo(UserInfo info, boolean skipSave) {
        userInfo = info;
        if (userInfo != null) {
            ConfigManager.getInstanceLazy().setLoggedIn(true);
            bindWeixinFlag = userInfo.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();

            // Only a network reply records the server timestamp, initialises AdLoadManager2 and
            // persists; cached data skips all of this.
            if (!skipSave) {
                TimeUtil.recordTimestamp(userInfo.getCurrentTimeStamp());
                AdLoadManager2.init();
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            IdManager.getInstance().retryPendingUserId();

            for (Callbacks.JsonCallback<UserInfo> listener : successListeners) {
                if (listener != null) listener.onSuccess(userInfo);
            }
        }
        // Cleared after notification so the next fetchUserInfo starts a fresh request.
        successListeners.clear();
        errorListeners.clear();

        if (loginCallbacks != null) {
            for (UserInfoCallback callback : loginCallbacks) {
                callback.onSuccess(userInfo);
            }
        }
    }

    private void onRefreshSuccess(JSONObject jsonObject) {
        applyUserInfo(JSON.parseObject(jsonObject.toString(), UserInfo.class), false);
    }

    /**
     * Same as handleLoginResponse but with no listener to call.
     */
    private void onLoginSuccess(JSONObject jsonObject) {
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonObject);
        userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) bindWeixinFlag = true;
    }

    private void onLoginError(VolleyError error) {
        // Falls back to any cached copy, whatever its age, before reporting failure.
        UserInfo cachedInfo = loadCachedUserInfo();
        if (cachedInfo != null) {
            applyUserInfo(cachedInfo, true);
        } else {
            // Every queued error listener and login callback is told; loginFailed makes later
            // addLoginCallback calls fail at once.
            loginFailed = true;
            ConfigManager.getInstanceLazy().setLoggedIn(false);
            for (Callbacks.ErrorListener listener : errorListeners) {
                if (listener != null) listener.onError(error);
            }
            if (loginCallbacks != null) {
                for (UserInfoCallback callback : loginCallbacks) {
                    callback.onFail(error.getMessage());
                }
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    private void updateUserInfo(JSONObject jsonObject) {
        UserInfo data = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        // A reply that parses to null leaves the current data unchanged.
        if (data != null) {
            userInfo = data;
            bindWeixinFlag = data.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            TimeUtil.recordTimestamp(userInfo.getCurrentTimeStamp());
        }
    }

    // ==================== Cache Operations ====================

    private UserInfo loadCachedUserInfo() {
        try {
            String json = MmkvProvider.getMmkv(storeName).decodeString(userInfoKey);
            // Returns null for an empty entry, a device mismatch or any parse exception.
            if (TextUtils.isEmpty(json)) return null;

            UserInfo info = JSON.parseObject(json, UserInfo.class);
            // A blank stored deviceId is accepted on any device.
            if (!TextUtils.isEmpty(info.getDeviceId()) &&
                    !info.getDeviceId().equals(AppBootstrap.getDeviceName(AppBootstrap.getApp()))) {
                return null;
            }
            // The stored timestamp is replaced with the current time on every load.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    private void saveUserInfo(UserInfo info) {
        // The device id is set synchronously on the passed object before the background write, so
        // the caller's object changes too.
        info.setDeviceId(AppBootstrap.getDeviceName(AppBootstrap.getApp()));
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Writes the JSON and the current time off the calling thread, so an immediate
                // load may still see the old entry.
                MMKV kv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
                kv.encode(StringDecryptor.decrypt(""), JSON.toJSONString(info));
                kv.encode(StringDecryptor.decrypt(""), System.currentTimeMillis());
            }
        });
    }

    private void saveCtime(long ctime) {
        // A zero ctime is ignored, so a reply lacking it keeps the stored value.
        if (ctime == 0) return;
        this.ctime = ctime;
        MmkvProvider.getMmkv(storeName).encode(ctimeKey, ctime);
    }

    // ==================== Getters & Setters ====================

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getCurrentTimeStamp() {
        // With currentTimeStamp 0 and ctime 1,000, this returns 1,000.
        return currentTimeStamp > 0 ? currentTimeStamp : ctime;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        if (currentTimeStamp == 0) return;
        this.currentTimeStamp = currentTimeStamp;
        MmkvProvider.getMmkv(storeName).encode(currentTimeStampKey, this.currentTimeStamp);
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setAliUserId(String aliUserId) {
        // Updates the in-memory object only; nothing is persisted.
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }
}
