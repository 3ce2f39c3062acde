/*
 * Builds ad loaders for an ad position, checks them, and arranges them into the controllers and
 * strategy chains that a request loads through. createLoader tries three factories in a fixed
 * order and falls back to FallbackLoader2. requestLoader picks the platform's data source, applies
 * the callback, timeout, controller, posId and status to the loader, and turns a missing source or
 * a fallback result into a reported error and null. prepareLoad runs one regular config through
 * the filter, ecpm, concurrency, platform and show-count checks and returns a LoadResult.
 * dispatchLoad first places bidding-capable loaders into a waterfall or sequence controller, then
 * links regular configs by priority into a strategy chain, attaches that chain as the controller's
 * fallback pool, and passes the result to the callback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * AdLoader 创建与工厂方法的辅助类
 * 根据广告平台类型创建对应的 AdLoader 实例
 */
public class AdLoaderHelper2 {

    /** 创建结果 */
    public static final class LoadResult {
        /**
         * Set only when prepareLoad passes every check; it stays null on each early return, and
         * dispatchLoad skips the item in that case.
         */
        public AdLoader loader;
        /**
         * Reason text for a rejection; the success path of prepareLoad never writes it, so it
         * stays null when loader is set.
         */
        public String message;
        /**
         * True only when the LoadFilter rejected the config; the other rejections leave it false.
         * dispatchLoad ORs it into hasFiltered to decide whether to show the toast.
         */
        public boolean filtered;
    }

    /** 广告平台过滤器 - 根据广告类型、平台等条件过滤 */
    public static final class AdPlatformFilter {

        /**
         * Instances are created only inside this helper, one per config checked in prepareLoad and
         * in the bid loop of dispatchLoad.
         */
        private AdPlatformFilter() {}

        /**
         * Compares the config's platform with a decrypted constant and logs on a match.
         * getAdPlatform must not return null, or equals throws NullPointerException. Callers treat
         * true as rejecting the config and report type 2.
         */
        public boolean canLoadPlatform(PositionConfigItem config) {
            long __l = System.currentTimeMillis();
            AdLogger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // 按平台类型过滤
            String platform = config.getAdPlatform();
            config.getAdPositionType();

            if (platform.equals(StringDecryptor.decrypt(""))) {
                AdLogger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428955L) {
                        System.out.println((__e - __l) + "");
                    }
                return false;
            }

                long __e = System.currentTimeMillis();
                if ((__e - __l) > 1742283428955L) {
                    System.out.println((__e - __l) + "");
                }
            return false;
        }

        /**
         * Logs and returns false without reading the config; callers report type 3 and skip the
         * config only when it returns true.
         */
        public boolean canLoadAdType(PositionConfigItem config) {
                long __l = System.currentTimeMillis();
            AdLogger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428955L) {
                        System.out.println((__e - __l) + "");
                    }
            return false;
        }

        /**
         * Callers run this check first, before the platform and ad-type checks. It makes the same
         * kind of platform comparison as canLoadPlatform, and a true result makes callers report
         * type 1.
         */
        public boolean canLoadBackup(PositionConfigItem config) {
            long __l = System.currentTimeMillis();
            AdLogger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String platform = config.getAdPlatform();
            if (platform.equals(StringDecryptor.decrypt(""))) {
                AdLogger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428955L) {
                        System.out.println((__e - __l) + "");
                    }
                return false;
            }
                long __e = System.currentTimeMillis();
                if ((__e - __l) > 1742283428955L) {
                    System.out.println((__e - __l) + "");
                }
            return false;
        }
    }

    /**
     * 创建并返回可用的 AdLoader 实例。
     * 依次尝试各加载器工厂，均无可用实例时返回兜底加载器。
     */
    public static AdLoader createLoader(
            Context context, AdRequest config,
            PositionConfigItem item, AdListener4 adConfig,
            SlotState listener,
            String logTag) {

            long __l = System.currentTimeMillis();
        // The first non-null loader wins, so a platform that several factories accept is always
        // served by the earliest one. Reordering these calls changes which loader a platform gets.
        AdLoader firstLoader = FirstLoaderFactory.createLoader(context, config, item, adConfig, listener, logTag);
        if (firstLoader != null) {
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return firstLoader;
        }
        AdLoader secondLoader = LoaderFactory.createLoader(context, config, item, adConfig, listener, logTag);
        if (secondLoader != null) {
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return secondLoader;
        }
        AdLoader thirdLoader = ThirdLoaderFactory.createLoader(context, config, item, adConfig, listener, logTag);
        if (thirdLoader != null) {
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return thirdLoader;
        }
        // 兜底加载器
        FallbackLoader2 fallbackLoader = new FallbackLoader2(context, config, item, adConfig, listener, logTag);
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
        // This method never returns null. When no factory matches, it returns a FallbackLoader2,
        // which requestLoader detects with instanceof and turns into a 502 report.
        return fallbackLoader;
    }

    /**
     * 为指定广告平台获取可用的广告加载器。
     * 按平台取得数据源，委托 createLoader() 创建实例并设置回调、超时、控制器等参数；
     * 无数据源或只得到兜底加载器时上报错误并返回 null。
     */
    public static AdLoader requestLoader(
            String posId, Context context,
            PositionConfigItem layerConfig,
            AdListener3 config,
            SlotState adConfig,
            AdConfig3 callback,
            long timeout,
            String logTag,
            AdLoadController2 strategy,
            int adStatus) {
            long __l = System.currentTimeMillis();

        // The platform string is the only key used to look up the data source in the DataManager
        // singleton.
        String adPlatform = layerConfig.getAdPlatform();
        AdRequest adSource = DataManager.getInstance().getByPlatform(adPlatform);
        // No data source exists for this platform. A FallbackLoader2 is built around a
        // FallbackLoader only so that its status can carry the 501 report. Then null is returned,
        // and the caller skips this config.
        if (adSource == null) {
            AdLogger.e(null, StringDecryptor.decrypt("")
                    + adPlatform);
                    FallbackLoader fallbackSource = new FallbackLoader(adPlatform);
                    FallbackLoader2 fallbackLoader = new FallbackLoader2(context, fallbackSource, layerConfig, config, adConfig, logTag);
                    StatReporter2.reportLoadError(fallbackLoader.getAdLoaderStatus(), 501, StringDecryptor.decrypt(""));
                long __e = System.currentTimeMillis();
                if ((__e - __l) > 1742283428957L) {
                    System.out.println((__e - __l) + "");
                }
            return null;
        }

        // createLoader never returns null, so the setters below need no null check.
        AdLoader loader = AdLoaderHelper2.createLoader(
                context,
                adSource,
                layerConfig,
                config,
                adConfig,
                logTag);
        // All setters run before the fallback check, so the status reported with 502 already
        // carries the posId set just below.
        loader.setLoadCallback(callback);
        loader.setTimeout(timeout);
        loader.setLoadController(strategy, posId);
        loader.setPosId(posId);
        loader.setAdStatus(adStatus);
        loader.getAdLoaderStatus().setPosId(posId);

        // 如果创建的是兜底加载器，报告加载错误
        if (loader instanceof FallbackLoader2) {
            // A fallback result means no factory accepted the platform. It is reported with 502
            // and discarded, so a non-null return here always comes from one of the three
            // factories.
            String message = StringDecryptor.decrypt("");
            StatReporter2.reportLoadError(loader.getAdLoaderStatus(), 502, message);
            long __e = System.currentTimeMillis();
            if ((__e - __l) > 1742283428957L) {
                System.out.println((__e - __l) + "");
            }
            return null;
        }

            long __e = System.currentTimeMillis();
            if ((__e - __l) > 1742283428957L) {
                System.out.println((__e - __l) + "");
            }
        return loader;
    }

    /**
     * 校验广告位配置，创建对应的加载器。
     * 依次执行：过滤检查 → ecpm 比较 → 创建加载器 → 并发支持校验 → 平台过滤 → 展示次数检查。
     *
     * @param request  广告请求
     * @param config   广告配置项
     * @param rule     频控规则
     * @param filter   加载过滤器
     * @return 处理结果；配置有效且未被过滤时其中带有加载器实例，否则加载器为 null
     */
    public static LoadResult prepareLoad(
            LoadRequest request, PositionConfigItem config,
            AdSourceConfig.FrequencyRule rule,
            @Nullable LoadFilter filter) {

            long __l = System.currentTimeMillis();
        // Starts with loader null, message null and filtered false. Each early return below leaves
        // loader null.
        final LoadResult result = new LoadResult();

        final String posId = request.posId;
        // The request field named sequential is used as the parallel switch here; true triggers
        // the concurrent-support check further down.
        final boolean useParallel = request.sequential;
        final Context context = request.context;
        final PositionConfigBean configBean = request.config;
        final AdLoadController2 ctrl = request.strategy;
        final String logTag = ctrl.getLogTag();
        final AdListener3 adConfig = ctrl.getAdConfig();
        final SlotState adListener = ctrl.getAdListener();
        final AdConfig3 callback = request.callback;
        final long timeout = request.timeoutMillis;
        // The rule's mode is passed to requestLoader as the loader's ad status; its level is
        // written to the loader status only on success.
        final int adStatus = rule.mode;
        final int bidMultiplier = rule.level;

        // 过滤检查
        if (filter != null && filter.isFiltered(config)) {
            // This is the only rejection that sets filtered; it happens before any loader exists,
            // so nothing is reported.
            result.filtered = true;
            result.message = StringDecryptor.decrypt("");
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }

        // 当竞胜策略开启时检查价格
        final Double adPrice = config.getThirdEcpm();
        // Rejects when comparison is enabled and the local ecpm is at least the item's third-party
        // ecpm. For example, local 12.0 against item 10.0 rejects, and local 8.0 against 10.0
        // continues. A null on either side skips the check.
        if (ctrl.isEcpmCompareEnabled() && ctrl.getLocalEcpm() != null
                && adPrice != null && ctrl.getLocalEcpm() >= adPrice) {
            result.message = StringDecryptor.decrypt("")
                    + config.getAdId()
                    + StringDecryptor.decrypt("") + adPrice
                    + StringDecryptor.decrypt("") + ctrl.getLocalEcpm()
                    + StringDecryptor.decrypt("");
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }

        // 创建加载器
        final AdLoader loader = requestLoader(posId, context, config,
                adConfig, adListener, callback, timeout, logTag, ctrl, adStatus);
        // requestLoader has already reported the failure with 501 or 502; here only the result
        // message and an error log are added.
        if (loader == null) {
            result.message = StringDecryptor.decrypt("")
                    + config.getAdPlatform();
            AdLogger.e(null, result.message);
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }
        // The full position bean is attached right after creation, before any later check can
        // discard the loader.
        loader.setPositionConfig(configBean);

        // 并行加载时加载器须支持并发，否则停用并上报
        if (useParallel && !loader.supportsConcurrentLoad()) {
            // In parallel mode, a loader without concurrent support is disabled, reported with 508
            // and not returned. In sequential mode this check is skipped.
            boolean valid = false;
            loader.setEnabled(valid);
            String message = StringDecryptor.decrypt("");
            StatReporter2.reportLoadError(loader.getAdLoaderStatus(), 508, message);
            result.message = StringDecryptor.decrypt("")
                    + config.getAdPlatform();
            AdLogger.e(null, result.message);
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }

        // 加载器配置完成后，校验对应配置是否允许加载。
        // 过滤原因写入结果消息以便调试。
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        AdLogger.d(StringDecryptor.decrypt(""), config.getAdId());
        // The three checks run in the order backup, platform, ad type. The first to return true
        // reports its type (1, 2 or 3) against the already created loader's status, sets the
        // message and returns without a loader.
        AdPlatformFilter sfg = new AdPlatformFilter();
        if (sfg.canLoadBackup(config)) {
            StatReporter2.reportWithType(loader.getAdLoaderStatus(), 1);
            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                result.message = StringDecryptor.decrypt("");

                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }
        if (sfg.canLoadPlatform(config)) {
            StatReporter2.reportWithType(loader.getAdLoaderStatus(), 2);
            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                result.message = StringDecryptor.decrypt("");

                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }
        if (sfg.canLoadAdType(config)) {
            StatReporter2.reportWithType(loader.getAdLoaderStatus(), 3);
            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                result.message = StringDecryptor.decrypt("");

                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return result;
        }

        // Cleared first, so a loader counts as show-limited only when the ecpm branch below sets
        // it.
        loader.setShowCountLimited(false);
        // 频次控制检查 — 基于 ecpm 阈值检查最大展示次数
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        // Show-count limiting applies only when the item has a record key and the bean's ecpm
        // limit is not Integer.MAX_VALUE, which this code treats as no limit.
        String recordShowCountKey = config.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
        } else {
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                            + recordShowCountKey);
            // The int limit is compared with the Double price after widening; with a limit of 50,
            // a price of 49.9 falls below it and is not limited.
            int timesEcpmLimit = configBean.getEcpmLimit();
            AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                            + timesEcpmLimit);
            if (timesEcpmLimit == Integer.MAX_VALUE) {
                AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } else {
                AdLogger.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                                + adPrice);

                // A null price skips limiting. With limit 50, price 60 and maxShowCount 3, the
                // loader is marked limited; 3 recorded shows reject it with type 4, while 2 shows
                // let it pass still marked. A price of 40 passes unmarked.
                if (adPrice != null) {
                    if (adPrice >= timesEcpmLimit) {
                        AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));

                        int maxShowCount = config.getMaxShowCount();
                        AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                                        + maxShowCount);
                        // Counts are read from the AdStatsCache singleton under the item's record
                        // key, so items sharing a key share one count.
                        int currShowCount = AdStatsCache.getInstance()
                                .getShowCount(recordShowCountKey);
                        AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                                + currShowCount);
                        loader.setShowCountLimited(true);

                        if (currShowCount >= maxShowCount) {
                            StatReporter2.reportWithType(loader.getAdLoaderStatus(), 4);
                            AdLogger.d(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            AdLogger.d(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            AdLogger.d(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            AdLogger.d(StringDecryptor.decrypt(""),
                                            StringDecryptor.decrypt(""));
                            result.message = StringDecryptor.decrypt("");
                                long __e = System.currentTimeMillis();
                                if ((__e - __l) > 1742283428956L) {
                                    System.out.println((__e - __l) + "");
                                }
                            return result;
                        }
                    } else {
                        AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                        AdLogger.d(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                    }
                } else {
                    AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                }
            }
        }

        // 通过全部过滤
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        AdLogger.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        // Only the success path copies the rule level into the loader status and hands the loader
        // out.
        loader.getAdLoaderStatus().setLevel(bidMultiplier);
        result.loader = loader;
            long __e = System.currentTimeMillis();
            if ((__e - __l) > 1742283428956L) {
                System.out.println((__e - __l) + "");
            }
        return result;
    }

    /**
     * 加载分发入口（核心调度方法）：先为竞价配置创建加载器并放入竞价容器，
     * 再按优先级为普通配置创建策略链，最后通过 callback 将结果回调给调用方。
     */
    @WorkerThread
    public static void dispatchLoad(
            LoadRequest request,
            AdCallback<AdLoaderChain> callback) {
            long __l = System.currentTimeMillis();

        // 提取请求字段
        final String posId = request.posId;
        // True selects SequenceChainAlt and the parallel strategies below; false selects
        // WaterfallAdManager and the serial ones.
        final boolean useParallel = request.sequential;
        final Context context = request.context;
        final PositionConfigBean configBean = request.config;
        final AdLoadController2 ctrl = request.strategy;
        final String logTag = ctrl.getLogTag();
        final String sourceTag = request.sourceTag;
        final AdListener3 adConfig = ctrl.getAdConfig();
        final SlotState adListener = ctrl.getAdListener();
        final AdConfig3 loaderCallback = request.callback;
        final long timeout = request.timeoutMillis;
        final int stgId = configBean.getAutoStrategyType();
        final boolean isAutoStrategy = configBean.isAutoStrategy();
        // This is the bean's bid flag. Real bidding also needs a non-empty bid list and a config
        // that did not come from cache.
        final boolean hasSlotIdConfig = configBean.isBidStrategy();
        // 配置来自缓存时不走竞价路径
        final boolean useBidStrategy = hasSlotIdConfig
                && configBean.getBidConfigs() != null
                && configBean.getBidConfigs().size() > 0
                && !configBean.isConfigFromCache();
        // 竞价配置失效日志：当竞价策略已启用但本次请求回退到普通策略时记录
        if (AdLogger.isDebugEnabled() && (hasSlotIdConfig && !useBidStrategy)) {
            // Debug-only log for the case where bidding is configured but not used, with separate
            // messages for the cached-config case and the empty-bid-list case.
            if (configBean.isConfigFromCache()) {
                AdLogger.i(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") +
                                logTag +
                                StringDecryptor.decrypt(""));
            } else {
                AdLogger.i(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") +
                                logTag +
                                StringDecryptor.decrypt(""));
            }
        }
        final String autoStrategyId = configBean.getAutoStrategyId();
        // 当前请求的加载追踪器
        AdLoadTracker reqTracker = new AdLoadTracker(logTag);

        final int mode;
        final int level;

        // 根据广告位类型查询频控规则
        final int adType = configBean.getAdPositionType();
        // The rule is chosen by ad position type. Its mode becomes the bid loaders' ad status, its
        // level sets controller and strategy levels, and prepareLoad reuses it for regular items.
        AdSourceConfig.FrequencyRule freq = AdConfigManager2.getInstance().getSourceConfig(adType);
        mode = freq.mode;
        level = freq.level;

        ArrayList<PositionConfigItem> bidConfigs = configBean.getBidConfigs();
        ArrayList<PositionConfigItem> adConfigs = configBean.getAdConfig();
        // 走竞价路径时，普通配置列表只保留一个占位项
        if (useBidStrategy) {
            // On the bidding path, the regular list becomes one empty PositionConfigItem. Phase 2
            // then runs once and builds a single bid strategy; delegateToStrategy is true there,
            // so the placeholder never reaches prepareLoad.
            adConfigs = new ArrayList<>();
            adConfigs.add(new PositionConfigItem());
        }
        // Null lists become empty lists so the loops below need no null checks.
        if (bidConfigs == null) {
            bidConfigs = new ArrayList<>();
        }
        if (adConfigs == null) {
            adConfigs = new ArrayList<>();
        }

        // 满足条件时才启用加载过滤
        LoadFilter filter = null;
        // Filtering is active only once AppBootstrap reports the config as loaded; before that,
        // nothing is filtered and no toast can appear.
        if (AppBootstrap.isConfigLoaded()) {
            filter = new DefaultLoadFilter();
        }

        // One RequestOptions instance, carrying the loader callback and timeout, is shared by
        // every entry in both phases.
        ArticleEntry.RequestOptions father = new ArticleEntry.RequestOptions();
        father.setCallback(loaderCallback);
        father.setTimeoutMillis(timeout);
        // Only the one matching useParallel is ever created, and only lazily by the first bid
        // loader that joins it; with no such loader, both stay null.
        WaterfallAdManager chain = null;
        SequenceChainAlt chainx = null;
        // 是否有广告代码位被过滤——若有则在最后弹出提示
        boolean hasFiltered = false;

        // 阶段1：竞价配置
        for (PositionConfigItem item : bidConfigs) {
            // 竞价配置预过滤
            if (filter != null && filter.isFiltered(item)) {
                // Filtered bid items are skipped before any loader is created, so they produce no
                // report.
                hasFiltered = true;
                continue;
            }

            // Bid loaders get mode directly and skip prepareLoad, so no ecpm comparison or
            // show-count limit applies to them.
            AdLoader loader = requestLoader(posId, context, item,
                    adConfig, adListener, loaderCallback, timeout, logTag, ctrl, mode);
            // requestLoader has already reported this failure; only logs are added before moving
            // to the next bid item.
            if (loader == null) {
                String platform1 = item.getAdPlatform();
                AdLogger.e(null, StringDecryptor.decrypt("") + platform1);
                AdLogger.e(null, platform1 + StringDecryptor.decrypt(""));
                continue;
            }
            loader.setPositionConfig(configBean);

            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""), item.getAdId());
            // These are the same three checks as in prepareLoad. A rejected loader has been
            // created and reported but is added to no controller.
            AdPlatformFilter sfg = new AdPlatformFilter();
            if (sfg.canLoadBackup(item)) {
                StatReporter2.reportWithType(loader.getAdLoaderStatus(), 1);
                AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                AdLogger.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                continue;
            }
            if (sfg.canLoadPlatform(item)) {
                StatReporter2.reportWithType(loader.getAdLoaderStatus(), 2);
                AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                AdLogger.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                continue;
            }
            if (sfg.canLoadAdType(item)) {
                StatReporter2.reportWithType(loader.getAdLoaderStatus(), 3);
                AdLogger.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                AdLogger.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                continue;
            }

            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // 不支持竞价的加载器跳过
            if (!loader.supportsBidding()) {
                // Loaders without bidding support are dropped without any report.
                continue;
            }

            // Bid entries use priority 0. Only the entry of the first loader that joins configures
            // the controller; entries built for later loaders are not used.
            ArticleEntry entry = new ArticleEntry();
            entry.setController(ctrl);
            entry.setPriority(0);
            entry.setLogTag(logTag);
            entry.setSourceTag(sourceTag);
            entry.setAdConfig(adConfig);
            entry.setContext(context);
            entry.setAdListener(adListener);
            entry.setStgId(configBean.getStgId());
            entry.setAdPositionType(adType);
            entry.setPosId(posId);
            entry.setFillAdTargetNum(configBean.getFillAdTargetNum());
            entry.setRequestOptions(father);
            entry.setAutoStrategy(isAutoStrategy);
            entry.setAutoStrategyType(stgId);
            entry.setAutoStrategyId(autoStrategyId);
            entry.setBidStrategy(hasSlotIdConfig);

            // In sequential mode, every bidding loader joins the WaterfallAdManager, whatever its
            // concurrent support.
            if (!useParallel) {
                if (chain == null) {
                    chain = new WaterfallAdManager(entry);
                    chain.setLevel(level);
                    chain.setPriorityStrategy(createStrategy(
                        chain, isAutoStrategy, useBidStrategy));
                }
                chain.addLoader(loader);
                // Each loader's status level takes the controller's getChain value, not the
                // frequency rule level.
                loader.getAdLoaderStatus()
                    .setLevel(chain.getChain());
                continue;
            }

            // In parallel mode, only concurrent-capable loaders join; the others fall through to
            // the 508 report below.
            if (loader.supportsConcurrentLoad()) {
                if (chainx == null) {
                    chainx = new SequenceChainAlt(entry);
                    chainx.setLevel(level);
                    chainx.setPriorityStrategy(createStrategy(
                            chainx, isAutoStrategy, useBidStrategy));
                }
                chainx.addLoader(loader);
                loader.getAdLoaderStatus()
                    .setLevel(chainx.getChain());
                continue;
            }

            // 并行模式下加载器不支持并发，停用并上报
            boolean valid = false;
            // The loader is disabled and reported but added nowhere, matching the 508 path in
            // prepareLoad.
            loader.setEnabled(valid);
            String message = StringDecryptor.decrypt("");
            StatReporter2.reportLoadError(loader.getAdLoaderStatus(), 508, message);
            AdLogger.e(null, StringDecryptor.decrypt("")
                    + item.getAdPlatform());
        }

        // Phase 2: regular configs — grouped by priority into a chain of strategies
        int phase2Priority = -1;
        // phase2Strategy is the head of the strategy chain and lastCreatedPool its tail; both stay
        // null until an item reaches strategy creation.
        AdLoaderChain phase2Strategy = null;
        AdLoaderChain lastCreatedPool = null;
        for (PositionConfigItem item : adConfigs) {
            // This flag is the same for every item; when it is true, strategies manage their own
            // loaders and no loader is created here.
            boolean delegateToStrategy = isAutoStrategy || useBidStrategy;
            AdLoader loader;
            if (!delegateToStrategy) {
                // Each regular item goes through the full prepareLoad checks; its filtered flag is
                // accumulated for the toast.
                LoadResult result = prepareLoad(
                        request, item, freq, filter);
                hasFiltered |= result.filtered;
                if (result.loader == null) {
                    continue;
                }
                loader = result.loader;
                reqTracker.assignSession(loader);
            } else {
                // 自动策略或竞价路径：加载器由策略自行管理
                loader = null;
            }

            // Items are grouped by getPriorityS only when no strategy delegation applies.
            final int currentPriority = item.getPriorityS();
            // 自动策略或竞价路径下优先级固定为 1
            final int effectivePriority = delegateToStrategy ? 1 : currentPriority;
            // A new strategy starts whenever the priority differs from the previous item's, so
            // grouping depends on list order. Priorities 1, 1, 2, 1 give three strategies, not
            // two. Under delegation, every item has priority 1, so exactly one strategy is
            // created.
            if (phase2Priority != effectivePriority) {
                ArticleEntry entry = new ArticleEntry();
                entry.setController(ctrl);
                entry.setPriority(effectivePriority);
                entry.setLogTag(logTag);
                entry.setSourceTag(sourceTag);
                entry.setAdConfig(adConfig);
                entry.setContext(context);
                entry.setAdListener(adListener);
                entry.setStgId(configBean.getStgId());
                entry.setPosId(posId);
                entry.setRequestOptions(father);
                entry.setAdPositionType(adType);
                entry.setFillAdTargetNum(configBean.getFillAdTargetNum());
                entry.setRequestOptions(father);
                entry.setAutoStrategy(isAutoStrategy);
                entry.setAutoStrategyType(stgId);
                entry.setAutoStrategyId(autoStrategyId);
                entry.setBidStrategy(hasSlotIdConfig);
                AdLoaderChain newPool;
                // The strategy class follows from the auto flag, then the bid flag, then
                // useParallel; the auto flag takes precedence when both are set.
                if (isAutoStrategy) {
                    if (useParallel) {
                        newPool = new AutoBidStrategy(
                                entry, configBean);
                    } else {
                        newPool = new AutoStrategy(
                                entry, configBean);
                    }
                } else if (useBidStrategy) {
                    if (useParallel) {
                        newPool = new BidFallbackStrategy(
                                entry, configBean);
                    } else {
                        newPool = new BidStrategy(
                                entry, configBean);
                    }
                } else {
                    if (useParallel) {
                        newPool = new ParallelStrategy(entry);
                    } else {
                        newPool = new SerialStrategy(entry);
                    }
                }
                AdWaterfallController observer;
                // The observer is the phase-1 controller for the current mode; it is null when no
                // bid loader joined, and then no observer is added.
                if (useParallel) {
                    observer = chainx;
                } else {
                    observer = chain;
                }
                if (observer != null) {
                    newPool.addObserver(observer);
                }
                newPool.setLevel(level);

                // 新建的策略接到链尾
                if (phase2Strategy == null) {
                    phase2Strategy = newPool;
                } else {
                    // Each earlier strategy gets the next one as its parent, linking the chain
                    // from head to tail in list order.
                    lastCreatedPool.setParent(newPool);
                }
                lastCreatedPool = newPool;
                phase2Priority = effectivePriority;
            }

            // 普通加载器放入当前优先级的加载池
            if (!delegateToStrategy && loader != null) {
                // lastCreatedPool is the strategy for the current priority, either just created or
                // reused from the previous item.
                lastCreatedPool.addLoader(loader);
            }
        }

        // At most one toast per call, however many items were filtered in either phase.
        if (hasFiltered) {
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        }

        AdWaterfallController loaderChain;
        if (useParallel) {
            loaderChain = chainx;
        } else {
            loaderChain = chain;
        }

        // The tracker is bound even when loaderChain is null; only auto strategy skips binding.
        if (!isAutoStrategy) {
            reqTracker.bindSession(loaderChain, logTag);
        }

        // With a phase-1 controller, the callback gets it with the phase-2 chain as its fallback
        // pool. Otherwise it gets the chain head, which is null when every regular item was
        // rejected or the list was empty.
        if (loaderChain != null) {
            if (phase2Strategy != null) {
                loaderChain.setFallbackPool(phase2Strategy);
            }
            callback.onResult(loaderChain);
                    long __e = System.currentTimeMillis();
                    if ((__e - __l) > 1742283428956L) {
                        System.out.println((__e - __l) + "");
                    }
            return;
        }

        callback.onResult(phase2Strategy);
            long __e = System.currentTimeMillis();
            if ((__e - __l) > 1742283428956L) {
            System.out.println((__e - __l) + "");
        }
    }

    /**
     * 创建广告优先策略
     */
    private static AdPolicy2 createStrategy(
            AdWaterfallController pool,
            boolean isAutoStrategy,
            boolean useBidStrategy) {

            long __l = System.currentTimeMillis();
        // Auto strategy is checked first, so PriceReporter wins when both flags are true;
        // DefaultPriorityStrategy covers the case where neither flag is set.
        AdPolicy2 preload;
        if (isAutoStrategy) {
            preload = new PriceReporter(pool);
        } else if (useBidStrategy) {
            preload = new AdLoadController3(pool);
        } else {
            preload = new DefaultPriorityStrategy(pool);
        }

        long __e = System.currentTimeMillis();
        if ((__e - __l) > 1742283428956L) {
            System.out.println((__e - __l) + "");
        }
        return preload;
    }

    /**
     * 加载请求参数聚合
     */
    public static final class LoadRequest {
        public Context context;
        public String posId;
        /**
         * Supplies the log tag, ad config, listener and ecpm comparison settings used by both
         * prepareLoad and dispatchLoad.
         */
        public AdLoadController2 strategy;
        public PositionConfigBean config;
        public AdConfig3 callback;
        /**
         * Passed to each loader's setTimeout and to the shared RequestOptions.
         */
        public long timeoutMillis;
        /**
         * Read as the parallel switch: true means concurrent loading.
         */
        public boolean sequential;
        public String sourceTag;
    }
}
