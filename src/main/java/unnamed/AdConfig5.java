/*
 * Keeps the app-side parameters the SDK reads through getters, and implements AppConfig3 so the
 * SDK can query its host. Only the token has a setter, and every other parameter keeps the default
 * given here: privacy prompt on, ads on, login mode 0, the rest null, zero or false. Most host
 * answers delegate to the AppConfig singleton and several are fixed to false or null. A few reuse
 * other answers: app key and app id both return the product id, and the sub and current channel
 * both return the main channel.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * SDK 的应用参数：登录 token、启动时是否先要求同意隐私政策、登录方式与被封禁的 token，
 * 以及应用可选接入的广告就绪检查与撤回隐私授权时的处理。
 * 也是 SDK 的宿主配置（{@link AppConfig3}，经 META-INF/services 注册）：应用、渠道、产品 id、版本取自 {@link AppConfig}。
 */
public class AdConfig5 implements AppConfig3 {

    /**
     * Null until setToken is called; getToken returns it unchanged.
     */
    private String token;
    // 启动时先弹出隐私政策，同意后才继续
    private boolean privacyRequired = true;
    // 0：设备登录
    private int loginMode;
    /**
     * May be null. The getter hands out this list itself, so any caller that edits it changes what
     * later callers get.
     */
    private List<String> blockedTokens;
    /**
     * Null unless assigned, so a caller of getAdManager or getPrivacyHandler must handle a missing
     * handler.
     */
    private AdManager adManager;
    private PrivacyHandler privacyHandler;
    // 广告开关、可选广告与测试环境
    private boolean adEnabled = true;
    // 配置应答：状态（1 为成功）、是否取自缓存、用户 id、是否审核中，及已接入的广告平台
    private int status;
    private boolean fromCache;
    private String uid;
    private boolean auditing;
    /**
     * getPlatforms returns this array itself, not a copy, so a caller's writes show up in later
     * calls.
     */
    private String[] platforms;
    private boolean optionalAdEnabled;
    private boolean testEnvironment;
    /**
     * Null unless assigned. The getter returns the list itself, so each AdConfig4 in it is seen by
     * every caller.
     */
    private List<AdConfig4> adConfigs;
    // 各广告平台的接入参数（应用 id 等），为空的平台不注册
    private String splashConfig, bannerConfig, interstitialConfig, rewardConfig, rewardFallback, feedConfig, drawConfig, drawFallback, splashFallback, appOpenConfig, nativeConfig, expressConfig, expressFallback, customConfig, hotConfig, cacheConfig, logConfig, userConfig, userFallback, vipConfig, payConfig, sdkConfig, sdkFallback;

    /** 配置到达后检查广告是否就绪 */
    public interface AdManager {
        /**
         * The result comes through the callback rather than a return value, so an implementation
         * can answer after checkAdReady has returned.
         */
        void checkAdReady(ConfigResponse config, CallbackContracts.BoolCallback callback);
    }

    /** 用户撤回隐私授权时的处理 */
    public interface PrivacyHandler {
        void onRevoke();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAuditing() {
        return auditing;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public boolean isPrivacyRequired() {
        return privacyRequired;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public List<String> getBlockedTokens() {
        return blockedTokens;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public PrivacyHandler getPrivacyHandler() {
        return privacyHandler;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isOptionalAdEnabled() {
        return optionalAdEnabled;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public List<AdConfig4> getAdConfigs() {
        return adConfigs;
    }

    /**
     * Each getter returns its field as is, and null while unset.
     */
    public String getSplashConfig() { return splashConfig; }
    public String getBannerConfig() { return bannerConfig; }
    public String getInterstitialConfig() { return interstitialConfig; }
    public String getRewardConfig() { return rewardConfig; }
    public String getRewardFallback() { return rewardFallback; }
    public String getFeedConfig() { return feedConfig; }
    public String getDrawConfig() { return drawConfig; }
    public String getDrawFallback() { return drawFallback; }
    public String getSplashFallback() { return splashFallback; }
    public String getAppOpenConfig() { return appOpenConfig; }
    public String getNativeConfig() { return nativeConfig; }
    public String getExpressConfig() { return expressConfig; }
    public String getExpressFallback() { return expressFallback; }
    public String getCustomConfig() { return customConfig; }
    public String getHotConfig() { return hotConfig; }
    public String getCacheConfig() { return cacheConfig; }
    public String getLogConfig() { return logConfig; }
    public String getUserConfig() { return userConfig; }
    public String getUserFallback() { return userFallback; }
    public String getVipConfig() { return vipConfig; }
    public String getPayConfig() { return payConfig; }
    public String getSdkConfig() { return sdkConfig; }
    public String getSdkFallback() { return sdkFallback; }

    // AppConfig3：ServiceLoader 另建实例，登录 token 取自 AppBootstrap 持有的参数
    @Override public Application getApplication() { return AppConfig.INSTANCE.getApplication(); }
    @Override public Context getContext() { return getApplication(); }
    /**
     * Returns 2 when testEnvironment is set and 0 otherwise; no other value comes out.
     */
    @Override public int getEnvironment() { return testEnvironment ? 2 : 0; }
    @Override public boolean isDebug() { return AppConfig.INSTANCE.isDebug(); }
    @Override public boolean isSkipDeviceInfo() { return false; }
    @Override public boolean isRemoteEnabled() { return false; }
    @Override public boolean isPhoneStateDisabled() { return false; }
    @Override public boolean useFixedDeviceId() { return false; }
    /**
     * Both the app key and the app id resolve to AppConfig's appId, by way of getProductId.
     */
    @Override public String getAppKey() { return getProductId(); }
    @Override public String getSdkDeviceId() { return null; }
    @Override public String getPrimaryDeviceId() { return null; }
    @Override public String getProviderKey() { return null; }
    @Override public List<String> getRetryEvents() { return null; }
    @Override public String getProductId() { return AppConfig.INSTANCE.appId(); }
    @Override public String getChannel() { return AppConfig.INSTANCE.getChannel(); }
    /**
     * Sub channel and current channel repeat getChannel, so all three report the same value.
     */
    @Override public String getSubChannel() { return getChannel(); }
    @Override public String getCurrentChannel() { return getChannel(); }
    @Override public String getSdkVersionName() { return AdBuildInfo.VERSION_NAME; }
    @Override public int getSDKVersionCode() { return AdBuildInfo.VERSION_CODE; }
    @Override public String getAppId() { return getProductId(); }
    /**
     * Read from the installed app's package info through AppUtils, not from AppConfig.
     */
    @Override public int getAppVersionCode() { return AppUtils.getAppVersionCode(); }
    @Override public String getAccessToken() { return AppBootstrap.getAppConfig().getToken(); }
    @Override public String getAdvertisingId() { return null; }
    @Override public String getGameVersion() { return null; }
    /**
     * Goes through getApplication, so AppConfig's application must already be set when the SDK
     * asks.
     */
    @Override public String getPackageName() { return getApplication().getPackageName(); }
    @Override public String getVersion() { return AppConfig.INSTANCE.getVersionName(); }
    @Override public String getAdId() { return null; }
    @Override public String getAltId() { return null; }
    /**
     * Sent to AdLogger with a null tag, so reports appear only while AdLogger's logging is on. The
     * payload must not be null, since toString is called on it.
     */
    @Override public void report(JSONObject payload) { AdLogger.log(null, payload.toString()); }
    /**
     * Forwards the event name and params unchanged to EventTracker4's shared instance.
     */
    @Override public void logEvent(String event, JSONObject params) { EventTracker4.getInstance().onEvent(event, params); }
}
