package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class AdBidResult extends BaseAdConfig {
    public static final int BID_TYPE_1 = 1;
    public static final int BID_TYPE_0 = 0;
    public static final int BID_TYPE_4 = 4;
    public static final int BID_TYPE_2 = 2;
    public static final int LOAD_MODE_1 = 1;
    public static final int LOAD_MODE_4 = 4;
    public static final int BID_TYPE_3 = 3;
    public static final int LOAD_MODE_2 = 2;
    public static final int SHOW_STATE_1 = 1;
    public static final int LOAD_MODE_0 = 0;
    public static final int SHOW_STATE_2 = 2;
    public static final int CACHE_LEVEL_1 = 1;
    public static final int LOAD_MODE_3 = 3;
    public static final int SHOW_STATE_3 = 3;
    public static final int SHOW_STATE_0 = 0;
    public static final int SHOW_STATE_4 = 4;
    /**
     * Negative, so it cannot collide with the positive retry levels.
     */
    public static final int RETRY_LEVEL_NONE = -1;
    public static final int CACHE_LEVEL_2 = 2;
    public static final int RETRY_LEVEL_1 = 1;
    public static final int CACHE_LEVEL_4 = 4;
    public static final int CACHE_LEVEL_3 = 3;
    public static final int RETRY_LEVEL_2 = 2;
    /**
     * Each code is decoded once at class initialisation. State and cache codes with the same
     * encoded input, such as STATE_CODE_FIRST and CACHE_CODE_FIRST, decode from the same string.
     */
    public static final String STATE_CODE_FIRST = StringDecoder.decode("AA==");
    public static final String STATE_CODE_SECOND = StringDecoder.decode("AQ==");
    public static final String STATE_CODE_THIRD = StringDecoder.decode("Aw==");
    public static final String STATE_CODE_FOURTH = StringDecoder.decode("Ag==");
    public static final String STATE_CODE_FIFTH = StringDecoder.decode("BQ==");
    public static final String STATE_CODE_SIXTH = StringDecoder.decode("BA==");
    public static final String STATE_CODE_SEVENTH = StringDecoder.decode("Bw==");
    public static final String STATE_CODE_EIGHTH = StringDecoder.decode("Bg==");
    public static final String CACHE_CODE_FIRST = StringDecoder.decode("AA==");
    public static final String CACHE_CODE_SECOND = StringDecoder.decode("AQ==");
    public static final String CACHE_CODE_THIRD = StringDecoder.decode("Aw==");
    public static final String CACHE_CODE_FOURTH = StringDecoder.decode("Ag==");
    public static final String SCENE_TAG_FIRST = StringDecoder.decode("UgdD");
    public static final String SCENE_TAG_SECOND = StringDecoder.decode("QgdD");
    public static final String SCENE_TAG_THIRD = StringDecoder.decode("UgdT");
    private String stgId;
    private List<String> adSourceList;
    private String stgName;
    private int ecpmLimit;
    private String crowdId;
    private int showLimit;
    private int autoStrategyType;
    private int loadMode;
    private String moduleId;
    private String moduleName;
    private String useLocalStgReason;
    private String predictId;
    private String sourceId;
    private String sourceName;
    private String placementId;
    private String adType;
    private String sessionId;
    private int priority;
    private long loadStartTime;
    private long loadEndTime;
    private String errorCode;
    private String errorMessage;
    private String sceneId;
    private int bidType;
    private boolean configFromCache;
    private String sdkVersion;
    private String appId;
    private String pageName;
    /**
     * Null means the bid outcome is not yet known; callers must check for null before unboxing.
     */
    private Boolean bidSuccess;
    private boolean usePresetCache;
    private String requestId;
    private String trackId;
    private String adStyle;
    private long showTime;
    @Deprecated
    private String legacyPosId;
    private String ecpmLevel;
    private String bidToken;
    private String groupId;
    private long clickTime;
    private int showCount;
    private int clickCount;
    private String channel;
    private String title;
    private double ecpm;
    private String description;
    private int loadStatus;
    private String imageUrl;
    private int showStatus;
    private Long expireTime;
    private double bidPrice;
    private long requestTime;
    private String iconUrl;
    private double floorPrice;
    private String adPlatform;
    private double winPrice;
    private int retryCount;
    private String ecpmType;
    private boolean algStrategy;
    private String materialId;
    private int cacheCount;
    private String videoUrl;
    private String landingUrl;
    private String packageName;
    private String appName;
    private Double predictEcpm;
    private String strategyVersion;
    private boolean biddingAd;
    private String loadFailReason;
    private int loadOrder;
    private String showFailReason;
    private String reportId;
    private List<String> clickTrackUrls;
    private int fillCount;
    private JSONObject extraParams;
    private String bidResult;
    private String cacheKey;
    private Double secondPrice;
    private long cacheTime;
    private boolean cached;
    private String sourceType;
    private boolean preload;
    private String abTestId;
    private String userGroup;
    private String lossReason;
    private String winnerSource;
    private int adCount;
    private long fillTime;
    private String renderType;
    private String templateId;
    private String deepLink;
    private Boolean showSuccess;
    private Boolean clicked;
    private String reportExtra;
    private int positionIndex;
    private int strategyIndex;
    private boolean timeout;
    private String unitId;
    private double ratio;
    private String positionTag;
    private String extraInfo;
    private int layer;
    /**
     * A value of -1 here and in the fields below marks the value as not yet set.
     */
    private long validTime = -1L;
    private double minEcpm = -1.0;
    private double maxEcpm = -1.0;
    private double avgEcpm = -1.0;
    private double targetEcpm = -1.0;
    private int maxRetry = 0;
    /**
     * Starts at Integer.MAX_VALUE so an index never set compares greater than any set one.
     */
    private int index = Integer.MAX_VALUE;
    private int expiredSeconds = -1;
    private int hitIndex = -1;
    /**
     * Null means neither enabled nor disabled has been decided, which is distinct from false.
     */
    private Boolean enabled = null;
    /**
     * Read once per instance at construction, so an instance keeps the switch state from its
     * creation time.
     */
    private boolean id4 = AdContextProvider.isAdSwitchOn();

    /**
     * Builds an instance from the given position config.
     */
    public static AdBidResult fromPositionConfig(PositionConfigBean positionConfigBean) {
        // Start stamp; it is overwritten at the end with the elapsed milliseconds of the copy,
        // e.g. start 1000 and end 1003 give 3.
        long detailTime = System.currentTimeMillis();
        AdBidResult bidAdBean = new AdBidResult();

        bidAdBean.setCpAdPosId(positionConfigBean.getCpAdPosId());
        bidAdBean.setVAdPosId(positionConfigBean.getVAdPosId());
        bidAdBean.setVadPosName(positionConfigBean.getVadPosName());
        bidAdBean.setAdPosName(positionConfigBean.getAdPosName());
        bidAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        bidAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        bidAdBean.setTag2(positionConfigBean.getStgId());
        bidAdBean.setPrefix(positionConfigBean.getStgName());
        bidAdBean.setAlias(positionConfigBean.getCrowdId());
        bidAdBean.setCode(positionConfigBean.getModuleId());
        bidAdBean.setDisplayName(positionConfigBean.getModuleName());
        bidAdBean.configValue(positionConfigBean.getEcpmLimit());
        bidAdBean.setMode2(positionConfigBean.getShowLimit());
        bidAdBean.setVisible(positionConfigBean.isConfigFromCache());
        bidAdBean.setActive(positionConfigBean.isUsePresetCache());
        bidAdBean.setSource(positionConfigBean.getUseLocalStgReason());
        bidAdBean.setAlgStrategy(positionConfigBean.isAlgStrategy());
        bidAdBean.setScores(positionConfigBean.getPredictEcpmMap());
        bidAdBean.setHost(positionConfigBean.getPredictId());
        bidAdBean.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        // The same auto strategy type goes to both setAutoStrategyType and setPosition2, so both
        // must change together.
        bidAdBean.setPosition2(positionConfigBean.getAutoStrategyType());
        detailTime = System.currentTimeMillis() - detailTime;
        // The print runs only when the elapsed milliseconds exceed this constant.
        if (detailTime > 1742283429033L) {
            System.out.println(detailTime + "ms)");
        }
        return bidAdBean;
    }
}
