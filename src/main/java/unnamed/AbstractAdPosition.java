/*
 * Decides whether an ad position should start loading its configured platforms, and reports the
 * outcome to the callback registered on the controller. isCancelled calls tryLoadAd. If tryLoadAd
 * cannot run the load yet, it queues a timed wait on AdScheduler and stores a placeholder
 * adResult. Otherwise it defers to the superclass. loadAd sends loadability to the callback,
 * builds a platform map from positionConfig, passes it to loadPlatforms and sets loadStarted,
 * which stops later tryLoadAd calls from starting another load. reset later reports adResult
 * through onPreloadResult. Each method measures its own elapsed wall time and prints it only when
 * it exceeds a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象广告加载基类
 */
public abstract class AbstractAdPosition extends AdLoadController {

    /**
     * Built once per instance. Field initializers run after the superclass constructor returns, so
     * baseTag already holds whatever the superclass set.
     */
    public final String positionTag = StringDecoder.decode("")
            + baseTag;
    /**
     * Kept for createPlatformMap, which tolerates it being null.
     */
    public final PositionConfigBean positionConfig;
    /**
     * Stays null until isCancelled stores a placeholder; reset passes whatever it holds, null
     * included, to onPreloadResult.
     */
    public AdRequests.AdPlatformResult adResult;

    /**
     * 构造抽象广告加载类
     *
     * @param behaviorConfig 广告行为配置
     * @param positionConfig 广告位配置
     */
    public AbstractAdPosition(ArticleEntry behaviorConfig, PositionConfigBean positionConfig) {
        super(behaviorConfig, positionConfig);
        this.adTag = StringDecoder.decode("");
        this.positionConfig = positionConfig;
        // adTag must be assigned before it is registered, otherwise the list would receive the old
        // value.
        adListManager.add(adTag);

        // Created last so it sees this instance with positionConfig set; isLoadable() is evaluated
        // once, here.
        this.adSource = new AdRequestLoader(this, positionConfig, behaviorConfig, isLoadable());
    }

    /**
     * Runs as the BooleanCallback target, either directly from tryLoadAd or after the scheduled
     * wait. Loadability comes from AdRequests.checkLoadable for this adType, positionId and
     * strategy.
     */
    private void loadAd(Boolean loadable) {
        long time1 = System.currentTimeMillis();

        applyState(AdRequests.checkLoadable(adType, positionId,
                getStrategy()));

        // 按配置加载广告平台
        Map<String, Double> platformMap = createPlatformMap();
        loadPlatforms(platformMap, this);
        // Set only after the platforms were handed off; tryLoadAd checks this flag to avoid a
        // second load.
        this.loadStarted = true;

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

    }

    /**
     * Wraps the deferred path so that the load callback runs first and release follows it.
     */
    private void notifyResult(BooleanCallback next, Boolean aBoolean) {
        long time1 = System.currentTimeMillis();

        next.onResult(aBoolean);
        release();

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

    }

    /**
     * Without a registered callback the state is simply dropped.
     */
    private void applyState(boolean finalLoadable) {
        long time1 = System.currentTimeMillis();
        if (getCallback() != null) {
            getCallback().onLoadable(requestKey, finalLoadable);
        }
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

    }

    /**
     * 根据可加载广告位配置创建要加载广告平台
     *
     * @return 广告平台组
     */
    private Map<String, Double> createPlatformMap() {
        // Every configured platform gets the starting weight 0.0. For example, a config listing
        // platforms A, B, A gives {A=0.0, B=0.0}, because duplicates collapse to one key. A null
        // config or null list gives an empty map, so loadPlatforms receives no platforms.
        long time1 = System.currentTimeMillis();

        Map<String, Double> platformMap = new HashMap<>();
        // 广告位配置及其平台列表不为空
        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem adPlatformBean : positionConfig.getAdConfig()) {
                platformMap.put(adPlatformBean.getAdPlatform(), 0.0);
            }
        }

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

        return platformMap;
    }

    @Override
    public void destroy() {
        long time1 = System.currentTimeMillis();
        super.destroy();
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }
    }

    @Override
    public boolean isPreloadable() {
        long time1 = System.currentTimeMillis();

        // With no recorded results there is nothing blocking a preload, so the answer is true.
        if (platformResults == null || platformResults.size() == 0) {
            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1742283428933L) {
                System.out.println((time2 - time1) + "");
            }

            return true;
        }

        boolean contains = false;
        for (AdRequests.AdPlatformResult item : platformResults.values()) {
            if (item != null) {
                contains = true;
                break;
            }
        }
        // True only when every stored result is null. For example, {x=null, y=r} gives false,
        // while {x=null} gives true with a warning.
        boolean result = !contains;

        if (result) {
            AdLogger.warn(logTag, StringDecoder.decode(""));
        }

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

        return result;
    }

    @Override
    public void release() {
        long time1 = System.currentTimeMillis();
        super.release();
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }
    }

    /**
     * 根据广告位配置加载广告位<br>
     *
     * @return 是否转入异步等待广告配置
     */
    public boolean tryLoadAd() {
        // Returns true only when the load was queued to wait for the ad config. It returns false
        // when the load ran immediately or when the guard below skipped it.
        long time1 = System.currentTimeMillis();

        boolean result = false;
        // Only an enabled position with loadType 1 that has not already started loading proceeds.
        if (!isDisabled()
                && loadType == 1
                && !loadStarted) {
            AdLogger.info(logTag, positionName + StringDecoder.decode(""));

            BooleanCallback bc = (BooleanCallback<Boolean>) this::loadAd;

            Catalog adConfig = AdConfigCache.loadAdConfig();
            // Either a cached config exists or the scheduler is ready, so waiting would not help.
            // The callback runs now and receives whether a config was found.
            if (adConfig != null || AdScheduler.getInstance().isReady()) {// 广告配置加载完成，回调执行

                bc.onResult(adConfig != null);

                long time2 = System.currentTimeMillis();
                if (time2 - time1 > 1742283428933L) {
                    System.out.println((time2 - time1) + "");
                }

                return false;
            } else {
                // The deferred path goes through notifyResult, so release runs after the load
                // callback.
                BooleanCallback next = (BooleanCallback<Boolean>) b -> notifyResult(bc, b);
                TimedResult timedResult = new TimedResult<>(new CallbackWrapper<>(next), 60, Boolean.FALSE);
                // Removes the entry from the scheduler once it finishes, so the scheduler does not
                // keep it.
                timedResult.setFinishAction(() -> {
                    long time3 = System.currentTimeMillis();
                    AdScheduler.getInstance().remove(timedResult);
                    long time4 = System.currentTimeMillis();
                    if (time4 - time3 > 1742283428933L) {
                        System.out.println((time4 - time3) + "");
                    }
                });

                // 异步等待广告配置
                AdScheduler.getInstance().add(timedResult);
                result = true;

                long time5 = System.currentTimeMillis();
                if (time5 - time1 > 1742283428933L) {
                    System.out.println((time5 - time1) + "");
                }

                return result;
            }
        }

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }

        return result;
    }

    @Override
    public String getTag() {
        long time1 = System.currentTimeMillis();

        String tag = positionTag;

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }
        return tag;
    }

    @Override
    public void reset() {
        long time1 = System.currentTimeMillis();
        if (getCallback() != null) {
            getCallback().onPreloadResult(requestKey, adResult);
        }
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428933L) {
            System.out.println((time2 - time1) + "");
        }
    }

    @Override
    public boolean isCancelled() {
        long time1 = System.currentTimeMillis();

        // A queued load yields a placeholder result with zero values for positionId and reports
        // cancellation. Otherwise the superclass decides.
        if (tryLoadAd()) {
            adResult = AdRequests.AdPlatformResult.create(positionId, 0.0, 0.0,
                    StringDecoder.decode(""));

            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1742283428933L) {
                System.out.println((time2 - time1) + "");
            }
            return true;
        } else {
            boolean result = super.isCancelled();
            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1742283428933L) {
                System.out.println((time2 - time1) + "");
            }
            return result;
        }

    }
}
