/*
 * Decides whether to re-launch cached ad loaders whose platform appears in a server-side list of
 * abnormal parameters. requestAds compares the caller's ecpm with a configured threshold, then
 * fetchRiskPlatforms requests the rule list and hands it to a callback. The callback indexes the
 * rules by lower-cased platform name with indexByPlatform, and collectLoaders gathers matching
 * loaders from four caches into one map keyed by bid key or loader key. showLoaders then starts a
 * fresh AdLoadManager for each collected loader that isLoaderUsable accepts. A static runningFlag
 * is shared across calls so only one pass is in progress at a time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 风险广告过滤器。
 * 从云端拉取异常广告参数配置，按平台匹配各缓存中的广告加载器，
 * 并对符合条件的加载器重新发起加载。
 */
public class AdRiskFilter {

    /**
     * Shared by every call to requestAds: set before the threshold check, and cleared on the
     * below-threshold return, on an empty or null rule list, and after showLoaders finishes. It
     * stays set while the fetch callback is still pending.
     */
    private static final AtomicBoolean runningFlag = new AtomicBoolean(false);

    /**
     * 拉取异常参数并对匹配的广告加载器重新发起加载
     * @param activity 用于广告加载的上下文
     * @param minEcpm 当前 ecpm，低于配置阈值时不处理
     */
    public static void requestAds(Context activity, double minEcpm) {
        // Start timestamp for the elapsed-time pattern repeated in every method here: the
        // difference is printed only when it exceeds the long constant, and it never affects the
        // control flow or the return value.
        long start= System.currentTimeMillis();
        // A pass is already in progress, so this call returns without fetching or touching any
        // loader.
        if (runningFlag.get()) {
            Logger4.log(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
            long end=System.currentTimeMillis();
            long time=end-start;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return;
        }
        // Set before the threshold check, so the below-threshold branch has to clear it again
        // before returning.
        runningFlag.set(true);

        Logger4.log(StringDecoder.decrypt(""),StringDecoder.decrypt(""));

        // Fallback threshold, used when the ad settings object is null.
        double ecpmThreshold = 500.0d;
        AdConfig2.SplashSetting setting = AdContextProvider.getInstance().getAdSettings();
        // A non-null settings object replaces the fallback, even with a lower value such as 0.
        if (setting != null) {
            ecpmThreshold = setting.threshold;
            Logger4.log(StringDecoder.decrypt(""),StringDecoder.decrypt("")
                    + ecpmThreshold);
        }

        // 低于阈值时不进行处理
        if (minEcpm < ecpmThreshold) {
            // Example: with minEcpm 300 and the fallback threshold 500, 300 < 500, so the pass
            // ends here and no request is sent. With minEcpm 500 the check fails and the fetch
            // runs.
            Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt("")
                    + minEcpm + StringDecoder.decrypt("")
                    + ecpmThreshold);
            // Cleared here because no callback will run to clear it later.
            runningFlag.set(false);
            long end=System.currentTimeMillis();
            long time=end-start;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return;
        }

        // 1. 执行接口请求，获取平台维度的风控参数列表
        fetchRiskPlatforms(abnormalParams -> {
            long start1=System.currentTimeMillis();
            // The callback receives null when the request fails, when the body is null, or when
            // parsing yields no response object. Each of these cases, and an empty list, ends the
            // pass and clears the flag.
            if (abnormalParams == null || abnormalParams.size() < 1) {
                Logger4.log(StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""));
                runningFlag.set(false);
                long start2=System.currentTimeMillis();
                long time=start2-start1;
                if (time>1742283428985L){
                    System.out.println(time+"");
                }
                return;
            }

            // Keys are lower-cased so that collectLoaders can match platform names regardless of
            // case.
            ArrayMap<String, AbnormalParamResp.AbnormalParam> abnormalMap = indexByPlatform(abnormalParams);
            // The full rule map is serialized for the log only when AppContext reports its config
            // loaded.
            if(AppContext.isConfigLoaded()){
                Logger4.log(StringDecoder.decrypt(""),StringDecoder.decrypt("")
                        + JSON.toJSONString(abnormalMap));
            }

            // 2. 从各缓存中收集符合条件的广告加载器
            ArrayMap<String, AdLoader> eligibleLoaders = new ArrayMap<>();
            // The four caches are scanned in a fixed order into one shared map. A loader collected
            // from a later cache under the same key replaces the earlier entry.
            collectLoaders(AdCacheManager.getPreference().values(), abnormalMap, eligibleLoaders, StringDecoder.decrypt(""));
            collectLoaders(AdCacheManager.getLogger().values(), abnormalMap, eligibleLoaders, StringDecoder.decrypt(""));
            collectLoaders(AdCacheManager.getTimer().values(), abnormalMap, eligibleLoaders, StringDecoder.decrypt(""));
            collectLoaders(AdCacheManager.getExecutor().values(), abnormalMap, eligibleLoaders, StringDecoder.decrypt(""));

            // 3. 将满足条件的 AdLoader 重新拉起加载
            showLoaders(activity, eligibleLoaders);

            // Cleared only after showLoaders has returned, so a new pass cannot start while
            // loaders are still being launched.
            runningFlag.set(false);
            Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
        });
        // Measures only the synchronous part of requestAds; the callback's own time is measured
        // inside the lambda.
        long end=System.currentTimeMillis();
        long time=end-start;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
    }

    /**
     * 从多个广告缓存池中收集匹配条件的预加载器
     */
    private static void collectLoaders(
            Collection<? extends SortedSet<LoaderSlot>> loaderSets,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> abnormalMap,
            ArrayMap<String, AdLoader> holder,
            String source
    ) {
        long start1=System.currentTimeMillis();
        // A null or empty cache adds nothing to the holder and leaves it unchanged.
        if (loaderSets == null || loaderSets.isEmpty()) {
            Logger4.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                            + source
                            + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return;
        }
        // Null sets, null slots and slots without a loader are skipped one by one rather than
        // ending the scan.
        for (SortedSet<LoaderSlot> set : loaderSets) {
            if (set == null) continue;
            for (LoaderSlot slot : set) {
                if (slot == null) continue;
                AdLoader loader = slot.loader;
                if (loader == null) continue;

                Logger4.log(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                                + source
                                + StringDecoder.decrypt("") + slot.toString());

                // A loader without a platform bean falls back to a decoded constant as its
                // platform name.
                String platform = loader.getPlatformBean() != null
                        ? loader.getPlatformBean().getPlatformName()
                        : StringDecoder.decrypt("");

                // The lookup lower-cases the name to match the keys built by indexByPlatform.
                // Platforms absent from the rule list are skipped.
                if (!abnormalMap.containsKey(platform.toLowerCase())) {
                    Logger4.log(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    + source
                                    + StringDecoder.decrypt("") + platform
                                    + StringDecoder.decrypt("")
                                    + abnormalMap.keySet().toString());
                    continue;
                }

                AbnormalParamResp.AbnormalParam param = abnormalMap.get(platform.toLowerCase());
                // A key mapped to a null rule is skipped. The next check passes only if the rule's
                // ad-id list contains the decoded constant or this loader's ad id.
                if (param == null) continue;

                // 校验广告位 ID 是否在配置范围内
                if (!param.getAdIds().contains(StringDecoder.decrypt("")) && !param.getAdIds().contains(loader.getAdId())) {
                    // Reached when neither the decoded constant nor this loader's ad id is in the
                    // rule's list, so the loader is skipped.
                    Logger4.log(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    + source
                                    + StringDecoder.decrypt("")
                                    + loader.getAdId());
                    continue;
                }

                // A position-type list that contains -99 lets any position type through. Otherwise
                // the loader's own position type must be listed.
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    Logger4.log(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    + source
                                    + StringDecoder.decrypt("")
                                    + loader.getAdPosType());
                    continue;
                }

                // 仅保留 ecpm 高于配置值的加载器
                if (param.getEcpm() >= loader.getEcpm()) {
                    // Only loaders strictly above the rule's ecpm are kept. Example: with rule
                    // ecpm 100, a loader at 100 is skipped here and one at 150 goes on to the bid
                    // check.
                    Logger4.log(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + source
                                    + StringDecoder.decrypt("")
                            + loader.getEcpm() + StringDecoder.decrypt("")
                                    + param.getEcpm());
                    continue;
                }

                // 过滤竞价属性
                if (!param.isIncludeBid() && (loader.isBiddable() || loader.isBidding())) {
                    // When the rule excludes bidding, a loader that is either biddable or
                    // currently bidding is skipped.
                    Logger4.log(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + source
                                    + StringDecoder.decrypt(""));
                    continue;
                }

                // The bid key is preferred and the loader key is used only when the bid key is
                // null or empty. Two loaders sharing a key keep only the later one.
                String key = TextUtils.isEmpty(loader.getBidKey()) ? loader.getLoaderKey() : loader.getBidKey();
                Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + source
                        + StringDecoder.decrypt("") + key);

                // The loader is marked pending with status 2 as soon as it is collected, before
                // showLoaders decides whether it is usable. A loader later rejected by
                // isLoaderUsable keeps these marks.
                loader.setPending(true);
                loader.setStatus(2);
                // The holder is owned by requestAds and filled across all four collectLoaders
                // calls.
                holder.put(key, loader);
            }
        }
        long start2=System.currentTimeMillis();
        long time=start2-start1;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
    }

    /**
     * 将由接口返回的异常规则列表按平台名转为小写存入 Map 方便快速检索
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> indexByPlatform(List<AbnormalParamResp.AbnormalParam> list) {
        long start1=System.currentTimeMillis();
        // With duplicate platforms in the list, such as "A" and "a", the later entry overwrites
        // the earlier one under key "a".
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : list) {
            // A null platform name throws here, inside the fetch callback.
            map.put(param.getPlatform().toLowerCase(), param);
        }
        long start2=System.currentTimeMillis();
        long time=start2-start1;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
        return map;
    }

    /**
     * 对当前可用的加载器重新发起加载
     */
    private static void showLoaders(Context activity, ArrayMap<String, AdLoader> map) {
        long start1=System.currentTimeMillis();
        // Nothing was collected, so no load is started.
        if (map == null || map.isEmpty()) {
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return;
        }
        for (String key : map.keySet()) {
            AdLoader loader = map.get(key);
            // Each map entry is checked and launched on its own; a rejected loader does not stop
            // the others.
            if (loader != null && isLoaderUsable(loader)) {
                launchLoader(activity, loader);
            }
        }
        long start2=System.currentTimeMillis();
        long time=start2-start1;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
    }

    /**
     * 检查加载器当前是否可以重新发起加载
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long start1=System.currentTimeMillis();
        // Without a load manager, none of the following checks can run, so the loader counts as
        // unusable.
        if (loader == null || loader.getLoadManager() == null) {
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }
        AdLoadManager manager = loader.getLoadManager();

        // Each of the three manager flags checked in turn rejects the loader on its own.
        if (manager.hasFlag64()) {
            Logger4.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                            + loader.getLoaderKey()
                            + StringDecoder.decrypt("")
                            + loader.getAdId()
                            + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }
        if (manager.isFlag1024Set()) {
            Logger4.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                            + loader.getLoaderKey()
                            + StringDecoder.decrypt("")
                            + loader.getAdId()
                            + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }
        if (manager.hasFlag256()) {
            Logger4.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                            + loader.getLoaderKey()
                            + StringDecoder.decrypt("")
                            + loader.getAdId()
                            + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }

        // Any entry already in the preference cache under the manager's custom position id blocks
        // the relaunch.
        LoaderSlot preItem = AdCacheManager.getPreference().getByKey(manager.getCustomPositionId());
        if (preItem != null) {
            Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt("")
                    + loader.getLoaderKey() + StringDecoder.decrypt("")
                    + loader.getAdId() + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }

        // The logger-cache lookup is skipped only when the manager has a listener that reports
        // dismissed. A null listener still counts as not dismissed.
        boolean isDismissed = manager.getAdListener() != null && manager.getAdListener().isDismissed();
        if (!isDismissed) {
            LoaderSlot logItem = AdCacheManager.getLogger().findExisting(manager.getFlagsLabel(), true);
            if (logItem != null) {
                Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt("")
                        + loader.getLoaderKey() + StringDecoder.decrypt("")
                        + loader.getAdId() + StringDecoder.decrypt(""));
                long start2=System.currentTimeMillis();
                long time=start2-start1;
                if (time>1742283428985L){
                    System.out.println(time+"");
                }
                return false;
            }
        }

        // The timer cache is queried with the manager's flag dump, ad type flag and scene id. Any
        // hit blocks the relaunch.
        LoaderSlot timerItem = AdCacheManager.getTimer().findLoader(manager.getFlagsDump(), manager.getAdTypeFlag(), manager.getSceneId(), true);
        if (timerItem != null) {
            Logger4.log(StringDecoder.decrypt(""), StringDecoder.decrypt("")
                    + loader.getLoaderKey() + StringDecoder.decrypt("")
                    + loader.getAdId() + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }

        // The last check is a hit in the executor cache for the manager's flags string.
        LoaderSlot execItem = AdCacheManager.getExecutor().findByKey(manager.getFlagsString());
        if (execItem != null) {
            Logger4.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                            + loader.getLoaderKey() + StringDecoder.decrypt("")
                            + loader.getAdId() + StringDecoder.decrypt(""));
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return false;
        }
        long start2=System.currentTimeMillis();
        long time=start2-start1;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
        // True only when the manager exists, none of the three flags is set, and none of the cache
        // lookups above found an entry.
        return true;
    }

    /**
     * 以加载器的 key 重新创建并启动一次广告加载
     */
    private static void launchLoader(Context activity, AdLoader loader) {
        long start1=System.currentTimeMillis();
        // A null context or loader starts nothing.
        if (activity == null || loader == null) {
            long start2=System.currentTimeMillis();
            long time=start2-start1;
            if (time>1742283428985L){
                System.out.println(time+"");
            }
            return;
        }
        Logger4.log(StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
                + loader.getLoaderKey() + StringDecoder.decrypt(""));
        // Only the loader key is carried over. A new AdLoadManager with a new listener is created,
        // and the cached loader object is not restarted.
        LoadListener listener = new LoadListener(loader.getLoaderKey());
        new AdLoadManager(activity, listener).start();
        long start2=System.currentTimeMillis();
        long time=start2-start1;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
    }

    /**
     * 请求异常广告参数接口，并将解析出的 riskPlatforms 回调给 observer
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long 异常参数接口=System.currentTimeMillis();
        // The base URL is one of two decoded constants, chosen by whether the device service
        // status code is 0.
        String url = StringDecoder.decrypt(ServiceLocator.get(DeviceService.class).getStatusCode() == 0 ? "" : "");
        String reqUrl = StringDecoder.decrypt("");
        String businessId = StringDecoder.decrypt("");
        // The base URL, request path and business id are combined into the signed address that is
        // requested.
        String fullUrl = JsonHelper.buildSignedToken(url, reqUrl, businessId);
        // The success and error callbacks both end in callback.onChanged, so requestAds always
        // receives either a list or null.
        Disposable disposable = (Disposable) RequestBuilder.newBuilder(AppContext.getApp())
                .request(fullUrl)
                .onSuccess(data -> {
                    long 异常参数回调=System.currentTimeMillis();
                    List<AbnormalParamResp.AbnormalParam> result = null;
                    if (data != null) {
                        if(AppContext.isConfigLoaded()){
                            Logger4.log(StringDecoder.decrypt(""),StringDecoder.decrypt("")
                                    + data.toString());
                        }

                        // The response body is parsed with fastjson into AbnormalParamResp, and
                        // only its risk platform list is passed on.
                        AbnormalParamResp resp = JSON.parseObject(data.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            // getRiskPlatforms may itself return null, and requestAds treats that
                            // the same as a failed request.
                            result = resp.getRiskPlatforms();
                        }
                    }
                    // The observer is invoked even when result is still null.
                    if (callback != null) {
                        callback.onChanged(result);
                    }
                    long 回调结束=System.currentTimeMillis();
                    long time=回调结束-异常参数回调;
                    if (time>1742283428985L){
                        System.out.println(time+"");
                    }
                })
                .onError(err->{
                    long 异常参数回调=System.currentTimeMillis();
                    if (callback != null) {
                        // On error, null is delivered so that requestAds can clear runningFlag.
                        callback.onChanged(null);
                    }
                    long 回调结束=System.currentTimeMillis();
                    long time=回调结束-异常参数回调;
                    if (time>1742283428985L){
                        System.out.println(time+"");
                    }
                })
                .setRetryCount(1)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build();

        // The request is sent only by this call; build alone does not execute it.
        disposable.execute();
        long 异常参数结束=System.currentTimeMillis();
        long time=异常参数结束-异常参数接口;
        if (time>1742283428985L){
            System.out.println(time+"");
        }
    }
}
