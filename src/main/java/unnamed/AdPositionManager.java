/*
 * Resolves the ad position configuration for a single request and fetches related bid, high-eCPM,
 * preload and product-ID mapping configs through one shared BidConfigFetcher. loadPosition takes a
 * preset config from AdConfigManager when one is available, or else asks the server; either result
 * goes to loadWithFallback. On a network error, handleLoadError tries a locally stored config
 * before it reports failure. Both paths end in deliverPosition, which stamps the parent bean's
 * fields onto every item and then notifies the caller's theme callback. Each method and callback
 * times itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionManager {
    /**
     * Volatile, so a thread that reads a non-null instance outside the lock in getInstance also
     * sees a fully constructed manager.
     */
    private static volatile AdPositionManager instance;
    /**
     * Only the application context is kept, so the singleton never holds on to whatever component
     * first called getInstance.
     */
    private final Context appContext;
    private final BottomAdPoolManager localStore;
    private final BidConfigFetcher configApi;
    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * Private so that getInstance is the only way in; the fetcher is built from the application
     * context, not from the caller's context.
     */
    private AdPositionManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.configApi = new BidConfigFetcher(appContext);
        this.localStore = BottomAdPoolManager.getInstance();
    }

    /**
     * Static entry point used by the anonymous callback in loadWithFallback; it only delegates to
     * isPositionUsable and passes its answer back unchanged.
     */
    public static boolean checkPosition(AdPositionManager manager, AdConfig6 config, PositionConfigBean bean) {
        long __methodStart = System.currentTimeMillis();
        boolean usable = manager.isPositionUsable(config, bean);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        // The elapsed time is printed only when it exceeds this fixed constant; the same check
        // closes every method and callback below.
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
        return usable;
    }

    /**
     * Normalises server pool configs, which carry a pool id and name instead of position ids: each
     * pool id serves as both the cp and v position id. A null list is skipped.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> list) {
        long __methodStart = System.currentTimeMillis();
        if (list != null) {
            for (PositionConfigBean bean : list) {
                // These three setters must run before applyItemConfigs, because that method reads
                // getCpAdPosId, getVAdPosId and getAdPosName from the bean to fill in each item.
                bean.setCpAdPosId(bean.getAdPoolId());
                bean.setVAdPosId(bean.getAdPoolId());
                bean.setAdPosName(bean.getAdPoolName());
                // Pool items get no product id (null), and the pool id stands in as their position
                // id; the same stamping runs on both the ad and the bid item lists.
                applyItemConfigs(null, bean.getAdPoolId(), bean, bean.getAdConfig());
                applyItemConfigs(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
            }
        }
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Copies the parent bean's strategy, module, position, limit and cache fields onto every item
     * in the list, overwriting what the items held, so an item can be used later without its bean.
     * For example, a bean with showLimit 3 gives each item maxShowCount 3.
     */
    private void applyItemConfigs(String adProductId, String adPositionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> list) {
        long __methodStart = System.currentTimeMillis();
        // A null list has nothing to stamp; the method returns after the timing check and changes
        // nothing.
        if (list == null) {
            long __methodCost = System.currentTimeMillis() - __methodStart;
            if (__methodCost > 1742283428752L) {
                System.out.println(__methodCost + "");
            }
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : list) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(adProductId);
            item.setAdPositionID(adPositionId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Lazy double-checked singleton: the first call builds the manager under the class lock, and
     * later calls return the cached instance without locking. Only the first caller's context is
     * used.
     */
    public static AdPositionManager getInstance(Context context) {
        long __methodStart = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdPositionManager.class) {
                try {
                    if (instance == null) {
                        instance = new AdPositionManager(context);
                    }
                } catch (Throwable e) {
                    long __methodCost = System.currentTimeMillis() - __methodStart;
                    if (__methodCost > 1742283428751L) {
                        System.out.println(__methodCost + "");
                    }
                    // The constructor's exception is rethrown unchanged after the timing check, so
                    // instance stays null and the next call will try to build it again.
                    throw e;
                }
            }
        }
        AdPositionManager manager = instance;
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
        return manager;
    }

    /**
     * Runs on the worker thread started by handleConfigJson: it parses the JSON, normalises all
     * four pool lists the same way, then moves to the UI thread for the callback.
     */
    private void parseHighEcpmConfig(JSONObject json, BidCallback callback) {
        long __methodStart = System.currentTimeMillis();
        HighEcpmPositionConfigBean highEcpm = JSON.parseObject(json.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpm != null) {
            this.applyPoolConfigs(highEcpm.poolConfigs);
            this.applyPoolConfigs(highEcpm.errorPoolConfigs);
            this.applyPoolConfigs(highEcpm.bottomAdPoolConfigs);
            this.applyPoolConfigs(highEcpm.errorBottomAdPoolConfigs);
        }
        // onSuccess runs even when parsing gave null, so the callback has to accept a null bean;
        // no onFail is raised for that case.
        Runnable runnable = () -> {
            long __lambdaStart = System.currentTimeMillis();
            callback.onSuccess(highEcpm);
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        ThreadUtil.runOnUiThread(runnable);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Hands parsing off to ThreadUtil.execute, so the network callback returns at once while JSON
     * parsing and pool normalisation run off that thread.
     */
    private void handleConfigJson(BidCallback callback, JSONObject json) {
        long __methodStart = System.currentTimeMillis();
        Runnable runnable = () -> this.parseHighEcpmConfig(json, callback);
        ThreadUtil.execute(runnable);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Fallback for a failed position request. A config from AdConfigCache is tried first, then one
     * from AdConfigManager; if either is found it is delivered as if fetched. If not, the theme
     * callback gets the code and message from buildErrorPair.
     */
    private void handleLoadError(AdConfig6 config, VolleyError error) {
        long __methodStart = System.currentTimeMillis();
        PositionConfigBean result = null;
        // A NoConnectionError skips every local lookup, so result stays null and the caller always
        // gets onFail in that case.
        if (!(error instanceof NoConnectionError)) {
            // When the request carries extras, no local config is tried; the error is only logged
            // and the request then fails.
            if (!config.hasExtras()) {
                result = AdConfigCache.loadPositionConfig(config.getTitle());
                if (result == null) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getClass().getSimpleName());
                    int startPosition = 0;
                    // Second lookup, in AdConfigManager, starting at position 0. It is reached
                    // only when AdConfigCache has nothing stored for this title.
                    AdResult adResult = AdConfigManager.getInstance().getAdConfig(config.getTitle(), startPosition);
                    result = adResult.getAd();
                    if (result == null) {
                        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle() + StringDecryptor.decrypt(""));
                    }
                } else {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error);
            }
        }
        Pair<Integer, String> errorPair = this.buildErrorPair(error);
        // A recovered config is flagged as local, and its reason records why: for example, a
        // TimeoutError gives code 500 followed by the timeout message.
        if (result != null) {
            result.setLocalCacheConfig(true);
            result.setUseLocalStgReason(errorPair.first + StringDecryptor.decrypt("") + errorPair.second);
            this.deliverPosition(config, config.getTheme(), result);
            // The recovered bean is written back to AdConfigCache only after deliverPosition has
            // passed it to the theme callback.
            AdConfigCache.cachePositionConfig(config.getTitle(), result);
        } else if (config.getTheme() != null) {
            config.getTheme().onFail(errorPair.first, errorPair.second);
        }
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Maps a Volley error to a (code, message) pair. The message defaults to the class's simple
     * name plus the error message. YGServerError keeps its server code, TimeoutError becomes 500,
     * ParseError and NoConnectionError become -500, and any other error type becomes -1.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError volleyError) {
        long __methodStart = System.currentTimeMillis();
        String errorMsg = volleyError.getClass().getSimpleName() + StringDecryptor.decrypt("") + volleyError.getMessage();
        int errorCode = -500;
        // Tested first, so a YGServerError always keeps its own code, even if it is also an
        // instance of a type handled by a later branch.
        if (volleyError instanceof YGServerError) {
            errorMsg = StringDecryptor.decrypt("") + errorMsg;
            YGServerError serverError = (YGServerError) volleyError;
            errorCode = serverError.getErrorCode();
        } else if (volleyError instanceof ParseError) {
            // For parse errors each stack frame is appended to the default message, one separator
            // per frame, so the failure point is carried in the message.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            StackTraceElement[] stackTrace = volleyError.getStackTrace();
            int stackLen = stackTrace.length;
            for (int index = 0; index < stackLen; ++index) {
                StackTraceElement element = stackTrace[index];
                sb.append(StringDecryptor.decrypt(""));
                sb.append(element.toString());
            }
            errorMsg = errorMsg + sb.toString();
            errorCode = -500;
        } else if (volleyError instanceof TimeoutError) {
            // Timeout and no-connection errors replace the message completely, so the original
            // Volley message is dropped for them.
            errorMsg = StringDecryptor.decrypt("");
            errorCode = 500;
        } else if (volleyError instanceof NoConnectionError) {
            errorMsg = StringDecryptor.decrypt("");
            errorCode = -500;
        } else {
            errorCode = -1;
        }
        Pair pair = new Pair(errorCode, errorMsg);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
        return pair;
    }

    /**
     * A position config is usable only when none of three holds: it asks for the pre-strategy
     * path, it was marked as preset cache, or it is a bid strategy with null or empty extras. For
     * example, a bid strategy with an empty extras map gives bidMissing true and returns false.
     */
    private boolean isPositionUsable(AdConfig6 config, PositionConfigBean bean) {
        long __methodStart = System.currentTimeMillis();
        boolean bidMissing = bean.isBidStrategy() && (config.getExtras() == null || config.getExtras().size() == 0);
        boolean localCache = bean.isUsePreStg();
        boolean usePresetCache = bean.isUsePresetCache();
        boolean usable = !localCache && !bidMissing && !usePresetCache;
        // Only the pre-strategy and missing-bid reasons are logged; a bean rejected just for
        // usePresetCache produces no log line.
        if (AdLogger.isEnabled()) {
            if (!usable) {
                if (localCache) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle() + StringDecryptor.decrypt(""));
                } else if (bidMissing) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle() + StringDecryptor.decrypt(""));
                }
            }
        }
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
        return usable;
    }

    /**
     * Final step for both the success path and the error path. It hands a non-empty bean to the
     * callback after stamping its items, and reports -1 for a null or empty bean.
     */
    private void deliverPosition(AdConfig6 config, AdCallback3 callback, PositionConfigBean bean) {
        long __methodStart = System.currentTimeMillis();
        // Usage is registered for algorithmic strategies even when no callback is given, because
        // this happens before the null-callback return.
        if (bean != null && bean.isAlgStrategy()) {
            UsageTracker.getInstance().register();
        }
        if (callback == null) {
            long __methodCost = System.currentTimeMillis() - __methodStart;
            if (__methodCost > 1742283428752L) {
                System.out.println(__methodCost + "");
            }
            return;
        }
        if (bean != null && !bean.isEmpty()) {
            // An empty IP field is filled with AdConfigManager2's config version before the items
            // are stamped, so every item copies that value.
            if (TextUtils.isEmpty(bean.getIp())) {
                bean.setIp(AdConfigManager2.getInstance().getConfigVersion());
            }
            // Unlike pool stamping, the request URL is used as the product id and the title as the
            // position id.
            applyItemConfigs(config.getUrl(), config.getTitle(), bean, bean.getAdConfig());
            applyItemConfigs(config.getUrl(), config.getTitle(), bean, bean.getBidConfigs());
            callback.onSuccess(bean);
            long __methodCost = System.currentTimeMillis() - __methodStart;
            if (__methodCost > 1742283428752L) {
                System.out.println(__methodCost + "");
            }
            return;
        }
        callback.onFail(-1, StringDecryptor.decrypt(""));
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Success path of loadPosition. It records the title and any positive position type, and marks
     * the bean as not local. If the bean asks for the pre-strategy path, a stored local config is
     * swapped in when one exists. It then delivers through an adapter that decides whether to save
     * or cache the result.
     */
    private void loadWithFallback(AdConfig6 config, PositionConfigBean bean) {
        long __methodStart = System.currentTimeMillis();
        AdConfigCache.addIgnoredPosition(config.getTitle());
        if (bean.getAdPositionType() > 0) {
            SynchronizedSets.addInt(bean.getAdPositionType());
        }
        // Cleared here because this bean came from the server or from the preset source, not from
        // the local-cache error fallback.
        bean.setLocalCacheConfig(false);
        PositionConfigBean localBean = null;
        if (bean.isUsePreStg()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle());
            localBean = AdConfigCache.loadPositionConfig(config.getTitle());
            // When nothing is stored locally, localBean stays null and the server bean is
            // delivered instead.
            if (localBean != null) {
                if (AppBootstrap.isConfigLoaded()) {
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + JSON.toJSONString(localBean));
                }
                localBean.setUseLocalStgReason(StringDecryptor.decrypt(""));
            }
        }
        // Adapter between deliverPosition and the theme callback: failures pass straight through,
        // and successes are stored first.
        AdCallback3 adCallback = new AdCallback3() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                long __lambdaStart = System.currentTimeMillis();
                if (config.getTheme() != null) {
                    config.getTheme().onFail(errorCode, errorMsg);
                }
                long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
                if (__lambdaCost > 1742283428751L) {
                    System.out.println(__lambdaCost + "");
                }
            }

            @Override
            public void onSuccess(PositionConfigBean configBean) {
                long __lambdaStart = System.currentTimeMillis();
                PositionConfigBean deliveredBean = null;
                if (configBean != null) {
                    // A usable config goes through savePositionConfig; an unusable one, such as a
                    // preset-cache bean, goes through cachePositionConfig instead. Either way it
                    // is then forwarded.
                    if (AdPositionManager.checkPosition(AdPositionManager.this, config, configBean)) {
                        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle() + StringDecryptor.decrypt(""));
                        AdConfigCache.savePositionConfig(config.getTitle(), configBean);
                    } else {
                        AdConfigCache.cachePositionConfig(config.getTitle(), configBean);
                    }
                    deliveredBean = configBean;
                }
                // The theme gets onSuccess even for a null bean, since deliveredBean stays null
                // then.
                if (config.getTheme() != null) {
                    config.getTheme().onSuccess(deliveredBean);
                }
                long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
                if (__lambdaCost > 1742283428751L) {
                    System.out.println(__lambdaCost + "");
                }
            }
        };
        PositionConfigBean strategyBean = localBean != null ? localBean : bean;
        AdCallback3 callback = adCallback;
        // The callback runs synchronously inside deliverPosition, so storage and theme
        // notification finish before loadWithFallback returns.
        this.deliverPosition(config, callback, strategyBean);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Requests the product-to-position id mapping list. A missing array in the response and a
     * network error both end in onFail(null), so the caller cannot tell them apart.
     */
    public void fetchAdProdIdMappings(BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long __methodStart = System.currentTimeMillis();
        Callbacks.JsonCallback<JSONObject> jsonCallback = json -> {
            long __lambdaStart = System.currentTimeMillis();
            JSONArray jsonArray = json.optJSONArray(StringDecryptor.decrypt(""));
            if (jsonArray == null) {
                callback.onFail(null);
            } else {
                // The array is parsed straight on the thread that delivered the response; no
                // thread switch happens here, unlike the two config fetches below.
                List<AdProdID2PosAdIDBean> list = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(list);
            }
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        Callbacks.ErrorListener errorListener = error -> {
            long __lambdaStart = System.currentTimeMillis();
            callback.onFail(null);
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        this.configApi.postRequest(jsonCallback, errorListener);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Requests the high-eCPM config; a successful response is parsed off-thread through
     * handleConfigJson. Network errors report only the error message.
     */
    public void fetchHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> callback) {
        long __methodStart = System.currentTimeMillis();
        Callbacks.JsonCallback<JSONObject> jsonCallback = json -> this.handleConfigJson(callback, json);
        Callbacks.ErrorListener errorListener = error -> {
            long __lambdaStart = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        this.configApi.postJsonRequest(jsonCallback, errorListener);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Requests the preload config. The response is parsed on a worker thread, and the result or
     * the failure is delivered on the UI thread.
     */
    public void fetchPreLoadConfig(BidCallback<PreLoadBean> callback) {
        long __methodStart = System.currentTimeMillis();
        Callbacks.JsonCallback<JSONObject> jsonCallback = json -> {
            long __lambdaStart = System.currentTimeMillis();
            Runnable runnable = () -> {
                long __lambdaStart2 = System.currentTimeMillis();
                PreLoadBean optimizeBean = JSON.parseObject(json.toString(), PreLoadBean.class);
                Runnable onMain = () -> {
                    long __nestedStart = System.currentTimeMillis();
                    // A null parse result turns into onFail on the UI thread, rather than
                    // onSuccess(null) as with the high-eCPM config.
                    if (optimizeBean != null) {
                        callback.onSuccess(optimizeBean);
                        long __nestedCost = System.currentTimeMillis() - __nestedStart;
                        if (__nestedCost > 1742283428752L) {
                            System.out.println(__nestedCost + "");
                        }
                    } else {
                        callback.onFail(StringDecryptor.decrypt(""));
                        long __nestedCost = System.currentTimeMillis() - __nestedStart;
                        if (__nestedCost > 1742283428752L) {
                            System.out.println(__nestedCost + "");
                        }
                    }
                };
                ThreadUtil.runOnUiThread(onMain);
                long __lambdaCost2 = System.currentTimeMillis() - __lambdaStart2;
                if (__lambdaCost2 > 1742283428752L) {
                    System.out.println(__lambdaCost2 + "");
                }
            };
            ThreadUtil.execute(runnable);
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        Callbacks.ErrorListener errorListener = error -> {
            long __lambdaStart = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long __lambdaCost = System.currentTimeMillis() - __lambdaStart;
            if (__lambdaCost > 1742283428752L) {
                System.out.println(__lambdaCost + "");
            }
        };
        this.configApi.postDefaultRequest(jsonCallback, errorListener);
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }

    /**
     * Entry point for one position request. Both the preset path and the server path go through
     * the same jsonCallback, so every result reaches loadWithFallback and every network error
     * reaches handleLoadError.
     */
    public void loadPosition(AdConfig6 config) {
        long __methodStart = System.currentTimeMillis();
        Callbacks.JsonCallback<PositionConfigBean> jsonCallback = bean -> this.loadWithFallback(config, bean);
        Callbacks.ErrorListener errorListener = error -> this.handleLoadError(config, error);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Asks AdConfigManager for a preset config for this title, passing whether the config is
        // enabled; a result is used only if it is marked available and holds a bean.
        AdResult adResult = AdConfigManager.getInstance().requestAd(config.getTitle(), config.isEnabled());
        PositionConfigBean cachedBean;
        // Use the preset cached config when available, otherwise request it from the server
        if (adResult.available && (cachedBean = adResult.getAd()) != null) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.getTitle() + StringDecryptor.decrypt(""));
            cachedBean.setUseLocalStgReason(StringDecryptor.decrypt(""));
            // Setting usePresetCache makes isPositionUsable return false for this bean, so
            // loadWithFallback's adapter caches it instead of saving it.
            cachedBean.setUsePresetCache(true);
            // Called directly, so on the preset path loadWithFallback and the theme callback run
            // synchronously on the calling thread.
            jsonCallback.onSuccess(cachedBean);
        } else {
            this.configApi.fetchPositionConfig(config, jsonCallback, errorListener);
        }
        long __methodCost = System.currentTimeMillis() - __methodStart;
        if (__methodCost > 1742283428752L) {
            System.out.println(__methodCost + "");
        }
    }
}
