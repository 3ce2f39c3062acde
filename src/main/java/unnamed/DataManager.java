/*
 * Keeps one process-wide registry of ad request objects keyed by name, alongside a set of
 * upper-cased platform names that counted as registered. getInstance builds it: registerAll walks
 * a fixed platform list through tryRegister, which checks the required config strings, builds a
 * request with createRequest (factory, then provider lookup, then a fallback loader) and checks
 * versions. registerAll then may start the default loads and registers any lookup-provided
 * platforms still missing. loadAdSources later adds platforms from remote ID configs, either by
 * reflecting a class from registeredClasses or through the same tryRegister path. The load methods
 * start stored requests with the app and config from AppBootstrap, locking on the name and
 * re-checking isLoaded so a request is not loaded twice.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告数据仓库
 * 存储和管理所有广告请求实例
 */
public class DataManager {

    /**
     * Assigned only by getInstance, and stays null if the constructor throws; requireInstance
     * throws while it is null.
     */
    private static DataManager instance;

    /**
     * 注册的广告名称集合
     */
    private Set<String> registeredNames;
    /**
     * 广告平台参数
     */
    private AdConfig5 adConfig;
    /**
     * 广告请求实例，按名称索引
     */
    private Map<String, AdRequest> requests;
    /**
     * Keys that loadAll walks; a key only has an effect if requests holds an entry under exactly
     * that key, otherwise getRequest returns null and loadAll skips it.
     */
    private final String[] defaultKeys = {StringDecryptor.decrypt("")};
    /**
     * Set by the first complete pass of loadAll, whatever each individual load did, so every later
     * loadAll call returns at once.
     */
    private boolean loaded = false;
    /**
     * Maps a remote-config key to a class that registerSource creates through its no-arg
     * constructor; loadAdSources takes that path only when the key is present here.
     */
    private static final Map<String, Class<? extends AdRequest>> registeredClasses = new HashMap<>();
    /**
     * Channel info keyed by AdSourceInfo.name, shared by the whole process and filled only through
     * registerSourceInfo.
     */
    private static final Map<String, AdSourceInfo> sourceInfos = new HashMap<>();

    /**
     * registeredNames must exist before registerAll runs, because tryRegister adds to it and
     * registerFromLookup reads it. An exception thrown by checkVersion during registration leaves
     * this constructor and getInstance, so no instance is stored.
     */
    private DataManager(AdConfig5 config) {
        this.adConfig = config;
        this.registeredNames = new HashSet<>();
        this.registerAll();
    }

    /**
     * Creates the request by reflection and files it under the name the request reports, while the
     * upper-cased platform goes into registeredNames. If newInstance fails, only the stack trace
     * is printed and nothing is stored or recorded.
     */
    private void instantiateAndStore(String platform, Class<? extends AdRequest> clazz) {
        // Measures wall-clock milliseconds and prints the duration only when it exceeds the fixed
        // constant; the same pattern wraps every method below and never changes a return value.
        long __perfStart = System.currentTimeMillis();
        AdRequest request = null;
        try {
            request = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (request != null) {
            requests.put(request.getName(), request);
            registeredNames.add(platform.toUpperCase());
        }
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }


    /**
     * Static bridge used by the InitCallback built in loadWithListener to hand a load result to
     * deliverCallback on the given manager.
     */
    public static void dispatchCallback(DataManager manager, final ResultCallback3 callback, final boolean success, final String message) {
        long __perfStart = System.currentTimeMillis();
        manager.deliverCallback(callback, success, message);
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }

    /**
     * Stores whatever createRequest returns under name, a fallback loader included, replacing any
     * earlier entry with that key; the boolean only tells the caller whether a real loader was
     * found.
     */
    private boolean registerRequest(String name) {
        long __perfStart = System.currentTimeMillis();
        AdRequest request = createRequest(name);
        requests.put(name, request);
        // A FallbackLoader means neither LoaderFactory nor AdConfigLookup resolved the name, so
        // tryRegister will not record the platform in registeredNames even though requests holds
        // it.
        boolean ret = !(request instanceof FallbackLoader);
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return ret;
    }

    /**
     * Reflection path for platforms listed in registeredClasses. It refuses the platform when any
     * required field is blank, and otherwise stores a fresh instance and records the upper-cased
     * platform.
     */
    private void registerSource(String platform, String... requiredFields) {
        long __perfStart = System.currentTimeMillis();
        final Class<? extends AdRequest> clazz = registeredClasses.get(platform);
        // An unknown platform throws here instead of falling back the way tryRegister does.
        if (clazz == null) {
            RuntimeException e = new IllegalArgumentException(StringDecryptor.decrypt(""));
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            throw e;
        }
        // One empty required field is enough to skip the platform after a log line; requests and
        // registeredNames stay unchanged.
        if (anyBlank(requiredFields)) {
            AdLogger.log(null, StringDecryptor.decrypt("") + clazz.getSimpleName() + StringDecryptor.decrypt(""));
            long __perfEnd2 = System.currentTimeMillis();
            long __perfDuration2 = __perfEnd2 - __perfStart;
            if (__perfDuration2 > 1742283429047L) {
                System.out.println(__perfDuration2 + "");
            }
            return;
        }
        AdRequest request = null;
        // The class needs an accessible no-arg constructor; a failure is logged and leaves request
        // null, so nothing is stored.
        try {
            request = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.log(null, clazz.getSimpleName() + StringDecryptor.decrypt(""));
        }
        if (request != null) {
            // Keyed by request.getName(), so the key in requests can differ from the platform
            // string that goes into registeredNames.
            requests.put(request.getName(), request);
            registeredNames.add(platform.toUpperCase());
            AdLogger.log(null, StringDecryptor.decrypt("") + request.getClass().getSimpleName());
        }
        long __perfEnd3 = System.currentTimeMillis();
        long __perfDuration3 = __perfEnd3 - __perfStart;
        if (__perfDuration3 > 1742283429047L) {
            System.out.println(__perfDuration3 + "");
        }
    }

    /**
     * Returns true when at least one value is null or empty. No values at all counts as not blank:
     * for example, loadAdSources with appId, appKey and appSecret all empty passes a zero-length
     * array, this returns false and registration goes ahead.
     */
    private boolean anyBlank(String... values) {
        long __perfStart = System.currentTimeMillis();
        if (values == null || values.length == 0) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return false;
        }
        for (String v : values) {
            if (TextUtils.isEmpty(v)) {
                long __perfEnd2 = System.currentTimeMillis();
                long __perfDuration2 = __perfEnd2 - __perfStart;
                if (__perfDuration2 > 1742283429047L) {
                    System.out.println(__perfDuration2 + "");
                }
                return true;
            }
        }
        long __perfEnd3 = System.currentTimeMillis();
        long __perfDuration3 = __perfEnd3 - __perfStart;
        if (__perfDuration3 > 1742283429047L) {
            System.out.println(__perfDuration3 + "");
        }
        return false;
    }

    /**
     * Returns the singleton without taking a config, for callers that run after getInstance; it
     * throws instead of building one.
     */
    public static DataManager requireInstance() {
        long __perfStart = System.currentTimeMillis();
        if (instance == null) {
            RuntimeException e = new RuntimeException(StringDecryptor.decrypt(""));
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            throw e;
        }
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
        return instance;
    }

    /**
     * A null callback is dropped without error, so callers may pass null; otherwise the result is
     * delivered synchronously on the calling thread.
     */
    private void deliverCallback(final ResultCallback3 callback, final boolean success, final String message) {
        long __perfStart = System.currentTimeMillis();
        if (callback == null) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        callback.onResult(success, message);
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
    }

    /**
     * Registers platforms known to AdConfigLookup that the fixed list in registerAll did not
     * already cover. Entries with an empty name are logged and skipped, and names already in
     * registeredNames are skipped after upper-casing, so each platform is attempted at most once
     * here.
     */
    private void registerFromLookup() {
        long __perfStart = System.currentTimeMillis();
        List<AdConfig4> configs = AdConfigLookup.getAll();
        for (AdConfig4 config : configs) {
            String platformName = config.getName();
            if (TextUtils.isEmpty(platformName)) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getClass().getCanonicalName() + StringDecryptor.decrypt(""));
                continue;
            }
            if (registeredNames.contains(platformName.toUpperCase())) {
                AdLogger.log(StringDecryptor.decrypt(""), "");
                continue;
            }
            // Goes through tryRegister, so createRequest resolves the name via LoaderFactory first
            // and only then via the looked-up provider config.
            tryRegister(platformName, StringDecryptor.decrypt(""));
        }
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }

    /**
     * Before AppBootstrap reports config loaded, every platform passes unchecked. The method
     * either returns true or throws, so it never makes tryRegister skip a platform without an
     * exception.
     */
    private boolean checkVersion(String platform) {
        long __perfStart = System.currentTimeMillis();
        if (!AppBootstrap.isConfigLoaded()) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return true;
        }
        AdVersionRegistry.VersionInfo localVersion = AdVersionRegistry.loadVersionInfo(platform);
        AdVersionRegistry.VersionInfo remoteVersion = AdVersionRegistry.getVersionInfo(platform);
        // Throws when the local target code is lower than the remote one: local 3 against remote 5
        // throws, while equal codes, a newer local code or no local info at all pass.
        if (localVersion != null && localVersion.getTargetCode() < remoteVersion.getTargetCode()) {
            RuntimeException e = new RuntimeException(StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt("") + remoteVersion.getTargetName());
            long __perfEnd2 = System.currentTimeMillis();
            long __perfDuration2 = __perfEnd2 - __perfStart;
            if (__perfDuration2 > 1742283429047L) {
                System.out.println(__perfDuration2 + "");
            }
            throw e;
        }
        long __perfEnd3 = System.currentTimeMillis();
        long __perfDuration3 = __perfEnd3 - __perfStart;
        if (__perfDuration3 > 1742283429047L) {
            System.out.println(__perfDuration3 + "");
        }
        return true;
    }

    /**
     * Decides whether registerAll should start the default loads right away: it needs an app
     * config to be present and the cache to be disabled.
     */
    private boolean isReady() {
        long __perfStart = System.currentTimeMillis();
        if (AppBootstrap.getAppConfig() == null) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return false;
        }
        // With the cache enabled no default load starts during construction; loadAll can still be
        // called directly later.
        if (ConfigManager.getInstanceLazy().isCacheEnabled()) {
            long __perfEnd2 = System.currentTimeMillis();
            long __perfDuration2 = __perfEnd2 - __perfStart;
            if (__perfDuration2 > 1742283429047L) {
                System.out.println(__perfDuration2 + "");
            }
            return false;
        }
        long __perfEnd3 = System.currentTimeMillis();
        long __perfDuration3 = __perfEnd3 - __perfStart;
        if (__perfDuration3 > 1742283429047L) {
            System.out.println(__perfDuration3 + "");
        }
        return true;
    }

    /**
     * 获取单例实例（懒汉式+double-checked locking）
     *
     * @return DataManager单例实例
     */
    public static DataManager getInstance(AdConfig5 adConfig) {
        // Only the first call's adConfig is ever used; later calls return the existing instance
        // and ignore their argument.
        long __perfStart = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(adConfig);
                }
            }
        }
        DataManager __perfResultLocal = instance;
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }

    /**
     * 注册广告渠道信息。
     *
     * @param info 广告渠道信息
     */
    public static void registerSourceInfo(AdSourceInfo info) {
        long __perfStart = System.currentTimeMillis();
        // A null info or empty name is ignored; a second info with the same name replaces the
        // first.
        if (info == null || TextUtils.isEmpty(info.name)) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        sourceInfos.put(info.name, info);
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
    }

    /**
     * 根据渠道名称获取已注册的渠道信息。
     *
     * @param name 广告平台标识名称
     * @return 匹配的广告平台信息，未找到时返回 null
     */
    @Nullable
    public static AdSourceInfo getSourceInfo(String name) {
        long __perfStart = System.currentTimeMillis();
        // Returns null when no info was registered under that exact name.
        AdSourceInfo __perfResultLocal = sourceInfos.get(name);
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }

    /**
     * Shared registration step. It returns false without storing anything when a required field is
     * blank, and false when createRequest gave a fallback, which registerRequest still stores.
     * Only a real loader that passes checkVersion adds the upper-cased name; checkVersion may
     * throw instead of returning.
     */
    private boolean tryRegister(String platform, String... requiredFields) {
        long __perfStart = System.currentTimeMillis();
        if (anyBlank(requiredFields)) {
            boolean __perfResultLocal = false;
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return __perfResultLocal;
        }
        boolean success = registerRequest(platform);
        // The version check runs only for real loaders, because the condition stops at a false
        // success.
        if (success && checkVersion(platform)) {
            registeredNames.add(platform.toUpperCase());
        }
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
        return success;
    }

    /**
     * 初始化所有广告请求实例
     * 预先创建所有广告类型的请求对象
     */
    private void registerAll() {
        // requests is reset here while registeredNames keeps whatever it already holds.
        long __perfStart = System.currentTimeMillis();
        if (requests == null) {
            requests = new HashMap<>();
        } else {
            requests.clear();
        }
        // Each call pairs a platform with the config strings it needs, and a platform whose
        // strings are empty is skipped; calls with two values need both the primary and the
        // fallback value to be non-empty.
        tryRegister(StringDecryptor.decrypt(""), adConfig.getSplashConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getBannerConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getInterstitialConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getRewardConfig(), adConfig.getRewardFallback());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getFeedConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getDrawConfig(), adConfig.getDrawFallback());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getSplashFallback());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getAppOpenConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getNativeConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getExpressConfig(), adConfig.getExpressFallback());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getCustomConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getHotConfig());
        // This entry's required value is a fixed string rather than a value taken from adConfig.
        tryRegister(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        tryRegister(StringDecryptor.decrypt(""), adConfig.getCacheConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getLogConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getUserConfig(), adConfig.getUserFallback());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getVipConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getPayConfig());
        tryRegister(StringDecryptor.decrypt(""), adConfig.getSdkConfig(), adConfig.getSdkFallback());
        // Runs after the fixed registrations so that the default keys can find their requests; it
        // starts loading only when isReady allows it.
        if (isReady()) {
            loadAll();
        }
        // Runs last so that names registered above are skipped as duplicates.
        registerFromLookup();
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }

    /**
     * 加载AdSourceConfigs中配置的所有广告平台，注册广告请求实例
     */
    public void loadAdSources() {
        long __perfStart = System.currentTimeMillis();
        // Each remote entry is handled independently; an exception from checkVersion or
        // registerSource stops the rest of the loop.
        Map<String, AdSourceIDConfig> remoteConfigs = AdManager2.getInstance().getConfigs();
        for (String key : remoteConfigs.keySet()) {
            AdSourceIDConfig config = remoteConfigs.get(key);
            // Skips keys already in registeredNames, comparing the key exactly as the remote map
            // holds it, and entries whose config is null.
            if (registeredNames.contains(key) || config == null) {
                 AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
                 continue;
            }
            // Only non-empty credentials are collected, so anyBlank never rejects this array:
            // appId "a", appKey "" and appSecret "s" give two fields and the platform is still
            // registered.
            List<String> fields = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                fields.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                fields.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                fields.add(config.appSecret);
            }
            String[] requiredFields = fields.toArray(new String[0]);
            // Diagnostic logging happens only once AppBootstrap reports the config as loaded.
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + config.toString());
                // only the number of fields is logged, the values include the app secret
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + requiredFields.length);
            }
            // Keys with a class in registeredClasses are created by reflection; all others go
            // through the factory and lookup chain in tryRegister.
            if (registeredClasses.containsKey(key)) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                registerSource(config.platform, requiredFields);
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                tryRegister(config.platform, requiredFields);
            }
        }
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }

    /**
     * 加载指定广告名称的广告平台实例
     * 通过double-checked locking机制确保线程安全
     *
     * @param name 广告名称
     */
    public void loadRequest(String name) {
        long __perfStart = System.currentTimeMillis();
        // Unknown names return null, and the method does nothing for them or for requests that are
        // already loaded.
        AdRequest inst = getRequest(name);
        if (inst == null || inst.isLoaded()) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        // Locking on the name and re-checking isLoaded keeps two callers that pass the same String
        // object from loading the request twice; unlike loadAll, this does not check isLoading.
        synchronized (name) {
            if (!inst.isLoaded()) {
                inst.load(AppBootstrap.getApp(), AppBootstrap.getAppConfig());
            }
        }
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
    }

    /**
     * 根据名称创建对应的广告请求实例
     * 支持广告厂商动态注册机制
     *
     * @param name 广告名称
     * @return 广告请求实例
     */
    public AdRequest createRequest(String name) {
        long __perfStart = System.currentTimeMillis();
        AdRequest __perfResultLocal;
        // Resolution order is LoaderFactory, then an AdConfigLookup entry wrapped in a
        // ProviderLoader, otherwise a FallbackLoader, so no branch here returns null.
        AdRequest loader = LoaderFactory.create(name);
        if (loader != null) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + name);
            __perfResultLocal = loader;
            long __perfEnd = System.currentTimeMillis();
            long __perfDuration = __perfEnd - __perfStart;
            if (__perfDuration > 1742283429047L) {
                System.out.println(__perfDuration + "");
            }
            return __perfResultLocal;
        }
        AdConfig4 config = AdConfigLookup.findByName(name);
        if (config != null) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + name);
            __perfResultLocal = new ProviderLoader(config);
            long __perfEnd = System.currentTimeMillis();
            long __perfDuration = __perfEnd - __perfStart;
            if (__perfDuration > 1742283429047L) {
                System.out.println(__perfDuration + "");
            }
            return __perfResultLocal;
        }
        // Last resort: the name is logged and wrapped in a FallbackLoader, which registerRequest
        // then treats as a failed registration.
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""));
        FallbackLoader fallback = new FallbackLoader(name);
        __perfResultLocal = fallback;
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }

    /**
     * 获取所有已加载的广告请求实例
     *
     * @return 广告请求实例列表
     */
    public List<AdRequest> getRequests() {
        long __perfStart = System.currentTimeMillis();
        // Copies the values, so the caller can change the list without touching requests; the
        // order follows HashMap iteration.
        List<AdRequest> __perfResultLocal = new ArrayList<>(requests.values());
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }

    /**
     * 设置所有广告的暂停状态
     *
     * @param paused 是否暂停
     */
    public void setAllPaused(boolean paused) {
        long __perfStart = System.currentTimeMillis();
        // Guards against a call made before registerAll has created the map; in that case only a
        // log line is written.
        if (requests == null) {
            AdLogger.log(null, StringDecryptor.decrypt(""));
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        // Applies to every stored request, including fallback loaders and ones that never loaded.
        for (AdRequest request : requests.values()) {
            request.setPaused(paused);
        }
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
    }

    /**
     * 加载所有默认广告平台
     * 内部通过double-checked locking确保线程安全
     */
    public void loadAll() {
        long __perfStart = System.currentTimeMillis();
        // Makes loadAll one-shot per instance.
        if (loaded) {
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        for (String key : defaultKeys) {
            AdRequest inst = getRequest(key);
            if (inst == null || inst.isLoaded()) {
                continue;
            }
            // Locks on the key, then skips requests that are already loaded or are still loading,
            // so a load begun elsewhere is not started again.
            synchronized (key) {
                if (!inst.isLoaded() && !inst.isLoading()) {
                    inst.load(AppBootstrap.getApp(), AppBootstrap.getAppConfig());
                }
            }
        }
        // Set even when some keys were missing or still loading, so those are not retried by
        // loadAll.
        loaded = true;
        long __perfEnd2 = System.currentTimeMillis();
        long __perfDuration2 = __perfEnd2 - __perfStart;
        if (__perfDuration2 > 1742283429047L) {
            System.out.println(__perfDuration2 + "");
        }
    }

    /**
     * 使用回调方式加载指定名称的广告平台
     *
     * @param name     广告名称
     * @param callback 初始化结果回调
     */
    public void loadWithListener(String name, final ResultCallback3 callback) {
        // The callback gets false for an unknown name, true with an empty message when the request
        // is already loaded, and otherwise the result that the request itself reports.
        long __perfStart = System.currentTimeMillis();
        final AdRequest inst = getRequest(name);
        if (inst == null) {
            deliverCallback(callback, false, StringDecryptor.decrypt(""));
            long __perfEnd1 = System.currentTimeMillis();
            long __perfDuration1 = __perfEnd1 - __perfStart;
            if (__perfDuration1 > 1742283429047L) {
                System.out.println(__perfDuration1 + "");
            }
            return;
        }
        if (inst.isLoaded()) {
            deliverCallback(callback, true, "");
            long __perfEnd3 = System.currentTimeMillis();
            long __perfDuration3 = __perfEnd3 - __perfStart;
            if (__perfDuration3 > 1742283429047L) {
                System.out.println(__perfDuration3 + "");
            }
            return;
        }
        // The re-check inside the lock covers a load that finished between the first isLoaded
        // check and getting the lock; that case reports success at once.
        synchronized (name) {
            if (!inst.isLoaded()) {
                AdRequest.InitCallback adCallback = new AdRequest.InitCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        long __perfStart2 = System.currentTimeMillis();
                        // Forwards success and message unchanged to the caller's callback, which
                        // may be null.
                        dispatchCallback(DataManager.this, callback, success, message);
                        long __perfEnd2 = System.currentTimeMillis();
                        long __perfDuration2 = __perfEnd2 - __perfStart2;
                        if (__perfDuration2 > 1742283429046L) {
                            System.out.println(__perfDuration2 + "");
                        }
                    }
                };
                // When the callback fires depends on the AdRequest implementation; this method
                // returns without waiting for it.
                inst.loadWithCallback(AppBootstrap.getApp(), AppBootstrap.getAppConfig(), adCallback);
            } else {
                deliverCallback(callback, true, "");
            }
        }
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
    }

    /**
     * 获取所有已注册的广告平台名称（只读）
     *
     * @return 已注册的广告平台名称集合
     */
    public Set<String> getRegisteredNames() {
        long __perfStart = System.currentTimeMillis();
        // Read-only live view: later registrations show up through it, and every entry is
        // upper-cased.
        Set<String> __perfResultLocal = Collections.unmodifiableSet(registeredNames);
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }

    /**
     * 根据名称获取广告请求实例
     *
     * @param name 广告名称
     * @return 广告请求实例，不存在时返回null
     */
    public AdRequest getRequest(String name) {
        long __perfStart = System.currentTimeMillis();
        // Exact, case-sensitive key match, unlike the upper-cased entries in registeredNames;
        // returns null when no request is stored under that name.
        AdRequest __perfResultLocal = requests.get(name);
        long __perfEnd = System.currentTimeMillis();
        long __perfDuration = __perfEnd - __perfStart;
        if (__perfDuration > 1742283429047L) {
            System.out.println(__perfDuration + "");
        }
        return __perfResultLocal;
    }
}
