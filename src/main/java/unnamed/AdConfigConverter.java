/*
 * Converts two kinds of protobuf server responses into the app's own config objects.
 * buildGlobalConfig turns a global response into an AdConfig2, and toPositionConfigBean turns a
 * single position's response into a PositionConfigBean. Each public method copies scalar fields
 * directly and hands nested messages and repeated lists to private static helpers. Those helpers
 * build new objects, keep no state and return null when given null. No call order is required; the
 * class holds no shared state, so each call is independent.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless holder of static converters; nothing is instantiated or cached, so every call builds
 * fresh result objects.
 */
public class AdConfigConverter {

    /**
     * 构建全局频控配置实体类
     *
     * @param resp 服务器返回实体类
     * @return 全局频控配置实体类
     */
    public static AdConfig2 buildGlobalConfig(GlobalConfigBeanPb.Resp resp) {
        // A null response gives a null config, so callers must check for null before reading
        // fields.
        if (resp == null) {
            return null;
        }
        AdConfig2 adConfig2 = new AdConfig2();
        adConfig2.encodedSourceConfigs = resp.getAppSourceConfig();
        adConfig2.userMustang = resp.getUserMustang();
        adConfig2.projectId = resp.getProjectId();
        // The three price values are turned into text with String.valueOf, because AdConfig2 keeps
        // them as strings while the protobuf getters return numbers.
        adConfig2.wiPrice = String.valueOf(resp.getWiPrice());
        adConfig2.newVersionWinPrice = String.valueOf(resp.getNewVersionWinPrice());
        adConfig2.faPrice = String.valueOf(resp.getFaPrice());
        adConfig2.uploadRate = resp.getUploadRate();
        adConfig2.uploadMissPositionList = resp.getUploadMissPositionList_2();
        adConfig2.blockList = resp.getClosePositionListList_2();
        adConfig2.filterEventList = resp.getFilterEventListList_2();
        adConfig2.bidCacheTime = resp.getBidCacheTime();
        // Each nested message or list goes through its own helper; the helpers return null for a
        // null argument and otherwise a newly built list or object.
        adConfig2.frequencyRules = convertPositionAdTypeConfigs(resp.getPositionAdTypeConfigsList());
        adConfig2.impressionLimits = convertImpressionLimits(resp.getImpressionLimitsList());
        adConfig2.configData = convertAdReqFreqConfig(resp.getAdReqFreqConfigDto());
        // The same pool converter builds both rules (from the base pool list) and groups (from the
        // high pool list), so both end up as PoolItem lists with the same shape.
        adConfig2.rules = convertPoolConfigs(resp.getBasePoolConfigListList());
        adConfig2.groups = convertPoolConfigs(resp.getHighPoolConfigListList());
        adConfig2.ip = resp.getIp();
        adConfig2.ksMediaId = resp.getKsMediaId();
        adConfig2.riskShowEcpm = convertRiskShow(resp.getRiskShowEcpm());
        adConfig2.bidCacheLimit = resp.getBidCacheLimit();
        adConfig2.presetStrategyTimeout = resp.getPresetStrategyTimeout();
        adConfig2.waterfallDropNum = resp.getWaterfallDropNum();
        adConfig2.waterfallParallelNum = convertWaterfallParallel(resp.getWaterfallParallelNum());
        // Logging only happens once AppBootstrap reports that config is loaded, and it runs on
        // ThreadUtil so that serializing the whole config with fastjson stays off the caller's
        // thread; the returned object is the same instance the lambda serializes.
        if (AppBootstrap.isConfigLoaded()) {
            ThreadUtil.execute(() -> AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(adConfig2)));
        }
        return adConfig2;
    }

    /**
     * 转换 PositionAdTypeConfig 配置项
     * @param pbPositionAdTypeConfigs 服务器返回实体类 PositionAdTypeConfig 集合
     *
     */
    private static List<AdConfig2.FrequencyRule> convertPositionAdTypeConfigs(List<GlobalConfigBeanPb.PositionAdTypeConfig> pbPositionAdTypeConfigs) {
        if (pbPositionAdTypeConfigs == null) {
            return null;
        }
        // Output order follows input order, one FrequencyRule per server entry with no
        // de-duplication.
        List<AdConfig2.FrequencyRule> frequencyRules = new ArrayList<>();
        for (GlobalConfigBeanPb.PositionAdTypeConfig config : pbPositionAdTypeConfigs) {
            AdConfig2.FrequencyRule rule = AdConfig2.FrequencyRule.create();
            try {
                // The server sends adType as a string; any non-numeric value is rethrown
                // unchecked, which aborts buildGlobalConfig for the whole response, not just this
                // rule.
                rule.adType = Integer.parseInt(config.getAdType());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
            // Zero or negative expire and over times are ignored, so the rule keeps whatever
            // FrequencyRule.create() gave it. A server value of 0 does not overwrite that, while
            // 30 does.
            if (config.getExpireTime() > 0) {
                rule.expireTime = config.getExpireTime();
            }
            if (config.getOverTime() > 0) {
                rule.overTime = config.getOverTime();
            }
            frequencyRules.add(rule);
        }
        return frequencyRules;
    }

    /**
     * Maps each platform limit into a generic ConfigItem: limitedBidding becomes enabled,
     * limitedPlatform becomes key and limitedTime becomes timeout. It is called only from
     * convertImpressionLimits.
     */
    private static List<AdConfig2.ConfigItem> convertPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> platformLimits) {
        if (platformLimits == null) {
            return null;
        }
        List<AdConfig2.ConfigItem> configItems = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformLimitVO vo : platformLimits) {
            AdConfig2.ConfigItem item = new AdConfig2.ConfigItem();
            item.enabled = vo.getLimitedBidding();
            item.key = vo.getLimitedPlatform();
            item.timeout = vo.getLimitedTime();
            configItems.add(item);
        }
        return configItems;
    }

    /**
     * Copies the per-platform parallel request counts field by field into a ConfigEntry;
     * elsePlatformParallelNum covers platforms without a dedicated field.
     */
    private static AdConfig2.ConfigEntry convertWaterfallParallel(GlobalConfigBeanPb.WaterfallParallel waterfallParallel) {
        if (waterfallParallel == null) {
            return null;
        }
        AdConfig2.ConfigEntry entry = new AdConfig2.ConfigEntry();
        entry.csjParallelNum = waterfallParallel.getCsjParallelNum();
        entry.gdtParallelNum = waterfallParallel.getGdtParallelNum();
        entry.baiduParallelNum = waterfallParallel.getBaiduParallelNum();
        entry.ksParallelNum = waterfallParallel.getKsParallelNum();
        entry.elsePlatformParallelNum = waterfallParallel.getElsePlatformParallelNum();
        return entry;
    }

    private static List<AdConfig2.PoolItem> convertPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> poolConfigs) {
        if (poolConfigs == null) {
            return null;
        }
        List<AdConfig2.PoolItem> poolItems = new ArrayList<>();
        for (GlobalConfigBeanPb.PoolConfig item : poolConfigs) {
            AdConfig2.PoolItem poolItem = new AdConfig2.PoolItem();
            // The server's adType is stored as positionType, and the position id list is assigned
            // as the same list object returned by the getter, with no copy made.
            poolItem.positionType = item.getAdType();
            poolItem.poolId = item.getPoolId();
            poolItem.ids = item.getPositionIdList_2();
            poolItems.add(poolItem);
        }
        return poolItems;
    }

    /**
     * Only riskEcpm is carried over into the SplashSetting.
     */
    private static AdConfig2.SplashSetting convertRiskShow(GlobalConfigBeanPb.RiskShowVo riskShowEcpm) {
        if (riskShowEcpm == null) {
            return null;
        }
        AdConfig2.SplashSetting splashSetting = new AdConfig2.SplashSetting();
        splashSetting.riskEcpm = riskShowEcpm.getRiskEcpm();
        return splashSetting;
    }

    /**
     * 转换 AdRuleConfig 配置项
     * @param adRuleConfig 服务器返回实体类的 AdRuleConfig 配置项
     * @return 转换后的 PositionConfigItem 配置项
     */
    private static PositionConfigBean.PositionConfigItem convertAdRuleConfig(AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig) {
        // Only the elements of the configs lists pass through here, so this null check guards the
        // helper's contract.
        if (adRuleConfig == null) {
            return null;
        }
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // Empty strings, which are the usual protobuf default for unset fields, are skipped so the
        // item's own defaults stay in place; the same applies to adStyle when it is 0.
        if (!TextUtils.isEmpty(adRuleConfig.getAdId())) {
            item.setAdId(adRuleConfig.getAdId());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdName())) {
            item.setAdName(adRuleConfig.getAdName());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdPlatform())) {
            item.setAdPlatform(adRuleConfig.getAdPlatform());
        }

        if (adRuleConfig.getAdStyle() != 0) {
            item.setAdStyle(adRuleConfig.getAdStyle());
        }
        // Unlike the guarded fields above, these values are copied even when they are 0 or false.
        item.setAdType(adRuleConfig.getAdType());
        if (!TextUtils.isEmpty(adRuleConfig.getAdTypeName())) {
            item.setAdTypeName(adRuleConfig.getAdTypeName());
        }
        item.setOpenShare(adRuleConfig.getOpenShare());
        // The names differ between the two models: outSort goes to priorityS, inSort goes to
        // weightL and ecpm goes to thirdEcpm.
        item.setPriorityS(adRuleConfig.getOutSort());
        item.setProperty(adRuleConfig.getProperty());
        item.setRevealEcpm(adRuleConfig.getRevealEcpm());
        item.setShakeStatus(adRuleConfig.getShakeStatus());
        item.setThirdEcpm(adRuleConfig.getEcpm()); // 第三方 ecpm
        item.setUseIcon(adRuleConfig.getUseIcon()); // 是否使用 icon
        item.setWeightL(adRuleConfig.getInSort());
        return item;
    }

    /**
     * 转换高价未展曝光配置
     * @param highPriceUnShowRecycleFields 服务器返回实体类高价未展曝光配置
     * @return 转换后的高价未展曝光配置
     */
    private static List<AdConfig2.HighPriceField> convertHighPriceFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> highPriceUnShowRecycleFields) {
        if (highPriceUnShowRecycleFields == null) {
            return null;
        }
        List<AdConfig2.HighPriceField> highPriceFields = new ArrayList<>();
        for (GlobalConfigBeanPb.HighPriceUnShowRecycleField field : highPriceUnShowRecycleFields) {
            AdConfig2.HighPriceField highPriceField = new AdConfig2.HighPriceField();
            // The server's ecpm is cast to double for the HighPriceField.
            highPriceField.ecpm = (double) field.getEcpm();
            highPriceField.positionType = field.getPositionType();
            highPriceFields.add(highPriceField);
        }
        return highPriceFields;
    }

    private static List<AdConfig2.ConfigGroup> convertImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> impressionLimits) {
        if (impressionLimits == null) {
            return null;
        }
        List<AdConfig2.ConfigGroup> configGroups = new ArrayList<>();
        for (GlobalConfigBeanPb.ImpressionLimitVO vo : impressionLimits) {
            AdConfig2.ConfigGroup group = new AdConfig2.ConfigGroup();
            // The numeric position type becomes the group key as text, so a value of 3 gives the
            // key "3". Each group's items come from that entry's platform limits.
            group.key = String.valueOf(vo.getAdPositionType());
            group.items = convertPlatformLimits(vo.getPlatformLimitsList());
            configGroups.add(group);
        }
        return configGroups;
    }

    /**
     * 将广告配置响应对象转换为广告位配置对象。
     *
     * @param adConfigResp 广告配置响应对象，包含所有广告配置信息的原始数据。
     * @return 广告位配置对象
     */
    public static PositionConfigBean toPositionConfigBean(AdConfigProto.AdConfigResp adConfigResp) {
        // A null response gives a null bean.
        if (adConfigResp == null) {
            return null;
        }

        PositionConfigBean positionConfigBean = new PositionConfigBean();

        // 配置所有的ad列表参数
        if (adConfigResp.getConfigsList() != null && adConfigResp.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItemList = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : adConfigResp.getConfigsList()) {
                PositionConfigBean.PositionConfigItem positionConfigItem = convertAdRuleConfig(adRuleConfig);
                // The list keeps the server's order, so list position lines up with the configs
                // entries.
                positionConfigItemList.add(positionConfigItem);
            } // 全部ad列表参数
            positionConfigBean.setAdConfig(positionConfigItemList);
        }

        // 所属广告位类型
        positionConfigBean.setAdPositionType(adConfigResp.getAdPositionType());

        // 广告位类型，比如激励视频广告位
        if (!TextUtils.isEmpty(adConfigResp.getAdPositionTypeName())) {
            positionConfigBean.setAdPositionTypeName(adConfigResp.getAdPositionTypeName());
        }

        // 广告位名字
        if (!TextUtils.isEmpty(adConfigResp.getAdPosName())) {
            positionConfigBean.setAdPosName(adConfigResp.getAdPosName());
        }

        // 人群id
        if (!TextUtils.isEmpty(adConfigResp.getCrowdId())) {
            // The same crowdId is written to both audienceId here and crowdId further down, so the
            // two bean fields always agree.
            positionConfigBean.setAudienceId(adConfigResp.getCrowdId());
        }

        // 竞价参数设置
        if (adConfigResp.getBidConfigsList() != null && adConfigResp.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> bidConfigItems = new ArrayList<>();
            // Bid configs use the same converter as the ad list, so both lists hold
            // PositionConfigItem instances built the same way.
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : adConfigResp.getBidConfigsList()) {
                PositionConfigBean.PositionConfigItem bidConfigItem = convertAdRuleConfig(adRuleConfig);
                bidConfigItems.add(bidConfigItem);
            }
            positionConfigBean.setBidConfigs(bidConfigItems);
        }

        // 无缓存是否请求自推
        positionConfigBean.setCacheEmptyAutoPush(adConfigResp.getCacheAfterShow());

        // 有缓存是否请求竞价
        positionConfigBean.setCacheNotEmptyAutoBidding(adConfigResp.getPriceRatioStatus());

        // 第三方广告位id
        if (!TextUtils.isEmpty(adConfigResp.getCpAdPosId())) {
            positionConfigBean.setCpAdPosId(adConfigResp.getCpAdPosId());
        }

        // 广告位id
        positionConfigBean.setAdPosId(adConfigResp.getAdPosId());

        // 人群id
        if (!TextUtils.isEmpty(adConfigResp.getCrowdId())) {
            positionConfigBean.setCrowdId(adConfigResp.getCrowdId());
        }

        // 开关是否使用缓存
        positionConfigBean.setEnableCache(adConfigResp.getSupportCacheStatus());

        // 是否允许加入高价池
        positionConfigBean.setEnableCacheHighEcpmAdPool(adConfigResp.getHighStatus());

        // 间隔时间
        positionConfigBean.setIntervalTime((int) adConfigResp.getIntervalTime());

        // 限制广告id
        if (adConfigResp.getLimitAdIdList_2() != null && adConfigResp.getLimitAdIdList_2().size() > 0) {
            // Both limit lists are copied into new ArrayLists, so the bean gets its own list
            // objects that can change without touching the protobuf message. They are set only
            // when non-empty.
            positionConfigBean.setLimitAdId(new ArrayList<>(adConfigResp.getLimitAdIdList_2()));
        }

        // 限制广告平台
        if (adConfigResp.getLimitPlatformList_2() != null && adConfigResp.getLimitPlatformList_2().size() > 0) {
            positionConfigBean.setLimitPlatform(new ArrayList<>(adConfigResp.getLimitPlatformList_2()));
        }

        // 限制stgId
        if (!TextUtils.isEmpty(adConfigResp.getLimitStg())) {
            positionConfigBean.setLimitStg(adConfigResp.getLimitStg());
        }

        // 所属模块id
        if (adConfigResp.getModuleId() != 0) {
            // Module id 0 is treated as unset; any other value is stored as text, so 42 becomes
            // "42".
            positionConfigBean.setModuleId(String.valueOf(adConfigResp.getModuleId()));
        }

        // 所属模块名字
        if (!TextUtils.isEmpty(adConfigResp.getModuleName())) {
            positionConfigBean.setModuleName(adConfigResp.getModuleName());
        }

        // 开启静音
        positionConfigBean.setMuted(adConfigResp.getMuted());

        // 策略id
        if (!TextUtils.isEmpty(adConfigResp.getStgId())) {
            positionConfigBean.setStgId(adConfigResp.getStgId());
        }

        // 策略名字
        if (!TextUtils.isEmpty(adConfigResp.getStgName())) {
            positionConfigBean.setStgName(adConfigResp.getStgName());
        }

        positionConfigBean.setUsePreStg(adConfigResp.getUsePreStg());

        if (!TextUtils.isEmpty(adConfigResp.getVrAdPosId())) {
            // The vr fields go into setters with different casing (setVAdPosId, setVadPosName);
            // both are skipped when empty.
            positionConfigBean.setVAdPosId(adConfigResp.getVrAdPosId());
        }

        if (!TextUtils.isEmpty(adConfigResp.getVrAdPosName())) {
            positionConfigBean.setVadPosName(adConfigResp.getVrAdPosName());
        }

        // 点位使用的算法
        positionConfigBean.setAlgStrategy(adConfigResp.getAlgStrategy());

        // 预估ecpm映射
        if (adConfigResp.getPredictEcpmMapMap() != null && adConfigResp.getPredictEcpmMapCount() > 0) {
            positionConfigBean.setPredictEcpmMap(new HashMap<>(adConfigResp.getPredictEcpmMapMap()));
        }

        // 预估id
        positionConfigBean.setPredictId(adConfigResp.getPredictId());

        // 填充广告目标数量，至少为1
        positionConfigBean.setFillAdTargetNum(Math.max(1, adConfigResp.getFillAdTargetNum()));

        // 竞价展示目标ecpm
        positionConfigBean.setBidEcpmLimit(adConfigResp.getBidShowTargetEcpm());

        // 策略人群类型
        positionConfigBean.setAutoStrategyType(adConfigResp.getStrategyAudienceType());

        // 自动策略id
        positionConfigBean.setAutoStrategyId(adConfigResp.getAutoStrategyId());

        positionConfigBean.setIp(adConfigResp.getIp());

        // 实时竞价策略类型
        positionConfigBean.setBidStrategyType(adConfigResp.getRealTimeBidType());
        return positionConfigBean;
    }

    /**
     * 转换 adReqFreqConfigDto 配置项
     * @param adReqFreqConfigDto 服务器返回实体类的 AdReqFreqConfigDto 配置项
     * @return 转换后的请求频控配置项
     */
    private static AdConfig2.AdConfigData convertAdReqFreqConfig(GlobalConfigBeanPb.AdReqFreqConfigDto adReqFreqConfigDto) {
        // A missing request-frequency block leaves configData null in the global config.
        if (adReqFreqConfigDto == null) {
            return null;
        }
        AdConfig2.AdConfigData data = new AdConfig2.AdConfigData();
        data.fillSkipRate = adReqFreqConfigDto.getFillSkipRate();
        // Each repeated field is copied into a new ArrayList, so the data object owns its lists.
        data.fillAudienceList = new ArrayList<>(adReqFreqConfigDto.getFillAudienceList_2());
        data.freqTime = adReqFreqConfigDto.getFreqTime();
        data.freqAdIdCeil = adReqFreqConfigDto.getFreqAdIdCeil();
        // shareEcpm is cast to double to fit the AdConfigData field.
        data.shareEcpm = (double) adReqFreqConfigDto.getShareEcpm();
        data.shareStatus = adReqFreqConfigDto.getShareStatus();
        data.mergeStatus = adReqFreqConfigDto.getMergeStatus();
        data.firstUnshowRecycleStatus = adReqFreqConfigDto.getFirstUnshowRecycleStatus();
        // High-price entries are converted one by one, with their ecpm widened to double.
        data.highPriceUnShowRecycleFields = convertHighPriceFields(adReqFreqConfigDto.getHighPriceUnShowRecycleFieldsList());
        data.highPriceCacheTime = adReqFreqConfigDto.getHighPriceCacheTime();
        data.highPriceBackendNotify = adReqFreqConfigDto.getHighPriceBackendNotify();
        data.highPriceUnshowRecycleStatus = adReqFreqConfigDto.getHighPriceUnshowRecycleStatus();
        data.bidCacheStatus = adReqFreqConfigDto.getBidCacheStatus();

        // The unused share-pool list is set only when the server sent entries; otherwise the field
        // keeps its default from AdConfigData.
        if(adReqFreqConfigDto.getUnusedSharePoolPositionListCount() > 0){
            data.unusedSharePoolPositionList = new ArrayList<>(adReqFreqConfigDto.getUnusedSharePoolPositionListList_2());
        }
        data.clientBid = adReqFreqConfigDto.getClientBid();
        // This helper returns null for an empty list as well as for null, so repeatNotShowConfigs
        // is never an empty list.
        data.repeatNotShowConfigs = convertRepeatNotShowConfigs(adReqFreqConfigDto.getAdReqRepeatNotShowConfigListList());
        data.clientBidPlatforms = new ArrayList<>(adReqFreqConfigDto.getClientBidPlatformsList_2());
        data.replaceToMeteor = adReqFreqConfigDto.getReplaceToMeteor();
        return data;
    }

    private static List<AdConfig2.AdConfigItem> convertRepeatNotShowConfigs(List<GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto> pbDtos) {
        // Unlike the other list converters, an empty input gives null here rather than an empty
        // list, so callers see null both when the field is absent and when it is empty.
        if (pbDtos == null || pbDtos.size() == 0) {
            return null;
        }
        List<AdConfig2.AdConfigItem> configItems = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto item : pbDtos) {
            AdConfig2.AdConfigItem configItem = new AdConfig2.AdConfigItem();
            configItem.limitBid = item.getLimitBid();
            configItem.platform = item.getPlatform();
            // Each item gets its own copy of the position type list.
            configItem.adPositionTypeList = new ArrayList<>(item.getAdPositionTypeListList());
            configItems.add(configItem);
        }
        return configItems;
    }
}
