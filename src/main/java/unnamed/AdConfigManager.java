/*
 * Keeps one in-memory ad configuration and answers ad-availability queries from it. init puts an
 * empty AdConfig in place at once, then a ThreadUtil task swaps in what AdConfigRepo loads, so
 * queries made before that finishes read the placeholder. A channel string is turned into a
 * position type, first through AdConfigCache and then by scanning each position's channel list.
 * Position checks also consult QhEnvChecker and ConfigManager. requestAd gives an available result
 * only for type 5 while an MMKV flag is unset and FeatureFlags.enabled is true; recordAction with
 * behaviour 5 sets that flag.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * 广告配置管理类
 * 对外统一入口，封装所有广告相关的配置操作
 */
public class AdConfigManager implements IAdConfig {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * 是否开启调试模式（默认关闭）
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 存储键：类型为5的行为是否已记录
     */
    private static final String KEY_SHOWN = StringDecryptor.decrypt("");

    /**
     * Created on the first getInstance call and then reused by every later call.
     */
    private static IAdConfig sInstance;

    /**
     * Returns the shared instance, creating it if needed; the trailing elapsed-time check prints
     * only when the measured duration exceeds the fixed constant.
     */
    public static IAdConfig getInstance() {
        final long t1 = System.currentTimeMillis();
        if (sInstance == null) {
            sInstance = new AdConfigManager();
        }
        IAdConfig instance = sInstance;
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return instance;
    }

    /**
     * 缓存的广告配置，使用volatile保证可见性
     * volatile使得对象引用的修改立即对所有线程可见
     */
    private volatile AdConfig config;
    /**
     * Source of the persisted configuration, read only by loadConfig.
     */
    private final AdConfigRepo repo = new AdConfigRepo();

    /**
     * 初始化广告配置
     * 先置为空配置，再通过ThreadUtil从AdConfigRepo加载配置
     *
     * @param context 应用上下文
     */
    @Override
    public void init(Context context) {
        final long t1 = System.currentTimeMillis();
        /**
         * 记录初始化开始时间
         */
        long start = System.currentTimeMillis();
        // Setting a placeholder before scheduling the load gives readers a non-null config while
        // the background task runs, instead of whatever was there before.
        config = new AdConfig();
        // The load runs asynchronously, so init returns before config holds the repository data,
        // and callers get no completion signal.
        ThreadUtil.execute(() -> loadConfig(context, start));
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 从AdConfigRepo中读取广告配置
     *
     * @param context   应用上下文
     * @param startTime 初始化开始时间
     */
    private void loadConfig(Context context, long startTime) {
        final long t1 = System.currentTimeMillis();
        /**
         * 从AdConfigRepo读取保存的配置对象
         */
        config = repo.load(context);
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 判断指定广告位是否可用
     * 检查总开关和具体广告位开关
     *
     * @param adPositionType 广告位类型ID
     * @return true表示广告可用，false表示不可用
     */
    private boolean canShow(int adPositionType) {
        final long t1 = System.currentTimeMillis();
        /**
         * 检查总开关和具体广告位开关
         */
        boolean result;
        // The master switch is checked here and again inside isPositionValid, which also applies
        // the environment gate. Example: enabled with a type 5 position gives canShow(5) true
        // unless that gate blocks.
        if (config != null && config.enabled) {
            result = isPositionValid(adPositionType);
        } else {
            result = false;
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 根据广告位类型ID查找对应的广告位配置
     *
     * @param adPositionType 广告位类型ID
     * @return 找到的广告位配置，未找到返回空对象
     */
    private AdConfig.AdPosition findPosition(int adPositionType) {
        final long t1 = System.currentTimeMillis();
        /**
         * 遍历广告位列表，根据类型ID匹配
         */
        AdConfig.AdPosition result;
        // A missing or disabled config skips the scan and falls through to the default object
        // below.
        if (config == null || !config.enabled) {
            result = null;
        } else {
            result = null;
            // The first position with a matching type wins, so a duplicate type later in the list
            // is never returned.
            for (AdConfig.AdPosition position : config.positions) {
                if (adPositionType == position.type) {
                    result = position;
                    break;
                }
            }
        }
        if (result == null) {
            // findPosition never returns null: no match yields a freshly built default AdPosition.
            result = new AdConfig.AdPosition();
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 判断指定广告位是否有效（存在且总开关开启）
     *
     * @param adPositionType 广告位类型ID
     * @return true表示有效，false表示无效
     */
    private boolean isPositionValid(int adPositionType) {
        final long t1 = System.currentTimeMillis();
        /**
         * 先检查环境限制，再遍历广告位列表查找匹配项
         */
        boolean result;
        // This blocks every position only when the checker reports invalid and the cache flag is
        // on together; if either one is false, the normal lookup runs.
        if ((!QhEnvChecker.checker.isValid() && ConfigManager.getInstanceLazy().isCacheEnabled())) {
            result = false;
        } else if (config != null && config.enabled) {
            result = false;
            // Only whether some position has this type matters here; its other fields are not
            // inspected.
            for (AdConfig.AdPosition position : config.positions) {
                if (adPositionType == position.type) {
                    result = true;
                    break;
                }
            }
        } else {
            result = false;
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 根据渠道键获取广告位类型ID
     * 优先从缓存获取，再遍历配置查找
     *
     * @param channel 渠道标识
     * @return 广告位类型ID，未找到返回0
     */
    private int getPositionType(String channel) {
        final long t1 = System.currentTimeMillis();
        /**
         * 优先从AdConfigCache获取广告位配置
         */
        PositionConfigBean position = AdConfigCache.getPositionConfig(channel);
        int result;
        if (position != null) {
            result = position.getAdPositionType();
        } else {
            if (config != null && config.enabled) {
                /**
                 * 遍历广告位列表，检查渠道是否在支持列表中，取第一个匹配项
                 */
                result = 0;
                // The labelled break leaves both loops at the first matching channel. Positions
                // earlier in the list take precedence, and with no match the result stays 0.
                search:
                for (AdConfig.AdPosition item : config.positions) {
                    List<String> channels = item.channels;
                    // Positions without a channel list are skipped rather than treated as matches.
                    if (channels != null) {
                        for (String positionChannel : channels) {
                            if (positionChannel.equals(channel)) {
                                result = item.type;
                                break search;
                            }
                        }
                    }
                }
            } else {
                result = 0;
            }
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 判断是否为首次展示
     * 通过MMKV保存的记录来判断，同时受FeatureFlags.enabled控制
     *
     * @param channel 渠道标识
     * @return true表示首次展示，false表示已展示过
     */
    private boolean isFirstShow(String channel) {
        final long t1 = System.currentTimeMillis();
        boolean result;
        /**
         * 根据MMKV中的记录判断
         */
        MMKV mmkv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        // Once recorded, the result is false regardless of FeatureFlags.enabled.
        if (mmkv.getBoolean(KEY_SHOWN, false)) {
            result = false;
        } else {
            /**
             * 未记录过时由FeatureFlags.enabled决定
             */
            result = FeatureFlags.enabled;
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 检查广告配置是否有效
     * 对外接口，供外部判断广告是否可展示
     *
     * @param channel 渠道或广告位标识
     * @return true表示广告有效可展示，false表示无效
     */
    @Override
    public boolean isAdEnabled(String channel) {
        final long t1 = System.currentTimeMillis();
        /**
         * 获取广告位类型并检查是否可展示
         */
        boolean result = canShow(getPositionType(channel));
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 请求广告配置
     * 根据渠道和位置ID获取对应的广告数据
     *
     * @param channel    渠道标识
     * @param positionId 广告位ID
     * @return 广告结果，包含是否可用的标识
     */
    @NonNull
    @Override
    public AdResult getAdConfig(String channel, int positionId) {
        final long t1 = System.currentTimeMillis();
        /**
         * 广告位ID为0时根据渠道查找广告位类型
         */
        if (positionId == 0) {
            positionId = getPositionType(channel);
        }
        /**
         * 检查广告位是否有效
         */
        AdResult result;
        if (isPositionValid(positionId)) {
            // findPosition scans the list again; since isPositionValid just matched this type, it
            // normally returns that configured position.
            AdConfig.AdPosition position = findPosition(positionId);
            result = position.toResult(true);
        } else {
            // Invalid positions get an explicitly unavailable result, never null, matching the
            // NonNull contract.
            result = new AdResult();
            result.available = false;
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }

    /**
     * 记录广告行为
     * 行为类型为5时，在MMKV中标记已记录
     *
     * @param channel  渠道标识
     * @param behaviour 行为类型
     */
    @Override
    public void recordAction(String channel, int behaviour) {
        final long t1 = System.currentTimeMillis();
        /**
         * 行为类型为5时，保存记录
         */
        if (behaviour == 5) {
            MMKV p = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
            p.putBoolean(KEY_SHOWN, true);
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 申请广告资源
     * 综合判断广告是否可展示，并返回对应的广告位配置
     *
     * @param channel 渠道标识
     * @param send    是否发送
     * @return 广告结果对象
     */
    @NonNull
    @Override
    public AdResult requestAd(String channel, boolean send) {
        final long t1 = System.currentTimeMillis();
        /**
         * 初始化广告结果，默认不可用
         */
        AdResult result = new AdResult();
        result.available = false;
        /**
         * 发送标记为false时记录日志并返回
         */
        if (!send) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channel + StringDecryptor.decrypt(""));
            final long t0 = System.currentTimeMillis() - t1;
            if (t0 > 1742283428758L) {
                System.out.println(t0 + "");
            }
            return result;
        }
        /**
         * 三个条件都满足才返回广告位配置：
         * 1. 广告位类型为5
         * 2. 是首次展示
         * 3. 广告位可用
         */
        int positionType = getPositionType(channel);
        // Example: a channel mapped to type 5, with the flag unset, FeatureFlags.enabled true and
        // an enabled config listing type 5, yields an available result. After
        // recordAction(channel, 5), isFirstShow turns false and the same call returns unavailable.
        // requestAd itself never sets the flag.
        boolean fullScreen = positionType == 5;
        boolean firstShown = isFirstShow(channel);
        boolean canShow = canShow(positionType);
        if (fullScreen && firstShown && canShow) {
            /**
             * 满足条件时获取对应广告位配置
             */
            AdConfig.AdPosition position = findPosition(positionType);
            result = position.toResult(true);
        }
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283428758L) {
            System.out.println(t0 + "");
        }
        return result;
    }
}
