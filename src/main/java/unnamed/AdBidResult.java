/*
 * Holds the state of one ad bid and its position config as a large mutable record. It is filled
 * through setters, from a PositionConfigBean by fromPositionConfig, or by copying another instance
 * with duplicate. Many accessors read or write a field whose name differs from their own, so a
 * value stored through one method shows only through the getters that share its field. equals,
 * hashCode and toString work through getters, some declared in BaseAdConfig. Most methods time
 * themselves with System.currentTimeMillis and print only past a fixed threshold, which never
 * changes what they return.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseAdConfig, whose getters and setters the factory, equals, hashCode, toString and
 * duplicate call next to the ones declared here. Fields declared in this class hide any same-named
 * base fields for code written in this class.
 */
public class AdBidResult extends BaseAdConfig {
    /**
     * The BID_TYPE, LOAD_MODE and SHOW_STATE groups each run 0 to 4, CACHE_LEVEL runs 1 to 4 and
     * RETRY_LEVEL holds -1, 1 and 2. The groups are interleaved and share values, so a stored int
     * cannot say which group it came from. For example, 3 matches BID_TYPE_3, LOAD_MODE_3,
     * SHOW_STATE_3 and CACHE_LEVEL_3.
     */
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
    public static final int RETRY_LEVEL_NONE = -1;
    public static final int CACHE_LEVEL_2 = 2;
    public static final int RETRY_LEVEL_1 = 1;
    public static final int CACHE_LEVEL_4 = 4;
    public static final int CACHE_LEVEL_3 = 3;
    public static final int RETRY_LEVEL_2 = 2;
    /**
     * Each string constant is produced once, when the class is initialised, so an unchecked
     * exception thrown inside decode surfaces as ExceptionInInitializerError on the first use of
     * AdBidResult. The four CACHE_CODE constants pass the same arguments as the first four
     * STATE_CODE constants.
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
    /**
     * The SCENE_TAG arguments reappear further down in constants built with
     * StringDecryptor.decrypt or StringDecoder.decrypt instead of StringDecoder.decode. Equal
     * arguments therefore do not by themselves mean equal values across those groups.
     */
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
     * These fields start at -1, -1.0, 0 or Integer.MAX_VALUE rather than at Java's zero default.
     * Code that tests them against zero will not treat a freshly built instance as zero.
     */
    private long validTime = -1L;
    private double minEcpm = -1.0;
    private double maxEcpm = -1.0;
    private double avgEcpm = -1.0;
    private double targetEcpm = -1.0;
    private int maxRetry = 0;
    private int index = Integer.MAX_VALUE;
    private int expiredSeconds = -1;
    private int hitIndex = -1;
    /**
     * enabled is a boxed Boolean that starts at null. setEnabled2 autoboxes into it, and isVisible
     * reads it with Boolean.TRUE.equals, so null and false both read as not visible.
     */
    private Boolean enabled = null;
    /**
     * Evaluated once per construction, in field declaration order, so the value reflects the
     * global switch at the moment new AdBidResult() runs. flagC and adSwitchOn further down are
     * captured the same way by separate calls, so a switch change during construction could leave
     * them different.
     */
    private boolean id4 = AdConfigManager2.isAdSwitchOn();

    /**
     * Builds an instance from the given position config.
     */
    public static AdBidResult fromPositionConfig(PositionConfigBean positionConfigBean) {
        // Takes the timestamp before any copying, so the elapsed time checked at the end covers
        // every getter and setter call. A null positionConfigBean throws NullPointerException at
        // the first getter.
        long detailTime = System.currentTimeMillis();
        AdBidResult bidAdBean = new AdBidResult();

        bidAdBean.setCpAdPosId(positionConfigBean.getCpAdPosId());
        bidAdBean.setVAdPosId(positionConfigBean.getVAdPosId());
        bidAdBean.setVadPosName(positionConfigBean.getVadPosName());
        bidAdBean.setAdPosName(positionConfigBean.getAdPosName());
        bidAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        bidAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        // From here several config values land in fields named differently from the config
        // getters. The strategy name goes to prefix (getPrefix), the crowd id to alias (getAlias),
        // the module id to code (getCode) and the module name to displayName4 (getDisplayName and
        // getDisplayName4).
        bidAdBean.setTag2(positionConfigBean.getStgId());
        bidAdBean.setPrefix(positionConfigBean.getStgName());
        bidAdBean.setAlias(positionConfigBean.getCrowdId());
        bidAdBean.setCode(positionConfigBean.getModuleId());
        bidAdBean.setDisplayName(positionConfigBean.getModuleName());
        // configValue stores the ecpm limit in ecpmLimit. setMode2 stores the show limit in
        // attemptCount, which getMode returns and which equals and hashCode compare through
        // getMode.
        bidAdBean.configValue(positionConfigBean.getEcpmLimit());
        bidAdBean.setMode2(positionConfigBean.getShowLimit());
        // The two cache flags go into fields read under other names. Config-from-cache goes to
        // deleted, read by isExpanded, and use-preset-cache goes to dirty, read by isDirty.
        // Callers must use those getters to see them.
        bidAdBean.setVisible(positionConfigBean.isConfigFromCache());
        bidAdBean.setActive(positionConfigBean.isUsePresetCache());
        bidAdBean.setSource(positionConfigBean.getUseLocalStgReason());
        bidAdBean.setAlgStrategy(positionConfigBean.isAlgStrategy());
        bidAdBean.setScores(positionConfigBean.getPredictEcpmMap());
        // The predict id lands in buildLabel, the same field setBuildLabel writes and getHost
        // reads.
        bidAdBean.setHost(positionConfigBean.getPredictId());
        // Both calls write autoStrategyType with the same value. The field ends up holding the
        // config's auto strategy type whichever call runs last.
        bidAdBean.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        bidAdBean.setPosition2(positionConfigBean.getAutoStrategyType());
        // detailTime is reused to hold the elapsed milliseconds. The print below fires only when
        // that exceeds the fixed constant, and it does not affect the returned object.
        detailTime = System.currentTimeMillis() - detailTime;
        if (detailTime > 1742283429033L) {
            System.out.println(detailTime + "ms)");
        }
        return bidAdBean;
    }

    /**
     * The CONFIG_FLAG constants repeat the values -1 through 4 under many names. C, F and P are
     * all 4, and E, I, R, A and L are all 1, so a stored flag value cannot tell which constant set
     * it.
     */
    public static final int CONFIG_FLAG_C = 4;
    public static final int CONFIG_FLAG_E = 1;
    public static final int CONFIG_FLAG_F = 4;
    public static final int CONFIG_FLAG_G = 3;
    public static final int CONFIG_FLAG_H = 2;
    public static final int CONFIG_FLAG_I = 1;
    public static final int CONFIG_FLAG_J = 0;
    public static final int CONFIG_FLAG_K = 2;
    public static final int CONFIG_FLAG_M = 3;
    public static final int CONFIG_FLAG_O = 0;
    public static final int CONFIG_FLAG_P = 4;
    public static final int CONFIG_FLAG_NONE = -1;
    public static final int CONFIG_FLAG_R = 1;
    public static final int CONFIG_FLAG_T = 3;
    public static final int CONFIG_FLAG_U = 2;

    public static final String PRIMARY_LITERAL = StringDecryptor.decrypt("Ag==");
    public static final String SECONDARY_LITERAL = StringDecryptor.decrypt("QgdD");
    public static final String TERTIARY_LITERAL = StringDecryptor.decrypt("UgdT");

    /**
     * Several of these fields have accessors under other names. active is written by setLoaded and
     * read by isLoaded. createdAt is written by setEndTime and read by getEndTime and
     * getRemainingTime. title is read by getTitle3, while getTitle reads badge.
     */
    private String name;
    private List<String> keywords;
    private int count;
    private String text;
    private String message;
    private String remark;
    private String comment;
    private String note;
    private String hint;
    private String detail;
    private String body;
    private String value;
    private int rank;
    private long createdAt;
    private long updatedAt;
    private String status;
    private String mode;
    private String kind;
    private boolean active;
    private String format;
    private String prefix;
    private String marker;
    private Boolean confirmed;
    private boolean hidden;
    private String reference;
    private String identifier;
    private long publishedAt;
    private String origin;
    private String target;
    private String scope;
    private long elapsed;
    private int width;
    private int height;
    private String style;
    private String theme;
    private int size;
    private String region;
    private int state;
    private Long quota;
    private double price;
    private long revision;
    private String locale;
    private String group;
    private String section;
    private boolean pinned;
    private int type;
    private String topic;
    private String subject;
    private String heading;
    private String banner;
    private Double discount;
    private String link;
    private boolean muted;
    private String address;
    private int step;
    private String uri;
    private String brand;
    private List<String> entries;
    private int slot;
    private JSONObject payload;
    private String vendor;
    private String provider;
    private long serial;
    private boolean selected;
    private String platform;
    private String device;
    private String model;
    private String extension;
    private int tier;
    private long checkpoint;
    private String slug;
    private String memo;
    private String excerpt;
    private Boolean approved;
    private String payloadText;
    private int round;
    private int page;
    private String rawData;
    private String footer;
    private String header;
    /**
     * cutoff and threshold start at -1. getThreshold returns threshold and hashCode folds its
     * bits, so an untouched instance contributes the bit pattern of -1.0, not of 0.0.
     */
    private long cutoff = -1L;
    private double threshold = -1.0;

    /**
     * Compares in a fixed order and returns at the first mismatch: identity, type, the other
     * object's isCompatible(this), super.equals, then one getter pair after another. Asking the
     * other object rather than this one makes the result fail from both sides when a subclass
     * narrows isCompatible. Every early exit still runs the timing check before returning.
     */
    @Override
    public boolean equals(final Object o) {
        final long __t = System.currentTimeMillis();
        final long __dt;
        boolean __ok = true;
        // The same reference returns true at once without calling any getter, so an object always
        // equals itself even if a later getter would throw.
        __ok = (o == this);
        if (__ok) {
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // instanceof is false for null, so equals(null) returns false here, before any cast
        // happens.
        __ok = (o instanceof AdBidResult);
        if (!__ok) {
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        final AdBidResult adBidResult = (AdBidResult) o;
        // isCompatible is called on the other object with this as the argument. For two plain
        // AdBidResult instances it is always true, because isCompatible only tests instanceof
        // AdBidResult.
        if (!adBidResult.isCompatible(this)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // super.equals covers the state held in BaseAdConfig. The checks below run only once it
        // agrees.
        if (!super.equals(o)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Primitive int and long values are compared with != directly, so no boxing happens.
        // getOffset reads countD, the field setOffset2 writes.
        if (this.getOffset() != adBidResult.getOffset()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getStartTime reads startTimestamp, which starts at -1. getStartTime2 further down reads
        // consumed instead.
        if (this.getStartTime() != adBidResult.getStartTime()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Object values are compared so that two nulls match, a null against a non-null value does
        // not, and otherwise equals on this side decides.
        if ((this.getAuthorName() == null) ? (adBidResult.getAuthorName() != null)
                : !this.getAuthorName().equals(adBidResult.getAuthorName())) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getQuality reads countA, the same field getPosition reads at a later step, so
        // setPosition affects both checks.
        if (this.getQuality() != adBidResult.getQuality()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getSortOrder() != adBidResult.getSortOrder()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getPort() != adBidResult.getPort()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getConsumed reads consumed, the same field getStartTime2 returns, and setStartTime2
        // writes it.
        if (this.getConsumed() != adBidResult.getConsumed()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Doubles are compared with Double.compare rather than ==, so two NaN values count as
        // equal and 0.0 differs from -0.0. Rates of 0.0 and -0.0, for example, make equals return
        // false here.
        if (Double.compare(this.getFactor(), adBidResult.getFactor()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getRate(), adBidResult.getRate()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getEndTime reads createdAt, written by setEndTime. getExpireTime below reads the
        // separate endTime field.
        if (this.getEndTime() != adBidResult.getEndTime()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getCapacity() != adBidResult.getCapacity()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getStartTime2() != adBidResult.getStartTime2()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getExpireTime() != adBidResult.getExpireTime()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getDeadline() != adBidResult.getDeadline()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getCounter() != adBidResult.getCounter()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getTitleRatio(), adBidResult.getTitleRatio()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getRatio2(), adBidResult.getRatio2()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getPageCount() != adBidResult.getPageCount()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isDirty reads dirty, which setActive writes. Two objects that differ only in the value
        // passed to setActive are unequal here.
        if (this.isDirty() != adBidResult.isDirty()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getLimit() != adBidResult.getLimit()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getTimestamp() != adBidResult.getTimestamp()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getProgress(), adBidResult.getProgress()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getAccuracy(), adBidResult.getAccuracy()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isReady reads isEnabledG, written by setSelected.
        if (this.isReady() != adBidResult.isReady()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isVisible is Boolean.TRUE.equals(enabled). An instance whose enabled is null and one
        // whose enabled is false therefore compare equal at this step.
        if (this.isVisible() != adBidResult.isVisible()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getStage reads stage, written by setStage and copied by duplicate.
        if (this.getStage() != adBidResult.getStage()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getRetryDelay() != adBidResult.getRetryDelay()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getCount3() != adBidResult.getCount3()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isExpanded reads deleted, written by setVisible and, through fromPositionConfig, by the
        // config-from-cache flag.
        if (this.isExpanded() != adBidResult.isExpanded()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isEnabled consults AdConfigManager2.isAdSwitchOn() at call time. While the switch is off
        // both sides return false and this step always passes, so the same pair can compare
        // differently as the global switch changes.
        if (this.isEnabled() != adBidResult.isEnabled()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.isArchived() != adBidResult.isArchived()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // isLoaded reads active, written by setLoaded, not by setActive.
        if (this.isLoaded() != adBidResult.isLoaded()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getLevel() != adBidResult.getLevel()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getAttempts() != adBidResult.getAttempts()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getVersion() != adBidResult.getVersion()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getInterval() != adBidResult.getInterval()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getDuration returns the boxed total field. setDuration(long) writes total, while
        // setDuration(int) writes the separate duration field that this check does not see.
        if ((this.getDuration() == null) ? (adBidResult.getDuration() != null)
                : !this.getDuration().equals(adBidResult.getDuration())) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getSequence() != adBidResult.getSequence()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getScale2(), adBidResult.getScale2()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getLabelF(), adBidResult.getLabelF()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if ((this.getCode() == null) ? (adBidResult.getCode() != null)
                : !this.getCode().equals(adBidResult.getCode())) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getPageIndex reads retryCount, the field setOffset3 and setRetryCount write.
        if (this.getPageIndex() != adBidResult.getPageIndex()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getCount2() != adBidResult.getCount2()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getPosition() != adBidResult.getPosition()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getPriority() != adBidResult.getPriority()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (Double.compare(this.getRatio3(), adBidResult.getRatio3()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getFlags() != adBidResult.getFlags()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getSpeed reads ratioK, which setSpeed writes and which starts at -1.0.
        if (Double.compare(this.getSpeed(), adBidResult.getSpeed()) != 0) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getMode reads attemptCount, set by setMode2 and filled from the show limit in
        // fromPositionConfig.
        if (this.getMode() != adBidResult.getMode()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // The remaining boxed and String values share two Object locals that are reassigned before
        // each check. Null handling is the same as for the earlier reference checks.
        Object o2 = this.getTotal();
        Object o3 = adBidResult.getTotal();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getHiddenScore();
        o3 = adBidResult.getHiddenScore();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getFlagged();
        o3 = adBidResult.getFlagged();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDescriptionFlag();
        o3 = adBidResult.getDescriptionFlag();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getEnabled reads enabledFlag, written by setFlag. That field is independent of the
        // enabled field behind isVisible.
        o2 = this.getEnabled();
        o3 = adBidResult.getEnabled();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // getWeight reads ratioF, which setWeight and the boxed overload setRate(Double) both
        // write.
        o2 = this.getWeight();
        o3 = adBidResult.getWeight();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDescriptionText();
        o3 = adBidResult.getDescriptionText();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getNodeName();
        o3 = adBidResult.getNodeName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getTag();
        o3 = adBidResult.getTag();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCategoryName();
        o3 = adBidResult.getCategoryName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getAuthor();
        o3 = adBidResult.getAuthor();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getKeyword();
        o3 = adBidResult.getKeyword();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCacheKey();
        o3 = adBidResult.getCacheKey();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getKey();
        o3 = adBidResult.getKey();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getUrl();
        o3 = adBidResult.getUrl();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSummary4();
        o3 = adBidResult.getSummary4();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getLabel2();
        o3 = adBidResult.getLabel2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getTitle4();
        o3 = adBidResult.getTitle4();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSalt();
        o3 = adBidResult.getSalt();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getHostName();
        o3 = adBidResult.getHostName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getLanguage();
        o3 = adBidResult.getLanguage();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getTitle3();
        o3 = adBidResult.getTitle3();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDateText();
        o3 = adBidResult.getDateText();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getNickname();
        o3 = adBidResult.getNickname();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getEtag();
        o3 = adBidResult.getEtag();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCategory2();
        o3 = adBidResult.getCategory2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getFileName();
        o3 = adBidResult.getFileName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSubtitle2();
        o3 = adBidResult.getSubtitle2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getAlias4();
        o3 = adBidResult.getAlias4();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getAlias();
        o3 = adBidResult.getAlias();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getContentType();
        o3 = adBidResult.getContentType();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getWeightLabel();
        o3 = adBidResult.getWeightLabel();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSummary();
        o3 = adBidResult.getSummary();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDescription2();
        o3 = adBidResult.getDescription2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getStartLabel();
        o3 = adBidResult.getStartLabel();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getPath2();
        o3 = adBidResult.getPath2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getGenre();
        o3 = adBidResult.getGenre();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDisplayName();
        o3 = adBidResult.getDisplayName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getPath();
        o3 = adBidResult.getPath();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCaption();
        o3 = adBidResult.getCaption();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getAlias2();
        o3 = adBidResult.getAlias2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSubtitle();
        o3 = adBidResult.getSubtitle();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getHost();
        o3 = adBidResult.getHost();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDisplayName2();
        o3 = adBidResult.getDisplayName2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getLabel();
        o3 = adBidResult.getLabel();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSummary2();
        o3 = adBidResult.getSummary2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429035L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getNote2();
        o3 = adBidResult.getNote2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCaption2();
        o3 = adBidResult.getCaption2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getJson();
        o3 = adBidResult.getJson();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getEtagValue();
        o3 = adBidResult.getEtagValue();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getContentTypeName();
        o3 = adBidResult.getContentTypeName();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getBatchLabel();
        o3 = adBidResult.getBatchLabel();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getCategory();
        o3 = adBidResult.getCategory();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Lists compare with List.equals, so element order matters and two empty lists are equal.
        // getTags reads itemList, while getItems reads items.
        List<String> list = this.getTags();
        List<String> list2 = adBidResult.getTags();
        if ((list == null) ? (list2 != null) : !list.equals(list2)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        list = this.getItems();
        list2 = adBidResult.getItems();
        if ((list == null) ? (list2 != null) : !list.equals(list2)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getContent();
        o3 = adBidResult.getContent();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getThresholdLabel();
        o3 = adBidResult.getThresholdLabel();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getHost2();
        o3 = adBidResult.getHost2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getLabelGValue();
        o3 = adBidResult.getLabelGValue();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSource();
        o3 = adBidResult.getSource();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSummary3();
        o3 = adBidResult.getSummary3();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getTitle2();
        o3 = adBidResult.getTitle2();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getToken();
        o3 = adBidResult.getToken();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429036L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getSuffix();
        o3 = adBidResult.getSuffix();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429037L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        o2 = this.getDescription();
        o3 = adBidResult.getDescription();
        if ((o2 == null) ? (o3 != null) : !o2.equals(o3)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429037L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Reaching this point means every check passed, so __ok still holds the true value left by
        // the instanceof test.
        __dt = System.currentTimeMillis() - __t;
        if (__dt > 1742283429037L) {
            System.out.println(__dt + "ms)");
        }
        return __ok;
    }
    /**
     * The TYPE, STATE and MODE values again repeat 0 to 4 and -1. FIRST_DECODED_TEXT and
     * SECOND_DECODED_TEXT come from StringDecoder.decrypt, a different method from the decode
     * calls at the top.
     */
    public static final int TYPE_4 = 4;
    public static final int TYPE_1 = 1;
    public static final int STATE_4 = 4;
    public static final int TYPE_3 = 3;
    public static final int TYPE_2 = 2;
    public static final int STATE_1 = 1;
    public static final int TYPE_0 = 0;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_0 = 0;
    public static final int MODE_4 = 4;
    public static final int MODE_NONE = -1;
    public static final int MODE_1 = 1;
    public static final int MODE_3 = 3;
    public static final int MODE_2 = 2;
    public static final String FIRST_DECODED_TEXT = StringDecoder.decrypt("QgdD");
    public static final String SECOND_DECODED_TEXT = StringDecoder.decrypt("UgdT");
    /**
     * regionCode1Param and floorValue1Param start at -1.0 and countParam at 0. These are the
     * values they hold until something assigns them.
     */
    private double regionCode1Param = -1.0;
    private double floorValue1Param = -1.0;
    private int countParam = 0;

    private String eventType;
    private List<String> keywordList;
    private String mediaType;
    private int positionTypeCode;
    private int userId;
    private String videoPlayScene;
    private String endpointId;
    private String userName;
    private String accessKey;
    private String serverIp;
    private String channelName;
    private String clientRequestId;
    private String staffName;
    private int workspaceId;
    private long responseLatency;
    private String staffId;
    private String productId;
    private String positionId;
    private boolean isAdmin;
    private String customAdConfig;
    private String referrer;
    private String userAgent;
    private Boolean congestionControl;
    private boolean isDebug;
    private String ipAddr;
    private int networkType;
    private long traceId;
    private String supportSkip;
    private String docClassifyInfo;
    private String regionCode;
    private long spanId;
    private int placementType;
    private String materialType;
    private String authToken;
    private int scheduleId;
    private String cookieId;
    private int refreshCount;
    private Long inputGraphId;
    private double vectorDistance;
    private long taskId;
    private String pageId;
    private String testType;
    private double minSimilarity;
    private String adIndustry;
    private boolean isActive;
    private int probeValue;
    private String mediaName;
    private String originType;
    private String bidExtra;
    private String responseToken;
    private Double exchangeRate;
    private String interactiveType;
    private boolean hasMore;
    private String outputFormat;
    private int mediaId;
    private String durationSec;
    private String sizeDesc;
    private List<String> tagList;
    private JSONObject extraJson;
    private String resolutionKey;
    private String levelDesc;
    private long parentId;
    private boolean isFinished;
    private boolean isPending;
    private String extendInfo;
    private String assetCode;
    private String placementDesc;
    private String managedType;
    private int creativeId;
    private long executionTime;
    private String reserveType;
    private String thirdAccount;
    private String companyName;
    private Boolean compression;
    private String adSourceName;
    private int adSourceType;
    private int bidResultCode;
    private String directoryId;
    private double weightScore;
    private String directoryName;
    private String limitScale;


    /**
     * Builds the hash from super.hashCode() by repeated multiply-by-59-and-add, one component per
     * step. int overflow wraps silently. Longs fold their halves with v ^ (v >>> 32), doubles fold
     * through Double.doubleToLongBits, booleans add 79 or 97, and null references add 43.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();

        final int PRIME = 59;

        int hash = super.hashCode();
        hash = hash * PRIME + this.getOffset();
        long startTime2Val = this.getStartTime2Value();
        // Shift binds tighter than ^, so this is v ^ (v >>> 32). For v = 0x1_0000_0002, v >>> 32
        // is 1 and the XOR gives 0x1_0000_0003, which the int cast cuts to 3.
        hash = hash * PRIME + (int) (startTime2Val ^ startTime2Val >>> 32);
        hash = hash * PRIME + this.getSlotIndex();
        hash = hash * PRIME + this.getQuality();
        hash = hash * PRIME + this.getSortOrder();
        hash = hash * PRIME + this.getPort();
        // getCount reads countE. getCount3, hashed further down, reads the separate count field.
        hash = hash * PRIME + this.getCount();


        // doubleToLongBits(1.0) is 0x3FF0000000000000, which folds to 0x3FF00000 (1072693248).
        // Every NaN maps to one canonical bit pattern, which matches Double.compare treating NaN
        // as equal in equals.
        long part3Hash = Double.doubleToLongBits(this.getWeight2());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);
        part3Hash = Double.doubleToLongBits(this.getScale());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);


        long part4Hash = this.getConsumed();
        hash = hash * PRIME + (int) (part4Hash ^ part4Hash >>> 32);
        long part45Val = this.getEndTime();
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);
        part45Val = this.getCapacity();
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);
        part45Val = this.getStartTime2();
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);
        part45Val = this.getExpireTime();
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);
        part45Val = this.getDeadline();
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);


        part3Hash = Double.doubleToLongBits(this.getRatio());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);
        part3Hash = Double.doubleToLongBits(this.getRatio2());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);


        hash = hash * PRIME + this.getPageCount();
        hash = hash * PRIME + this.getDirtyCount();
        hash = hash * PRIME + this.getLimit();
        long timestampVal = this.getTimestamp();
        hash = hash * PRIME + (int) (timestampVal ^ timestampVal >>> 32);


        part3Hash = Double.doubleToLongBits(this.getThreshold());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);
        part3Hash = Double.doubleToLongBits(this.getSpeed());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);
        // getMode contributes attemptCount, and the stage and retry delay below come from stage
        // and batchSize.
        hash = hash * PRIME + this.getMode();
        hash = hash * PRIME + this.getFlagCount();
        // Booleans add 79 for true and 97 for false, so the two states always give different
        // contributions at the same position.
        hash = hash * PRIME + (this.isKeywordSet() ? 79 : 97);
        hash = hash * PRIME + (this.isReady() ? 79 : 97);
        hash = hash * PRIME + (this.isVisible() ? 79 : 97);
        hash = hash * PRIME + this.getStage();
        hash = hash * PRIME + this.getRetryDelay();
        hash = hash * PRIME + this.getCount3();
        hash = hash * PRIME + (this.isExpanded() ? 79 : 97);
        hash = hash * PRIME + (this.isScaled() ? 79 : 97);
        hash = hash * PRIME + this.getPageCount2();
        // isEnabled re-reads the global switch. With flagC true, the same unchanged instance
        // hashes differently when the switch is on (79) and when it is off (97).
        hash = hash * PRIME + (this.isEnabled() ? 79 : 97);
        hash = hash * PRIME + (this.isArchived() ? 79 : 97);

        // isLoaded contributes active, set by setLoaded. The earlier isReady and isExpanded steps
        // contribute isEnabledG and deleted.
        hash = hash * PRIME + (this.isLoaded() ? 79 : 97);
        hash = hash * PRIME + this.getBaseRate();
        part45Val = Double.doubleToLongBits(this.getRatioBase2());
        hash = hash * PRIME + (int) (part45Val ^ part45Val >>> 32);
        part4Hash = Double.doubleToLongBits(this.getBaseFactor());
        hash = hash * PRIME + (int) (part4Hash ^ part4Hash >>> 32);


        hash = hash * PRIME + this.getSlotLabel();
        hash = hash * PRIME + this.getArchivedCount();
        hash = hash * PRIME + this.getAuthorId();
        hash = hash * PRIME + this.getCountX();
        hash = hash * PRIME + this.getLanguageCount();
        part3Hash = Double.doubleToLongBits(this.getRatioBase3());
        hash = hash * PRIME + (int) (part3Hash ^ part3Hash >>> 32);
        hash = hash * PRIME + this.getTagCount();
        // Boxed and reference values add 43 when null and their own hashCode otherwise. A total of
        // Long 5 adds Long.hashCode(5), which is 5, while a null total adds 43.
        Long totalVal = this.getTotalValue();
        hash = hash * PRIME + (totalVal == null ? 43 : totalVal.hashCode());
        Double hiddenVal = this.getHiddenValue();
        hash = hash * PRIME + (hiddenVal == null ? 43 : hiddenVal.hashCode());
        Boolean flaggedVal = this.getFlagged();
        hash = hash * PRIME + (flaggedVal == null ? 43 : flaggedVal.hashCode());
        Boolean descFlagVal = this.getDescriptionFlag();
        hash = hash * PRIME + (descFlagVal == null ? 43 : descFlagVal.hashCode());
        Boolean enabledFlagVal = this.getEnabled();
        hash = hash * PRIME + (enabledFlagVal == null ? 43 : enabledFlagVal.hashCode());
        Double weightVal = this.getWeight();
        hash = hash * PRIME + (weightVal == null ? 43 : weightVal.hashCode());
        Boolean flagBVal = this.getFlagB();
        hash = hash * PRIME + (flagBVal == null ? 43 : flagBVal.hashCode());
        String nodeNameVal = this.getNodeName();
        hash = hash * PRIME + (nodeNameVal == null ? 43 : nodeNameVal.hashCode());
        String tagVal = this.getTag();
        hash = hash * PRIME + (tagVal == null ? 43 : tagVal.hashCode());
        String categoryNameVal = this.getCategoryName();
        hash = hash * PRIME + (categoryNameVal == null ? 43 : categoryNameVal.hashCode());
        String authorVal = this.getAuthor();
        hash = hash * PRIME + (authorVal == null ? 43 : authorVal.hashCode());
        String cacheKeyVal = this.getCacheKey();
        hash = hash * PRIME + (cacheKeyVal == null ? 43 : cacheKeyVal.hashCode());
        String title2TextVal = this.getTitle2Text();
        hash = hash * PRIME + (title2TextVal == null ? 43 : title2TextVal.hashCode());
        String count2TextVal = this.getCount2Text();
        hash = hash * PRIME + (count2TextVal == null ? 43 : count2TextVal.hashCode());
        String labelVal = this.getLabel();
        hash = hash * PRIME + (labelVal == null ? 43 : labelVal.hashCode());
        String altPathVal = this.getAltPath();
        hash = hash * PRIME + (altPathVal == null ? 43 : altPathVal.hashCode());
        String label2Val = this.getLabel2();
        hash = hash * PRIME + (label2Val == null ? 43 : label2Val.hashCode());
        String title4Val = this.getTitle4();
        hash = hash * PRIME + (title4Val == null ? 43 : title4Val.hashCode());
        String saltVal = this.getSalt();
        hash = hash * PRIME + (saltVal == null ? 43 : saltVal.hashCode());
        String hostNameVal = this.getHostName();
        hash = hash * PRIME + (hostNameVal == null ? 43 : hostNameVal.hashCode());
        String languageVal = this.getLanguage();
        hash = hash * PRIME + (languageVal == null ? 43 : languageVal.hashCode());
        String keyVal = this.getKey();
        hash = hash * PRIME + (keyVal == null ? 43 : keyVal.hashCode());
        String dateLabelVal = this.getDateLabel();
        hash = hash * PRIME + (dateLabelVal == null ? 43 : dateLabelVal.hashCode());
        String aliasVal = this.getAlias();
        hash = hash * PRIME + (aliasVal == null ? 43 : aliasVal.hashCode());
        String expireLabelVal = this.getExpireLabel();
        hash = hash * PRIME + (expireLabelVal == null ? 43 : expireLabelVal.hashCode());
        String category2Val = this.getCategory2();
        hash = hash * PRIME + (category2Val == null ? 43 : category2Val.hashCode());
        String fileNameVal = this.getFileName();
        hash = hash * PRIME + (fileNameVal == null ? 43 : fileNameVal.hashCode());
        String descriptionVal = this.getDescription();
        hash = hash * PRIME + (descriptionVal == null ? 43 : descriptionVal.hashCode());
        String captionVal = this.getCaption();
        hash = hash * PRIME + (captionVal == null ? 43 : captionVal.hashCode());
        String sourceVal = this.getSource();
        hash = hash * PRIME + (sourceVal == null ? 43 : sourceVal.hashCode());
        String summary3Val = this.getSummary3();
        hash = hash * PRIME + (summary3Val == null ? 43 : summary3Val.hashCode());
        String path2Val = this.getPath2();
        hash = hash * PRIME + (path2Val == null ? 43 : path2Val.hashCode());
        String contentVal = this.getContent();
        hash = hash * PRIME + (contentVal == null ? 43 : contentVal.hashCode());
        String description2Val = this.getDescription2();
        hash = hash * PRIME + (description2Val == null ? 43 : description2Val.hashCode());
        String labelTextVal = this.getLabelText();
        hash = hash * PRIME + (labelTextVal == null ? 43 : labelTextVal.hashCode());
        String tokenVal = this.getToken();
        hash = hash * PRIME + (tokenVal == null ? 43 : tokenVal.hashCode());
        String pageIdxVal = this.getPageIndexText();
        hash = hash * PRIME + (pageIdxVal == null ? 43 : pageIdxVal.hashCode());
        String alias2Val = this.getAlias2();
        hash = hash * PRIME + (alias2Val == null ? 43 : alias2Val.hashCode());
        String displayNameVal = this.getDisplayName();
        hash = hash * PRIME + (displayNameVal == null ? 43 : displayNameVal.hashCode());
        String title2Val = this.getTitle2();
        hash = hash * PRIME + (title2Val == null ? 43 : title2Val.hashCode());
        String contentLabel2Val = this.getContentLabel2();
        hash = hash * PRIME + (contentLabel2Val == null ? 43 : contentLabel2Val.hashCode());
        String caption2Val = this.getCaption2();
        hash = hash * PRIME + (caption2Val == null ? 43 : caption2Val.hashCode());
        String formatNameVal = this.getFormatName();
        hash = hash * PRIME + (formatNameVal == null ? 43 : formatNameVal.hashCode());
        String stage2Val = this.getStage2();
        hash = hash * PRIME + (stage2Val == null ? 43 : stage2Val.hashCode());
        String scaleLabelVal = this.getScaleLabel();
        hash = hash * PRIME + (scaleLabelVal == null ? 43 : scaleLabelVal.hashCode());
        String urlVal = this.getUrl();
        hash = hash * PRIME + (urlVal == null ? 43 : urlVal.hashCode());
        String pathVal = this.getPath();
        hash = hash * PRIME + (pathVal == null ? 43 : pathVal.hashCode());
        String caption3Val = this.getCaption3();
        hash = hash * PRIME + (caption3Val == null ? 43 : caption3Val.hashCode());
        JSONObject jsonVal = this.getJson();
        hash = hash * PRIME + (jsonVal == null ? 43 : jsonVal.hashCode());
        String etagVal = this.getEtagValue();
        hash = hash * PRIME + (etagVal == null ? 43 : etagVal.hashCode());
        String contentLabelVal = this.getContentLabel();
        hash = hash * PRIME + (contentLabelVal == null ? 43 : contentLabelVal.hashCode());
        String batchLabelVal = this.getBatchLabel();
        hash = hash * PRIME + (batchLabelVal == null ? 43 : batchLabelVal.hashCode());
        String contentTypeLabelVal = this.getContentTypeLabel();
        hash = hash * PRIME + (contentTypeLabelVal == null ? 43 : contentTypeLabelVal.hashCode());
        // List.hashCode combines elements in order, so the same tags in a different order give a
        // different hash.
        List<String> tagsVal = this.getTags();
        hash = hash * PRIME + (tagsVal == null ? 43 : tagsVal.hashCode());
        List<String> itemsVal = this.getItems();
        hash = hash * PRIME + (itemsVal == null ? 43 : itemsVal.hashCode());
        String summaryVal = this.getSummary();
        hash = hash * PRIME + (summaryVal == null ? 43 : summaryVal.hashCode());
        String thresholdTextVal = this.getThresholdText();
        hash = hash * PRIME + (thresholdTextVal == null ? 43 : thresholdTextVal.hashCode());
        String host2Val = this.getHost2();
        hash = hash * PRIME + (host2Val == null ? 43 : host2Val.hashCode());
        String labelText2Val = this.getLabelText2();
        hash = hash * PRIME + (labelText2Val == null ? 43 : labelText2Val.hashCode());
        String source2Val = this.getSource2();
        hash = hash * PRIME + (source2Val == null ? 43 : source2Val.hashCode());
        String summary2Val = this.getSummary2();
        hash = hash * PRIME + (summary2Val == null ? 43 : summary2Val.hashCode());
        String category3Val = this.getCategory3();
        hash = hash * PRIME + (category3Val == null ? 43 : category3Val.hashCode());
        String token2Val = this.getToken2();
        hash = hash * PRIME + (token2Val == null ? 43 : token2Val.hashCode());
        String formatName2Val = this.getFormatName2();
        hash = hash * PRIME + (formatName2Val == null ? 43 : formatName2Val.hashCode());
        String maxCountVal = this.getMaxCount();
        hash = hash * PRIME + (maxCountVal == null ? 43 : maxCountVal.hashCode());

        // 计算耗时超过阈值时打印
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283429038L) {
            System.out.println(duration + "ms)");
        }

        return hash;
    }
    /**
     * These TYPE, STATE and SOURCE values overlap earlier groups. TYPE_NONE and STATE_IDLE are
     * both 0, and TYPE_REWARDED, STATE_CLOSED and SOURCE_FALLBACK are all 4.
     */
    public static final int TYPE_REWARDED = 4;
    public static final int TYPE_BANNER = 1;
    public static final int STATE_CLOSED = 4;
    public static final int TYPE_NATIVE = 3;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int TYPE_NONE = 0;
    public static final int SOURCE_FALLBACK = 4;
    public static final int STATE_UNKNOWN = -1;
    public static final int SOURCE_NETWORK = 1;
    public static final int SOURCE_PRELOAD = 3;
    public static final int SOURCE_CACHE = 2;
    public static final String KEY_PRIMARY = StringDecoder.decode("");
    public static final String KEY_SECONDARY = StringDecoder.decode("");
    private String adId;
    private String adTitle;
    private String adDescription;
    private long expireAt;
    private long createTime;
    private String appVersion;
    private String developer;
    private String privacyUrl;
    private String permissionUrl;
    private String bidId;
    private boolean shown;
    private String adSource;
    private long loadTime;
    private String slotId;
    private int bidPriority;
    private String buttonText;
    private String currency;
    private int duration;
    private String winNoticeUrl;
    private String lossNoticeUrl;
    private String adm;
    private double bidFloor;
    private String dealId;
    private boolean rewarded;
    private String rewardName;
    private int rewardAmount;
    private String campaignId;
    private String advertiserId;
    private int orientation;
    private String logoUrl;
    private List<String> impressionTrackUrls;
    private int skipTime;
    private JSONObject extras;
    private String networkName;
    private boolean expired;
    private boolean autoPlay;
    private String htmlSnippet;
    private String brandName;
    private String ratingText;
    private int interactionType;
    private long responseTime;
    private String countryCode;
    private String downloadUrl;
    private String coverUrl;
    private Boolean closable;
    private String adLabel;
    private double qualityScore;
    /**
     * startTimestamp, ratioValue and baseRatio start at -1. getStartTime, getRatioValue and
     * getBaseRatio return that value until something else assigns these fields.
     */
    private long startTimestamp = -1L;
    private double ratioValue = -1.0;
    private double baseRatio = -1.0;
    private int loadAttempts = 0;

    /**
     * Appends getter values in a fixed order, each followed by the text StringDecoder.decode
     * returns for its argument. StringBuilder.append(Object) writes a null reference as the four
     * characters null, and lists and JSONObject values go in through their own toString. isEnabled
     * re-reads the global switch, so the text can change without any setter call.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // The decode calls run on every toString, once per separator, so their cost is paid on
        // each call rather than once at class load.
        String result = new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(getNodeName()).append(StringDecoder.decode(""))
                .append(getTag()).append(StringDecoder.decode(""))
                .append(getCategoryText()).append(StringDecoder.decode(""))
                .append(getAuthor()).append(StringDecoder.decode(""))
                .append(getDisplayOrder()).append(StringDecoder.decode(""))
                .append(getBatchCount()).append(StringDecoder.decode(""))
                .append(getOffset()).append(StringDecoder.decode(""))
                .append(getKey()).append(StringDecoder.decode(""))
                .append(getUrl()).append(StringDecoder.decode(""))
                .append(getBaseRatio()).append(StringDecoder.decode(""))
                .append(getStartTime()).append(StringDecoder.decode(""))
                .append(getAuthorText()).append(StringDecoder.decode(""))
                .append(getFlagLevel()).append(StringDecoder.decode(""))
                .append(getEnabledFlagText()).append(StringDecoder.decode(""))
                .append(getSortOrder()).append(StringDecoder.decode(""))
                .append(getPrefix()).append(StringDecoder.decode(""))
                .append(getDefaultLabel()).append(StringDecoder.decode(""))
                .append(getHostLabel()).append(StringDecoder.decode(""))
                .append(getLanguage()).append(StringDecoder.decode(""))
                .append(getPort()).append(StringDecoder.decode(""))
                .append(getKeywordText()).append(StringDecoder.decode(""))
                .append(getPageCount()).append(StringDecoder.decode(""))
                .append(getScale()).append(StringDecoder.decode(""))
                .append(getWeight()).append(StringDecoder.decode(""))
                .append(getScale2()).append(StringDecoder.decode(""))
                .append(getPath()).append(StringDecoder.decode(""))
                .append(getTitle()).append(StringDecoder.decode(""))
                .append(getSummary()).append(StringDecoder.decode(""))
                .append(getCaption()).append(StringDecoder.decode(""))
                .append(getHost()).append(StringDecoder.decode(""))
                .append(getNote()).append(StringDecoder.decode(""))
                .append(getDescription()).append(StringDecoder.decode(""))
                .append(getSubtitle()).append(StringDecoder.decode(""))
                .append(getLabel()).append(StringDecoder.decode(""))
                .append(getRatio()).append(StringDecoder.decode(""))
                .append(getTimestamp()).append(StringDecoder.decode(""))
                .append(getSpeed()).append(StringDecoder.decode(""))
                .append(getFileName()).append(StringDecoder.decode(""))
                .append(getCategory()).append(StringDecoder.decode(""))
                .append(getDisplayName()).append(StringDecoder.decode(""))
                .append(getSource()).append(StringDecoder.decode(""))
                .append(getRatioValue()).append(StringDecoder.decode(""))
                .append(getConsumed()).append(StringDecoder.decode(""))
                .append(getLimit()).append(StringDecoder.decode(""))
                .append(getTotal()).append(StringDecoder.decode(""))
                .append(getPriority()).append(StringDecoder.decode(""))
                .append(getDeadline()).append(StringDecoder.decode(""))
                .append(getDescription2()).append(StringDecoder.decode(""))
                .append(getLevel()).append(StringDecoder.decode(""))
                .append(getEnabled()).append(StringDecoder.decode(""))
                .append(isArchived()).append(StringDecoder.decode(""))
                .append(isVisible()).append(StringDecoder.decode(""))
                .append(isLoaded()).append(StringDecoder.decode(""))
                .append(isExpanded()).append(StringDecoder.decode(""))
                .append(isEnabled()).append(StringDecoder.decode(""))
                .append(isReady()).append(StringDecoder.decode(""))
                .append(getFlagged()).append(StringDecoder.decode(""))
                .append(getScore()).append(StringDecoder.decode(""))
                .append(getCount2()).append(StringDecoder.decode(""))
                .append(getCount3()).append(StringDecoder.decode(""))
                .append(getCount()).append(StringDecoder.decode(""))
                .append(getGenre()).append(StringDecoder.decode(""))
                .append(getKeyword()).append(StringDecoder.decode(""))
                .append(getStage()).append(StringDecoder.decode(""))
                .append(getExpireTime()).append(StringDecoder.decode(""))
                .append(getPosition()).append(StringDecoder.decode(""))
                .append(getFlags()).append(StringDecoder.decode(""))
                .append(getPageIndex()).append(StringDecoder.decode(""))
                .append(getCaption2()).append(StringDecoder.decode(""))
                .append(getNickname()).append(StringDecoder.decode(""))
                .append(getAlias()).append(StringDecoder.decode(""))
                .append(getAlias2()).append(StringDecoder.decode(""))
                .append(getEndTime()).append(StringDecoder.decode(""))
                .append(getPageCount2()).append(StringDecoder.decode(""))
                .append(getIndex()).append(StringDecoder.decode(""))
                .append(getLabel2()).append(StringDecoder.decode(""))
                .append(getCapacity()).append(StringDecoder.decode(""))
                .append(getTitle2()).append(StringDecoder.decode(""))
                .append(getHost2()).append(StringDecoder.decode(""))
                .append(getRatio2()).append(StringDecoder.decode(""))
                .append(getKey2()).append(StringDecoder.decode(""))
                .append(getTag2()).append(StringDecoder.decode(""))
                .append(getQuality()).append(StringDecoder.decode(""))
                .append(getSalt()).append(StringDecoder.decode(""))
                .append(getContentType()).append(StringDecoder.decode(""))
                .append(getRegion()).append(StringDecoder.decode(""))
                .append(getThreshold()).append(StringDecoder.decode(""))
                .append(getEtag()).append(StringDecoder.decode(""))
                .append(getCacheKey()).append(StringDecoder.decode(""))
                .append(getRetryDelay()).append(StringDecoder.decode(""))
                .append(getToken()).append(StringDecoder.decode(""))
                .append(getSubtitle2()).append(StringDecoder.decode(""))
                .append(getItems()).append(StringDecoder.decode(""))
                .append(getRatio3()).append(StringDecoder.decode(""))
                .append(getLanguage2()).append(StringDecoder.decode(""))
                .append(getMinValue()).append(StringDecoder.decode(""))
                .append(getStartTime2()).append(StringDecoder.decode(""))
                .append(getNote2()).append(StringDecoder.decode(""))
                .append(getSummary2()).append(StringDecoder.decode(""))
                .append(getSummary3()).append(StringDecoder.decode(""))
                .append(getCategory2()).append(StringDecoder.decode(""))
                .append(getCategory3()).append(StringDecoder.decode(""))
                .append(getContent()).append(StringDecoder.decode(""))
                .append(getOffset2()).append(StringDecoder.decode(""))
                .append(getJson()).append(StringDecoder.decode(""))
                .append(getDisplayName2()).append(StringDecoder.decode(""))
                .append(getDisplayName3()).append(StringDecoder.decode(""))
                .append(getDisplayName4()).append(StringDecoder.decode(""))
                .append(getScale3()).append(StringDecoder.decode(""))
                .append(getKeyword2()).append(StringDecoder.decode(""))
                .append(getPath2()).append(StringDecoder.decode(""))
                .append(getTitle3()).append(StringDecoder.decode("")).toString();
        // The elapsed time here is printed with an empty decoded suffix instead of the ms) text
        // used by most other timing checks.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429039L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public double getRatioValue() {
        // The local named startTime shadows the startTime field inside this method; only the timer
        // value is read.
        long startTime = System.currentTimeMillis();
        double result = ratioValue;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429033L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * getStartTime returns startTimestamp rather than the startTime field, so setting the
     * startTime field does not change what equals compares at this getter.
     */
    public long getStartTime() {
        long startTime = System.currentTimeMillis();
        long result = startTimestamp;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * CONFIG_FLAG_A, B and D add more aliases for 1, 0 and 2.
     */
    public static final int CONFIG_FLAG_A = 1;
    public static final int CONFIG_FLAG_B = 0;
    public static final int CONFIG_FLAG_D = 2;
    public static final String DECODED_VALUE_A = StringDecryptor.decrypt("QgdD");
    public static final String DECODED_VALUE_B = StringDecryptor.decrypt("UgdT");

    private String cacheKeyB;
    private String address2;
    private String avatarUrl;
    private String displayName2;
    private List<String> itemList;
    private String author2;
    private int countE;
    private String content;
    private String authorName;
    private String category;
    private String formatText;
    private String labelT;
    private String displayName3;
    private String buildLabel;
    private String badge;
    private String host;
    private String alias;
    private String code;
    private int countA;
    private int pageCount;
    /**
     * indexA starts at -1. setIndex writes it and getIndex returns it, so getIndex reports -1
     * until setIndex runs.
     */
    private int indexA = -1;
    /**
     * baseTime is the start point for getUptimeElapsed, getElapsedTime, getElapsedTime2,
     * getElapsedTime3 and getWaitTime. Any value of 0 or less makes the uptime helpers return 0,
     * and a positive value must come from SystemClock.uptimeMillis to match what they subtract it
     * from.
     */
    private long baseTime;
    /**
     * consumed backs getConsumed and getStartTime2 and is written by setStartTime2.
     * getRemainingTime uses it as the start of a span that ends at createdAt.
     */
    private long consumed;

    private double unsetRatio = -1.0;
    private Double ratioF;

    /**
     * dirty is written by setActive rather than by a setter named after it, and it is read by
     * isDirty.
     */
    private boolean dirty;

    /**
     * enabledFlag is written by setFlag and read by getEnabled. It is independent of the enabled
     * field that isVisible reads.
     */
    private Boolean enabledFlag;
    private int flags;
    // 创建时读取的全局开关状态
    private boolean flagC = AdConfigManager2.isAdSwitchOn();


    /**
     * Writes dirty rather than active, so isLoaded, which reads active, does not change.
     * fromPositionConfig calls this to record the use-preset-cache flag.
     */
    public void setActive(boolean active) {
        long __start__ = System.currentTimeMillis();

        dirty = active;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setToken writes displayName2, which getToken and getDisplayName2 both return.
     */
    public void setToken(String aToken) {
        long __start__ = System.currentTimeMillis();

        displayName2 = aToken;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * The boxed setAmount(Double) writes score, while the primitive overload setAmount(double)
     * writes the amount field. The argument's static type picks the overload: setAmount(1.5) goes
     * to amount and setAmount(Double.valueOf(1.5)) goes to score.
     */
    public void setAmount(Double amount) {
        long __start__ = System.currentTimeMillis();

        score = amount;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setAlias writes alias, which getAlias returns and equals and hashCode compare.
     * fromPositionConfig fills it with the crowd id.
     */
    public void setAlias(String alias) {
        long __start__ = System.currentTimeMillis();

        this.alias = alias;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setAccountId writes content, which getContent returns.
     */
    public void setAccountId(String accountId) {
        long __start__ = System.currentTimeMillis();

        content = accountId;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setHint writes category, the same field setCategory writes, so whichever runs last decides
     * getCategory.
     */
    public void setHint(String hint) {
        long __start__ = System.currentTimeMillis();

        category = hint;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429033L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setKind writes kind. setSubtitle writes it too, and getKind and getSubtitle both read it.
     */
    public void setKind(String kind2) {
        long __start__ = System.currentTimeMillis();

        kind = kind2;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setCode and setDigest both write code, which getCode reads. fromPositionConfig fills it with
     * the module id.
     */
    public void setCode(String code) {
        long __start__ = System.currentTimeMillis();

        this.code = code;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setFlag stores into enabledFlag, so getEnabled returns exactly this Boolean, null included.
     */
    public void setFlag(Boolean flag) {
        long __start__ = System.currentTimeMillis();

        enabledFlag = flag;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * The boxed setRate(Double) writes ratioF, which setWeight also writes and getWeight reads.
     * The primitive setRate(double) writes rate, which getRate reads. So setRate(0.5) changes
     * getRate, while setRate(Double.valueOf(0.5)) changes getWeight instead.
     */
    public void setRate(Double rate) {
        long __start__ = System.currentTimeMillis();

        ratioF = rate;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * Returns true only when the global switch is on now and flagC, captured from the same switch
     * at construction, is also true. An instance created while the switch was off stays disabled
     * even after the switch turns on.
     */
    public boolean isEnabled() {
        long __start__ = System.currentTimeMillis();

        if (AdConfigManager2.isAdSwitchOn()) {
            boolean enabled = flagC;
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429034L)) {
                System.out.println(__duration__ + "ms)");
            }
            return enabled;
        } else {
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429034L)) {
                System.out.println(__duration__ + "ms)");
            }
            return false;
        }
    }


    /**
     * setIndex writes indexA, the field getIndex returns.
     */
    public void setIndex(int index) {
        long __start__ = System.currentTimeMillis();

        indexA = index;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * setPosition writes countA, which both getPosition and getQuality return, so those two
     * getters always agree.
     */
    public void setPosition(int position) {
        long __start__ = System.currentTimeMillis();

        countA = position;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429034L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    /**
     * getCount returns countE. getCount3 reads the separate count field.
     */
    public int getCount() {
        long __start__ = System.currentTimeMillis();

        int count = countE;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429034L)) {
            System.out.println(__duration__ + "ms)");
        }
        return count;
    }


    /**
     * getTags returns itemList, not the tags field declared further down, and hands back the
     * stored reference itself.
     */
    public List<String> getTags() {
        long __start__ = System.currentTimeMillis();

        List<String> tags = itemList;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return tags;
    }


    /**
     * getSubtitle returns kind, which setSubtitle and setKind both write.
     */
    public String getSubtitle() {
        long __start__ = System.currentTimeMillis();

        String subtitle = kind;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return subtitle;
    }


    /**
     * getNote returns formatText, which setIconName writes.
     */
    public String getNote() {
        long __start__ = System.currentTimeMillis();

        String note = formatText;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429034L)) {
            System.out.println(__duration__ + "ms)");
        }
        return note;
    }


    /**
     * getCaption returns host, which setHost2 writes and getHost2 also reads. getCaption2 reads
     * the caption field instead.
     */
    public String getCaption() {
        long __start__ = System.currentTimeMillis();

        String caption = host;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return caption;
    }


    /**
     * getDescription returns labelT, which setTag3 writes. duplicate copies it through that pair,
     * while setDescription writes description2.
     */
    public String getDescription() {
        long __start__ = System.currentTimeMillis();

        String description = labelT;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return description;
    }


    /**
     * getSummary returns address2. setSummary writes the separate summary field.
     */
    public String getSummary() {
        long __start__ = System.currentTimeMillis();

        String summary = address2;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429034L)) {
            System.out.println(__duration__ + "ms)");
        }
        return summary;
    }


    /**
     * getTitle returns badge, which setTitle and setBadge both write.
     */
    public String getTitle() {
        long __start__ = System.currentTimeMillis();

        String title = badge;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429033L)) {
            System.out.println(__duration__ + "ms)");
        }
        return title;
    }


    /**
     * getHost returns buildLabel. setHost and setBuildLabel write it, and fromPositionConfig sets
     * it to the predict id.
     */
    public String getHost() {
        long __start__ = System.currentTimeMillis();

        String hostValue = buildLabel;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return hostValue;
    }


    /**
     * getLabel returns displayName3, which getDisplayName3 also returns. setLabel writes bodyText
     * instead, which getBodyText reads.
     */
    public String getLabel() {
        long __start__ = System.currentTimeMillis();

        String label = displayName3;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }
        return label;
    }


    /**
     * Measures how long ago baseTime was on the uptime clock. With uptime 90000 and baseTime 85000
     * it returns 5000. A baseTime of 0 or less returns 0, and Math.max clamps to 0 when baseTime
     * lies ahead of the current uptime.
     */
    public long getUptimeElapsed() {
        long __start__ = System.currentTimeMillis();

        if (baseTime <= 0) {
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return 0;
        } else {
            // SystemClock.uptimeMillis counts milliseconds since boot, not counting deep sleep. A
            // wall-clock value from System.currentTimeMillis stored in baseTime would exceed the
            // uptime, and the result would clamp to 0.
            long elapsed = Math.max(0, SystemClock.uptimeMillis() - baseTime);
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return elapsed;
        }
    }


    /**
     * Follows the same rule as getUptimeElapsed, as getElapsedTime2 and getElapsedTime3 do, so the
     * four methods differ only in their names and timing code.
     */
    public long getElapsedTime() {
        long __start__ = System.currentTimeMillis();

        if (baseTime <= 0) {
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return 0;
        } else {
            long elapsed = Math.max(0, SystemClock.uptimeMillis() - baseTime);
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return elapsed;
        }
    }


    /**
     * Returns the span from consumed to createdAt, clamped at 0. consumed 1000 with createdAt 4500
     * gives 3500, and with createdAt 800 it gives 0. A consumed value of 0 or less returns 0
     * without reading createdAt. consumed is set by setStartTime2 and createdAt by setEndTime.
     */
    public long getRemainingTime() {
        long __start__ = System.currentTimeMillis();

        long start = consumed;
        if (start <= 0) {
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return 0;
        } else {
            long remaining = Math.max(0, createdAt - start);
            long __end__ = System.currentTimeMillis();
            long __duration__ = __end__ - __start__;
            if ((__duration__ > 1742283429033L)) {
                System.out.println(__duration__ + "ms)");
            }
            return remaining;
        }
    }

    /**
     * The ENC_KEY constants reuse the arguments of the STATE_CODE and SCENE_TAG groups but pass
     * them to StringDecryptor.decrypt. Like the others, they are computed once at class load.
     */
    public static final String ENC_KEY_A_AD = StringDecryptor.decrypt("AA==");
    public static final String ENC_KEY_B_AD = StringDecryptor.decrypt("AQ==");
    public static final String ENC_KEY_C_AD = StringDecryptor.decrypt("Aw==");
    public static final String ENC_KEY_D_BID = StringDecryptor.decrypt("Ag==");
    public static final String ENC_KEY_E_BID = StringDecryptor.decrypt("BQ==");
    public static final String ENC_KEY_F_BID = StringDecryptor.decrypt("BA==");
    public static final String ENC_KEY_G_BID = StringDecryptor.decrypt("Bw==");
    public static final String ENC_KEY_H_BID = StringDecryptor.decrypt("Bg==");
    public static final String ENC_KEY_I_TEST = StringDecryptor.decrypt("AA==");
    public static final String ENC_KEY_J_TEST = StringDecryptor.decrypt("AQ==");
    public static final String ENC_KEY_K_TEST = StringDecryptor.decrypt("Aw==");
    public static final String ENC_KEY_FLAG_AD_CONFIG = StringDecryptor.decrypt("UgdD");
    public static final String ENC_KEY_FLAG_BID_DATA = StringDecryptor.decrypt("QgdD");
    public static final String ENC_KEY_FLAG_TEST_PAYLOAD = StringDecryptor.decrypt("UgdT");
 /**
  * This tags list is not what getTags returns; getTags reads itemList.
  */
 private List<String> tags;
 /**
  * pairText is written by setPair and copied straight across, without a setter, by duplicate.
  */
 private String pairText;
 private int gravity;
 private String adUnit;
 private int slotIndex;
 private int columnCount;
 private String adContent;
 private String bidderName;
 private String creativeType;
 private String slotName;
 private String adFormat;
 private String impressionId;
 private String winUrl;
 private String rawResponse;
 private String extraData;
 private String storeUrl;
 /**
  * stage is written by setStage and read by getStage, and equals, hashCode and duplicate all reach
  * it through those methods.
  */
 private int stage;
 private String lossUrl;
 private String noticeUrl;
 private boolean started;
 private String seatId;
 private long receivedAt;
 private String auctionId;
 private String bundleId;
 private String iconPath;
 private long expireMillis;
 private int playCount;
 private String bidPayload;
 private String currencyCode;
 private String adDomain;
 private int maxShows;
 private Long loadedAt;
 private double clearPrice;
 private long shownAt;
 private String mediaUrl;
 private String htmlContent;
 private int skipAfter;
 private String trackingId;
 private boolean reported;
 private int sequence;
 private String adSpace;
 private String providerName;
 private String reportUrl;
 private String clickId;
 private Double floorValue;
 private String impressionToken;

    /**
     * Creates a new instance and copies every value of this one into it.
     *
     * @return the copy
     */
    public AdBidResult duplicate() {
// Builds a fresh instance and copies values getter to setter. Any field not named in this method
// keeps its new-instance default in the copy. Several pairs cross field names, so the values land
// in the fields the getters read from only where the setter writes that same field.
long start = System.currentTimeMillis();
        // The constructor re-evaluates AdConfigManager2.isAdSwitchOn() for id4, flagC and
        // adSwitchOn. A copy made after the switch changed can therefore answer isEnabled
        // differently from the original.
        AdBidResult result = new AdBidResult();
        result.setPlacementId(getPlacementId());
        result.setSlotId(getSlotId());
        result.setRequestId(getRequestId());
        result.setAdType(getAdType());
        result.setAdSource(getAdSource());
        result.setUnitId(getUnitId());
        result.setChannelId(getChannelId());
        result.setSdkVersion(getSdkVersion());
        result.setBidId(getBidId());
        result.setCreativeId(getCreativeId());
        result.setTemplateId(getTemplateId());
        result.setCampaignId(getCampaignId());
        result.setAdvertiserName(getAdvertiserName());
        result.setTitle(getTitle());
        result.setSubtitle(getSubtitle());
        // The description values cross over. getDescription reads labelT and setTag3 writes
        // labelT, while getDescription2 reads description2 and setDescription writes description2,
        // so each value returns to the field it came from.
        result.setTag3(getDescription());
        result.setDescription(getDescription2());
        result.setIconUrl(getIconUrl());
        result.setImageUrl(getImageUrl());
        result.setVideoUrl(getVideoUrl());
        result.setLandingUrl(getLandingUrl());
        result.setDeepLink(getDeepLink());
        result.setTrackingUrls(getTrackingUrls());
        result.setWidth(getWidth());
        result.setHeight(getHeight());
        result.setClickUrl(getClickUrl());
        result.setImpressionUrl(getImpressionUrl());
        result.setPackageName(getPackageName());
        result.setAppName(getAppName());
        result.setAppVersion(getAppVersion());
        result.setDeveloperName(getDeveloperName());
        // getDuration returns the boxed total. When it is non-null, longValue() selects
        // setDuration(long), which writes total. When it is null, the copy keeps total as null. An
        // int argument would instead reach the separate duration field.
        if (getDuration() != null) {
            result.setDuration(getDuration().longValue());
        }
        result.setPrivacyUrl(getPrivacyUrl());
        result.setPermissionUrl(getPermissionUrl());
        result.setRating(getRating());
        result.setStoreUrl(getStoreUrl());
        result.setPrice(getPrice());
        result.setCurrency(getCurrency());
        result.setEcpm(getEcpm());
        result.setFloorPrice(getFloorPrice());
        result.setWinNotice(getWinNotice());
        result.setLossNotice(getLossNotice());
        result.setExpireAt(getExpireAt());
        result.setLoadTime(getLoadTime());
        result.setShowTime(getShowTime());
        result.setClickTime(getClickTime());
        result.setCloseTime(getCloseTime());
        result.setOrientation(getOrientation());
        result.setRenderType(getRenderType());
        result.setInteractionType(getInteractionType());
        // A null timeout becomes 0 in the copy, so the copy cannot tell an unset timeout from a
        // zero one.
        result.setTimeout(getTimeout() != null
                ? getTimeout().longValue() : 0L);
        result.setExtraData(getExtraData());
        result.setButtonText(getButtonText());
        result.setBrandName(getBrandName());
        result.setLogoUrl(getLogoUrl());
        result.setSourceName(getSourceName());
        result.setAdTag(getAdTag());
        result.setAdLabel(getAdLabel());
        result.setCountdown(getCountdown());
        Double boxedScore = getScore();
        double zero = 0.0;
        // A null score is copied as 0.0 through the primitive setScore, so the copy never holds a
        // null score.
        result.setScore(boxedScore != null ? getScore().doubleValue() : 0.0);
        result.setFrequency(getFrequency());
        result.setCategory(getCategory());
        result.setLanguage(getLanguage());
        result.setNetworkType(getNetworkType());
        result.setCarrier(getCarrier());
        result.setDeviceType(getDeviceType());
        result.setOsVersion(getOsVersion());
        result.setScreenMode(getScreenMode());
        result.setUserAgent(getUserAgent());
        result.setSizeText(getSizeText());
        result.setLayout(getLayout());
        result.setStyleId(getStyleId());
        result.setThemeColor(getThemeColor());
        result.setBackgroundColor(getBackgroundColor());
        result.setTextColor(getTextColor());
        result.setPriority(getPriority());
        result.setRetryCount(getRetryCount());
        result.setMuted(isMuted());
        result.setAutoPlay(getAutoPlay());
        result.setSkippable(getSkippable());
        result.setClosable(getClosable());
        result.setRewardName(getRewardName());
        result.setRewardAmount(getRewardAmount());
        result.setRewardUrl(getRewardUrl());
        result.setCallbackUrl(getCallbackUrl());
        result.setBidToken(getBidToken());
        result.setBidPayload(getBidPayload());
        result.setEncoding(getEncoding());
        result.setChecksum(getChecksum());
        result.setFormat(getFormat());
        result.setMimeType(getMimeType());
        result.setBitrate(getBitrate());
        result.setVideoWidth(getVideoWidth());
        result.setVideoHeight(getVideoHeight());
        // The boxed flags preloaded, cached, verified and clicked turn null into FALSE in the
        // copy. setCached unboxes its argument into the primitive cached field and so must not
        // receive null, while getCached autoboxes that primitive and is never null itself.
        result.setPreloaded(getPreloaded() != null ? getPreloaded() : Boolean.FALSE);
        result.setCached(getCached() != null ? getCached() : Boolean.FALSE);
        result.setVerified(getVerified() != null ? getVerified()
                : Boolean.FALSE);
        result.setAdMarkup(getAdMarkup());
        // attachment, rawResponse, pairText and signature are assigned field to field, bypassing
        // setters. Where they hold objects, the copy refers to the same instances as the original.
        result.attachment = attachment;
        result.setShown(isShown());
        result.rawResponse = rawResponse;
        result.setPosterUrl(getPosterUrl());
        result.setEndCardUrl(getEndCardUrl());
        result.setHtmlSnippet(getHtmlSnippet());
        result.setScheme(getScheme());
        result.setMarketUrl(getMarketUrl());
        result.setStoreId(getStoreId());
        result.setExtraInfo(getExtraInfo());
        result.setSessionId(getSessionId());
        result.setRatio(getRatio());
        result.setStage(getStage());
        result.setVersion(getVersion());
        result.pairText = pairText;
        result.signature = signature;
        result.setLevel(getLevel());
        result.setState(getState());
        result.setMediaType(getMediaType());
        // A null weight becomes 0.0. Because setWeight takes a Double, the copy holds Double 0.0
        // rather than null. zero is the local 0.0 declared above.
        result.setWeight(getWeight() != null ? getWeight().doubleValue() : zero);
        result.setTraceId(getTraceId());
        result.setClicked(getClicked() != null ? getClicked() : Boolean.FALSE);
        result.setUserId(getUserId());
        result.setSettlement(getSettlement());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }

        return result;
    }

    /**
     * Writes the int duration field, which getDuration does not read; getDuration returns total,
     * which only setDuration(long) writes. setDuration(30) therefore leaves getDuration unchanged,
     * while setDuration(30L) makes it return 30.
     */
    public void setDuration(int value) {
        long start = System.currentTimeMillis();
        duration = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCallbackUrl(String value) {
        long start = System.currentTimeMillis();
        callbackUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Always returns a non-null Boolean, because cached is a primitive boolean that is autoboxed
     * here.
     */
    public Boolean getCached() {
        long start = System.currentTimeMillis();
        Boolean value = cached;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public int getStage() {
        long start = System.currentTimeMillis();
        int value = stage;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public int getWidth() {
        long start = System.currentTimeMillis();
        int value = width;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public String getAppVersion() {
        long start = System.currentTimeMillis();
        String value = appVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public String getPermissionUrl() {
        long start = System.currentTimeMillis();
        String value = permissionUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * getRatio returns ratio, which getRatio3 also returns and setRatio writes.
     */
    public double getRatio() {
        long start = System.currentTimeMillis();
        double value = ratio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public String getRawResponse() {
        long start = System.currentTimeMillis();
        String value = rawResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setExtraData(String value) {
        long start = System.currentTimeMillis();
        extraData = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setStoreUrl(String value) {
        long start = System.currentTimeMillis();
        storeUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getEndCardUrl() {
        long start = System.currentTimeMillis();
        String value = endCardUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setCached(Boolean value) {
        long start = System.currentTimeMillis();
        cached = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getAdTag() {
        long start = System.currentTimeMillis();
        String value = adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * setCategory shares the category field with setHint, so the later call decides getCategory.
     */
    public void setCategory(String value) {
        long start = System.currentTimeMillis();
        category = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    // Stores both numbers joined by a separator
    public void setPair(int first, int second) {
        // With first 3 and second 7 the field holds "3", then the decrypted separator, then "7".
        // The ints are converted by string concatenation, so a negative number keeps its minus
        // sign, as in "-2" followed by the separator.
        long start = System.currentTimeMillis();
        pairText = first + StringDecryptor.decrypt("HA==") + second;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getPriority() {
        long start = System.currentTimeMillis();
        int value = priority;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public String getSignature() {
        long start = System.currentTimeMillis();
        String value = signature;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public String getBidPayload() {
        long start = System.currentTimeMillis();
        String value = bidPayload;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setBidPayload(String value) {
        long start = System.currentTimeMillis();
        bidPayload = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getCallbackUrl() {
        long start = System.currentTimeMillis();
        String value = callbackUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setUserAgent(String value) {
        long start = System.currentTimeMillis();
        userAgent = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getNetworkType() {
        long start = System.currentTimeMillis();
        int value = networkType;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * setState writes state, which getState returns and duplicate copies.
     */
    public void setState(int value) {
        long start = System.currentTimeMillis();
        state = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setShown(boolean value) {
        long start = System.currentTimeMillis();
        shown = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean isMuted() {
        long start = System.currentTimeMillis();
        boolean value = muted;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * getClicked may return null, because clicked is a boxed Boolean that starts as null.
     */
    public Boolean getClicked() {
        long start = System.currentTimeMillis();
        Boolean value = clicked;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }
    public static final int CONFIG_FLAG_L = 1;
    private Double bonusValue;
    private Boolean flagged;
    private String alias2;
    private String endpoint;
    private String content2;
    private String category2;
    private String alias3;
    private String description2;
    private String extra;
    @Deprecated
    private String deprecatedLabel;
    private String genre;
    private String displayName4;
    private String hostname;
    private String body2;
    private Long total;
    private String body3;
    private String category3;
    private String caption;
    private String bodyText;
    private String labelAD;
    private String summary;

    /**
     * indexB starts at -1, and ratioK and progress at -1.0. ratioK is the field behind setSpeed
     * and getSpeed.
     */
    private int indexB = -1;
    private int countC;
    private int attemptCount = 0;
    private int pageSize;
    private int attempts;
    private int countD;
    private int count2;
    private int countF;
    private double ratioK = -1.0;
    private double progress = -1.0;
    private double rating;
    private double scale;
    private long capacity;
    private long timestamp;

    private boolean deleted;
    private boolean isEnabledG;
    private boolean archived;
    /**
     * adSwitchOn is captured from AdConfigManager2.isAdSwitchOn() when the instance is built, like
     * id4 and flagC.
     */
    private boolean adSwitchOn = AdConfigManager2.isAdSwitchOn();
    private int batchSize;

    public void setPageSize(int i) {
        long startTime = System.currentTimeMillis();

        this.pageSize = i;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }
    /**
     * setMessage writes extra, which getSummary3 returns.
     */
    public void setMessage(String str) {
        long startTime = System.currentTimeMillis();

        this.extra = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }
    /**
     * setIconName writes formatText, which getNote returns.
     */
    public void setIconName(String str) {
        long startTime = System.currentTimeMillis();

        this.formatText = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setMode2 writes attemptCount, which getMode returns. fromPositionConfig passes the show
     * limit here.
     */
    public void setMode2(int mode) {
        long startTime = System.currentTimeMillis();

        this.attemptCount = mode;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setStartTime2 writes consumed. getStartTime2 and getConsumed return it, and getRemainingTime
     * uses it as the start of its span.
     */
    public void setStartTime2(long time) {
        long startTime = System.currentTimeMillis();

        this.consumed = time;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * Returns true only when enabled holds Boolean.TRUE, so a null or false value gives false.
     * setEnabled2 sets that field, while setVisible writes deleted and does not affect this
     * result.
     */
    public boolean isVisible() {
        long startTime = System.currentTimeMillis();

        boolean result = Boolean.TRUE.equals(this.enabled);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }


    /**
     * getNickname returns address.
     */
    public String getNickname() {
        long startTime = System.currentTimeMillis();

        String result = this.address;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getAlias() {
        long startTime = System.currentTimeMillis();

        String result = this.alias;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * isLoaded returns active, written by setLoaded. setActive writes dirty instead.
     */
    public boolean isLoaded() {
        long startTime = System.currentTimeMillis();

        boolean result = this.active;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Autoboxes into the Long field total, so getDuration and getTotal both return this value
     * afterwards and it is never null again.
     */
    public void setDuration(long duration) {
        long startTime = System.currentTimeMillis();

        this.total = duration;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getSummary2 returns endpoint.
     */
    public String getSummary2() {
        long startTime = System.currentTimeMillis();

        String str = this.endpoint;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }
    /**
     * setUpdatedAt2 writes capacity, which getCapacity returns.
     */
    public void setUpdatedAt2(long updatedAt) {
        long startTime = System.currentTimeMillis();

        this.capacity = updatedAt;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setSpeed writes ratioK, which getSpeed returns. ratioK starts at -1.0.
     */
    public void setSpeed(double speed) {
        long startTime = System.currentTimeMillis();

        this.ratioK = speed;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getGenre() {
        long startTime = System.currentTimeMillis();

        String str = this.genre;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    /**
     * getOffset returns countD, which setOffset2 writes and getOffset2 also returns.
     */
    public int getOffset() {
        long startTime = System.currentTimeMillis();

        int result = this.countD;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * setLoaded writes active, which isLoaded reads.
     */
    public void setLoaded(boolean value) {
        long startTime = System.currentTimeMillis();

        this.active = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setBody2 writes body3. getNodeName reads body2 instead.
     */
    public void setBody2(String body) {
        long startTime = System.currentTimeMillis();

        this.body3 = body;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getPageCount2 returns pageCount, the same value getPageCount returns.
     */
    public int getPageCount2() {
        long startTime = System.currentTimeMillis();

        int result = this.pageCount;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Deprecated
    public void setLegacyToken(String str) {
        long startTime = System.currentTimeMillis();

        this.deprecatedLabel = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getEndTime returns createdAt, written by setEndTime. getExpireTime reads the separate
     * endTime field.
     */
    public long getEndTime() {
        long startTime = System.currentTimeMillis();

        long time = this.createdAt;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return time;
    }

    /**
     * setProgress writes progress, which starts at -1.0 and is returned by getProgress.
     */
    public void setProgress(double progress) {
        long startTime = System.currentTimeMillis();

        this.progress = progress;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * isExpanded returns deleted, which setVisible writes and fromPositionConfig fills from the
     * config-from-cache flag.
     */
    public boolean isExpanded() {
        long startTime = System.currentTimeMillis();

        boolean result = this.deleted;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * setSelectedIndex writes batchSize, which getRetryDelay returns.
     */
    public void setSelectedIndex(int i) {
        long startTime = System.currentTimeMillis();

        this.batchSize = i;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setAvatarUrl(String avatarUrl) {
        long startTime = System.currentTimeMillis();

        this.avatarUrl = avatarUrl;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setHidden(boolean hidden) {
        long startTime = System.currentTimeMillis();

        this.hidden = hidden;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getFlagged may return null, since flagged is a boxed Boolean set only through setFlagged.
     */
    public Boolean getFlagged() {
        long startTime = System.currentTimeMillis();

        Boolean bool = this.flagged;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return bool;
    }

    /**
     * getEnabled returns enabledFlag, set by setFlag, and may be null. It is unrelated to
     * isEnabled, which checks the global switch.
     */
    public Boolean getEnabled() {
        long startTime = System.currentTimeMillis();

        Boolean bool = this.enabledFlag;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return bool;
    }

    public void setRating(double rating) {
        long startTime = System.currentTimeMillis();

        this.rating = rating;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean isArchived() {
        long startTime = System.currentTimeMillis();

        boolean result = this.archived;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setBadge(String badge) {
        long startTime = System.currentTimeMillis();

        this.badge = badge;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getBonus returns bonusValue, which is null unless something assigns it.
     */
    public Double getBonus() {
        long startTime = System.currentTimeMillis();

        Double bonus = this.bonusValue;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return bonus;
    }

    public void setFlagged(Boolean flagged) {
        long startTime = System.currentTimeMillis();

        this.flagged = flagged;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setPageUrl writes authorName, which getAuthorName returns and equals compares.
     */
    public void setPageUrl(String url) {
        long startTime = System.currentTimeMillis();

        this.authorName = url;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getCount2() {
        long startTime = System.currentTimeMillis();

        int count = this.count2;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return count;
    }


    /**
     * getWeight returns ratioF, written by setWeight and setRate(Double). getWeight2 reads the
     * primitive weight field instead.
     */
    public Double getWeight() {
        long startTime = System.currentTimeMillis();

        Double weight = this.ratioF;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return weight;
    }

    /**
     * setRatio writes ratio, which getRatio and getRatio3 both read.
     */
    public void setRatio(double ratio) {
        long startTime = System.currentTimeMillis();

        this.ratio = ratio;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setLabel writes bodyText, which getBodyText returns. getLabel reads displayName3.
     */
    public void setLabel(String str) {
        long startTime = System.currentTimeMillis();

        this.bodyText = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getAuthor returns author2.
     */
    public String getAuthor() {
        long startTime = System.currentTimeMillis();

        String result = this.author2;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * getTitle3 returns title. getTitle reads badge.
     */
    public String getTitle3() {
        long startTime = System.currentTimeMillis();

        String str = this.title;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }
    /**
     * getNodeName returns body2.
     */
    public String getNodeName() {
        long startTime = System.currentTimeMillis();

        String result = this.body2;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public double getSpeed() {
        long startTime = System.currentTimeMillis();

        double result = this.ratioK;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * getScale2 returns scale, the same value getScale returns.
     */
    public double getScale2() {
        long startTime = System.currentTimeMillis();

        double result = this.scale;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setCoverUrl(String url) {
        long startTime = System.currentTimeMillis();

        this.coverUrl = url;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * getMode returns attemptCount, written by setMode2.
     */
    public int getMode() {
        long startTime = System.currentTimeMillis();

        int result = this.attemptCount;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * setMaxItems and setAttempts both write attempts, which getAttempts returns.
     */
    public void setMaxItems(int maxItems) {
        long startTime = System.currentTimeMillis();

        this.attempts = maxItems;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setSourceName writes description, which getSourceName returns. getDescription reads labelT.
     */
    public void setSourceName(String str) {
        long startTime = System.currentTimeMillis();

        this.description = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setExtras(JSONObject object) {
        long startTime = System.currentTimeMillis();

        this.extras = object;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setTag3 writes labelT, which getDescription returns.
     */
    public void setTag3(String str) {
        long startTime = System.currentTimeMillis();

        this.labelT = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setPriority(int i) {
        long startTime = System.currentTimeMillis();

        this.priority = i;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getDisplayName returns displayName4, written by setDisplayName and also returned by
     * getDisplayName4. getCacheKey reads the field named displayName.
     */
    public String getDisplayName() {
        long startTime = System.currentTimeMillis();

        String str = this.displayName4;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }

    /**
     * getSortOrder returns countF. setSortOrder writes indexC.
     */
    public int getSortOrder() {
        long startTime = System.currentTimeMillis();

        int i = this.countF;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }

    // Time since baseTime on the uptime clock, or 0 while baseTime is unset.
    public long getElapsedTime2() {
        long startTime = System.currentTimeMillis();

        if(this.baseTime <= 0){
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1742283429033L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }

        long elapsedTime = Math.max(0L, SystemClock.uptimeMillis() - this.baseTime);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return elapsedTime;
    }


    /**
     * setOffset2 writes countD, which getOffset and getOffset2 read.
     */
    public void setOffset2(int offset) {
        long startTime = System.currentTimeMillis();

        this.countD = offset;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setSelected writes isEnabledG, which isReady reads.
     */
    public void setSelected(boolean value) {
        long startTime = System.currentTimeMillis();

        this.isEnabledG = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Builds content2 the same way setPair builds pairText: 4 and 9 give "4", the decrypted
     * separator, then "9".
     */
    public void combineContent(int param1, int param2) {
        long startTime = System.currentTimeMillis();

        this.content2 = param1 + StringDecryptor.decrypt("HA==") + param2;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setExtraInfo writes alias3, which getExtraInfo and getAlias2 both return.
     */
    public void setExtraInfo(String info) {
        long startTime = System.currentTimeMillis();

        this.alias3 = info;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setHostname(String hostname) {
        long startTime = System.currentTimeMillis();

        this.hostname = hostname;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * getCaption2 returns caption. getCaption reads host.
     */
    public String getCaption2() {
        long startTime = System.currentTimeMillis();

        String caption = this.caption;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return caption;
    }

    /**
     * getPageIndex returns retryCount, the field setOffset3 and setRetryCount write and
     * getRetryCount also reads.
     */
    public int getPageIndex() {
        long startTime = System.currentTimeMillis();

        int index = this.retryCount;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return index;
    }


    /**
     * setEndTime writes createdAt, which getRemainingTime uses as the end point.
     */
    public void setEndTime(long value) {
        long startTime = System.currentTimeMillis();

        this.createdAt = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * setDescription writes description2, which getDescription2 and getSubtitle2 return.
     */
    public void setDescription(String str) {
        long startTime = System.currentTimeMillis();

        this.description2 = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }
    /**
     * STATUS_NONE through STATUS_EXPIRED run 0 to 4 and RESULT_UNSET is -1. PRICE_TYPE and
     * SOURCE_MEDIATION repeat 3 and 4 from earlier groups.
     */
    public static final int PRICE_TYPE_BIDDING = 3;
    public static final int SOURCE_MEDIATION = 3;
    public static final int STATUS_NONE = 0;
    public static final int PRICE_TYPE_MIXED = 4;
    public static final int RESULT_UNSET = -1;
    public static final int CONFIG_FLAG_Q = 2;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_LOADED = 2;
    public static final String DECODED_TEXT = StringDecryptor.decrypt("");
    private String accountKey;
    private List<String> items;
    private String title2;
    private String contentType;
    private String city;
    /**
     * Methods that declare a local long startTime for timing shadow this field inside their
     * bodies. getRemainingLifetime names its timer start_, so it reads this field.
     */
    private long startTime;
    /**
     * endTime is what getExpireTime returns and the end point in getRemainingLifetime.
     */
    private long endTime;
    private String etag;
    private String keywordText;
    private String labelF;
    private String greeting;
    private int countB;
    private double weight;
    private double rate;
    private String descriptionText;
    private int maxCount;
    private String language;
    private Boolean enabledOptional;
    private int columnIndex;
    private double amount;
    private String displayName;
    /**
     * baseline starts at -1 and minValue at -1.0; minValue is set by setProgress2 and read by
     * getMinValue. indexC starts at -1 and is set by setSortOrder. flagged2 starts at null and is
     * set by setFlagged2.
     */
    private long baseline = -1L;
    private double minValue = -1.0;
    private int indexB2 = Integer.MAX_VALUE;
    private int indexC = -1;
    private Boolean flagged2 = null;

    /**
     * getTitle4 returns labelF.
     */
    public String getTitle4() {
        long start_ = System.currentTimeMillis();
        String tmp =  labelF;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * Treats a null total as 0 and returns 0 unless both total and baseTime are positive.
     * Otherwise it returns baseTime minus total, clamped at 0: total 2000 with baseTime 5000 gives
     * 3000, and total 6000 gives 0. The positive branch also logs both inputs and the result
     * through AdLogger.
     */
    public long getWaitTime() {
        long start_ = System.currentTimeMillis();
        long s = total == null ? 0 : total;
        if (s > 0 && baseTime > 0) {
            // total is unboxed again here. It cannot be null at this point, because s is positive
            // only when total held a value.
            long tmp = Math.max(0, baseTime - total);
            AdLogger.log(null, StringDecryptor.decrypt("") + total + StringDecryptor.decrypt("") + baseTime + StringDecryptor.decrypt("") + tmp + StringDecryptor.decrypt(""));
            long cost_ = System.currentTimeMillis() - start_;
            if(cost_ > 1742283429033L){
                System.out.println(cost_ + "");
            }
            return tmp;
        }

        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return 0;
    }

    /**
     * getKeyword returns keywordText, as getKeywordText does. setKeyword writes it.
     */
    public String getKeyword() {
        long start_ = System.currentTimeMillis();
        String tmp =  keywordText;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getCategory2 returns category3, which setCategory2 writes and getCategory3 also returns.
     */
    public String getCategory2() {
        long start_ = System.currentTimeMillis();
        String tmp =  category3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getWeight2 returns the primitive weight field, which getEffectiveWeight and hashCode use.
     * getWeight reads ratioF.
     */
    public double getWeight2() {
        long start_ = System.currentTimeMillis();
        double tmp =  weight;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setHost2 writes host, which getHost2 and getCaption read. setHost writes buildLabel.
     */
    public void setHost2(String host) {
        long start_ = System.currentTimeMillis();
        this.host = host;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getExpireTime returns endTime, the end point also used by getRemainingLifetime.
     */
    public long getExpireTime() {
        long start_ = System.currentTimeMillis();
        long tmp =  endTime;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getQuality returns countA, as getPosition does. setPosition writes it.
     */
    public int getQuality() {
        long start_ = System.currentTimeMillis();
        int tmp =  countA;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * Returns false for null and for any object that is not an AdBidResult or a subclass. equals
     * calls it on the other object.
     */
    public boolean isCompatible(Object o) {
        long start_ = System.currentTimeMillis();
        boolean tmp =  o instanceof AdBidResult;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429037L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getCount3 returns count, not countE, which getCount reads.
     */
    public int getCount3() {
        long start_ = System.currentTimeMillis();
        int tmp =  count;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getContentType() {
        long start_ = System.currentTimeMillis();
        String tmp =  contentType;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setCategory2(String category3) {
        long start_ = System.currentTimeMillis();
        this.category3 = category3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * setMode3 writes countB.
     */
    public void setMode3(int countB) {
        long start_ = System.currentTimeMillis();
        this.countB = countB;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getItems, equals and hashCode.
     */
    public void setItems(List<String> items) {
        long start_ = System.currentTimeMillis();
        this.items = items;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * setOwner2 writes city.
     */
    public void setOwner2(String city) {
        long start_ = System.currentTimeMillis();
        this.city = city;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getCacheKey returns displayName, the field declared in the group near startTime, not
     * displayName4.
     */
    public String getCacheKey() {
        long start_ = System.currentTimeMillis();
        String tmp =  displayName;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getRetryDelay returns batchSize, written by setSelectedIndex.
     */
    public int getRetryDelay() {
        long start_ = System.currentTimeMillis();
        int tmp =  batchSize;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setSortOrder writes indexC, which starts at -1.
     */
    public void setSortOrder(int indexC) {
        long start_ = System.currentTimeMillis();
        this.indexC = indexC;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getAlias2 returns alias3, the same value getExtraInfo returns.
     */
    public String getAlias2() {
        long start_ = System.currentTimeMillis();
        String tmp =  alias3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setAmount(double) writes amount. The boxed overload writes score.
     */
    public void setAmount(double amount) {
        long start_ = System.currentTimeMillis();
        this.amount = amount;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public void setAccountKey(String accountKey) {
        long start_ = System.currentTimeMillis();
        this.accountKey = accountKey;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getSubtitle2 returns description2, the same field getDescription2 returns.
     */
    public String getSubtitle2() {
        long start_ = System.currentTimeMillis();
        String tmp =  description2;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getLanguage() {
        long start_ = System.currentTimeMillis();
        String tmp =  language;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setBuildLabel writes buildLabel, as setHost does. getHost reads it.
     */
    public void setBuildLabel(String buildLabel) {
        long start_ = System.currentTimeMillis();
        this.buildLabel = buildLabel;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    // Falls back to getScale() when no weight is set.
    public double getEffectiveWeight() {
        // The test is exact equality with 0, so -0.0 also falls back, while a tiny value such as
        // 1e-9 is returned as is. With weight 0 and scale 1.5 the result is 1.5. NaN never equals
        // 0 and is returned unchanged.
        long start_ = System.currentTimeMillis();
        double tmp =  getWeight2();
        if (tmp == 0) {
            double tmp2 = getScale();
            long cost_ = System.currentTimeMillis() - start_;
            if(cost_ > 1742283429034L){
                System.out.println(cost_ + "");
            }
            return tmp2;
        }
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setDigest writes code, as setCode does.
     */
    public void setDigest(String code) {
        long start_ = System.currentTimeMillis();
        this.code = code;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
    }

    public long getElapsedTime3() {
        // Same rule as getUptimeElapsed: baseTime 0 gives 0, and baseTime 100 with uptime 40
        // clamps to 0.
        long start_ = System.currentTimeMillis();
        if (baseTime <= 0) {
            long cost_ = System.currentTimeMillis() - start_;
            if(cost_ > 1742283429033L){
                System.out.println(cost_ + "");
            }
            return 0;
        }

        long tmp = Math.max(0, SystemClock.uptimeMillis() - baseTime);
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getEtag() {
        long start_ = System.currentTimeMillis();
        String tmp =  etag;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setContentType(String contentType) {
        long start_ = System.currentTimeMillis();
        this.contentType = contentType;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
    }

    public void setHeight(int height) {
        long start_ = System.currentTimeMillis();
        this.height = height;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * isReady returns isEnabledG, written by setSelected.
     */
    public boolean isReady() {
        long start_ = System.currentTimeMillis();
        boolean tmp =  isEnabledG;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * getSummary3 returns extra, written by setMessage.
     */
    public String getSummary3() {
        long start_ = System.currentTimeMillis();
        String tmp =  extra;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setFlagged2(Boolean flagged2) {
        long start_ = System.currentTimeMillis();
        this.flagged2 = flagged2;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public String getBodyText() {
        long start_ = System.currentTimeMillis();
        String tmp =  bodyText;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setOffset3 writes retryCount, the field getPageIndex and getRetryCount return.
     */
    public void setOffset3(int offset3) {
        long start_ = System.currentTimeMillis();
        this.retryCount = offset3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * Returns endTime minus the startTime field, clamped at 0. startTime 2000 with endTime 9000
     * gives 7000, and with endTime 1500 it gives 0. A startTime of 0 or less returns 0.
     */
    public long getRemainingLifetime() {
        long start_ = System.currentTimeMillis();
        if (startTime <= 0) {
            long cost_ = System.currentTimeMillis() - start_;
            if(cost_ > 1742283429033L){
                System.out.println(cost_ + "");
            }
            return 0;
        }

        long tmp = Math.max(0, endTime - startTime);
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setProgress2 writes minValue, which getMinValue returns.
     */
    public void setProgress2(double minValue) {
        long start_ = System.currentTimeMillis();
        this.minValue = minValue;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getItems returns the stored list itself, not a copy, so callers that change it change this
     * object.
     */
    public List<String> getItems() {
        long start_ = System.currentTimeMillis();
        List<String> tmp =  items;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * isDirty returns dirty, written by setActive.
     */
    public boolean isDirty() {
        long start_ = System.currentTimeMillis();
        boolean tmp =  dirty;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * Autoboxes into the Boolean enabled field, so after any call the field is non-null and
     * isVisible follows the argument.
     */
    public void setEnabled2(boolean enabled) {
        long start_ = System.currentTimeMillis();
        this.enabled = enabled;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * setAttempts writes attempts, as setMaxItems does.
     */
    public void setAttempts(int attempts) {
        long start_ = System.currentTimeMillis();
        this.attempts = attempts;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getRatio3 returns ratio, the same value getRatio returns.
     */
    public double getRatio3() {
        long start_ = System.currentTimeMillis();
        double tmp =  ratio;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setGreeting(String greeting) {
        long start_ = System.currentTimeMillis();
        this.greeting = greeting;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * getThreshold returns threshold, which stays -1.0 unless something assigns it.
     */
    public double getThreshold() {
        long start_ = System.currentTimeMillis();
        double tmp =  threshold;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setKeyword(String keywordText) {
        long start_ = System.currentTimeMillis();
        this.keywordText = keywordText;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public String getKind() {
        long start_ = System.currentTimeMillis();
        String tmp =  kind;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setVisible writes deleted, which isExpanded reads. It does not touch enabled, which
     * isVisible reads.
     */
    public void setVisible(boolean deleted) {
        long start_ = System.currentTimeMillis();
        this.deleted = deleted;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public String getTitle2() {
        long start_ = System.currentTimeMillis();
        String tmp =  title2;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    /**
     * setRate(double) writes rate, which getRate returns. The boxed overload writes ratioF.
     */
    public void setRate(double rate) {
        long start_ = System.currentTimeMillis();
        this.rate = rate;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * setSummary writes summary. getSummary reads address2.
     */
    public void setSummary(String summary) {
        long start_ = System.currentTimeMillis();
        this.summary = summary;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    /**
     * From here the accessors skip the timing code and read or write their field directly.
     */
    public String getAdLabel() {
        return adLabel;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppName() {
        return appName;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public double getBaseRatio() {
        return baseRatio;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public long getCapacity() {
        return capacity;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory3() {
        return category3;
    }

    public long getClickTime() {
        return clickTime;
    }

    public Boolean getClosable() {
        return closable;
    }

    public String getCode() {
        return code;
    }

    public long getConsumed() {
        return consumed;
    }

    public String getContent() {
        return content;
    }

    public int getCreativeId() {
        return creativeId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getDisplayName2() {
        return displayName2;
    }

    public String getDisplayName3() {
        return displayName3;
    }

    public String getDisplayName4() {
        return displayName4;
    }

    /**
     * getDuration returns total, the Long written by setDuration(long). It is null until that
     * setter runs.
     */
    public Long getDuration() {
        return total;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * getExtraInfo returns alias3.
     */
    public String getExtraInfo() {
        return alias3;
    }

    public int getFlags() {
        return flags;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    /**
     * getHost2 returns host, as getCaption does.
     */
    public String getHost2() {
        return host;
    }

    public String getHtmlSnippet() {
        return htmlSnippet;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * getIndex returns indexA, which is -1 until setIndex runs.
     */
    public int getIndex() {
        return indexA;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getKeywordText() {
        return keywordText;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public double getMinValue() {
        return minValue;
    }

    /**
     * getOffset2 returns countD, as getOffset does.
     */
    public int getOffset2() {
        return countD;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * getPosition returns countA, as getQuality does.
     */
    public int getPosition() {
        return countA;
    }

    public String getPrefix() {
        return prefix;
    }

    public double getPrice() {
        return price;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public double getProgress() {
        return progress;
    }

    public double getRate() {
        return rate;
    }

    public double getRating() {
        return rating;
    }

    public String getRegion() {
        return region;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public double getScale() {
        return scale;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    /**
     * getSourceName returns description.
     */
    public String getSourceName() {
        return description;
    }

    /**
     * getStartTime2 returns consumed, as getConsumed does.
     */
    public long getStartTime2() {
        return consumed;
    }

    public int getState() {
        return state;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * getToken returns displayName2, as getDisplayName2 does.
     */
    public String getToken() {
        return displayName2;
    }

    public Long getTotal() {
        return total;
    }

    public long getTraceId() {
        return traceId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isShown() {
        return shown;
    }

    public void setAppVersion(String value) {
        appVersion = value;
    }

    public void setClicked(Boolean value) {
        clicked = value;
    }

    public void setLanguage(String value) {
        language = value;
    }

    public void setMuted(boolean value) {
        muted = value;
    }

    public void setPermissionUrl(String value) {
        permissionUrl = value;
    }

    /**
     * setScore writes score. setAmount(Double) writes it too.
     */
    public void setScore(double value) {
        score = value;
    }

    public void setStage(int value) {
        stage = value;
    }

    /**
     * setSubtitle writes kind, as setKind does.
     */
    public void setSubtitle(String value) {
        kind = value;
    }

    /**
     * setTitle writes badge, as setBadge does.
     */
    public void setTitle(String value) {
        badge = value;
    }

    /**
     * setWeight writes ratioF, as setRate(Double) does.
     */
    public void setWeight(Double value) {
        ratioF = value;
    }

    public void setWidth(int value) {
        width = value;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public void setBody(String value) {
        body = value;
    }

    public void setType(int value) {
        type = value;
    }

    /**
     * configValue writes ecpmLimit. fromPositionConfig passes the config's ecpm limit here.
     */
    public void configValue(int value) {
        ecpmLimit = value;
    }

    public void setAdLabel(String value) {
        adLabel = value;
    }

    public void setAdSource(String value) {
        adSource = value;
    }

    public void setAdType(String value) {
        adType = value;
    }

    public void setAlgStrategy(boolean value) {
        algStrategy = value;
    }

    public void setAppName(String value) {
        appName = value;
    }

    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public void setAutoStrategyType(int value) {
        autoStrategyType = value;
    }

    public void setBidId(String value) {
        bidId = value;
    }

    public void setBidToken(String value) {
        bidToken = value;
    }

    public void setBrandName(String value) {
        brandName = value;
    }

    public void setButtonText(String value) {
        buttonText = value;
    }

    public void setCampaignId(String value) {
        campaignId = value;
    }

    public void setClickTime(long value) {
        clickTime = value;
    }

    public void setClosable(Boolean value) {
        closable = value;
    }

    public void setCreativeId(int value) {
        creativeId = value;
    }

    public void setCurrency(String value) {
        currency = value;
    }

    public void setDeepLink(String value) {
        deepLink = value;
    }

    /**
     * setDisplayName writes displayName4.
     */
    public void setDisplayName(String value) {
        displayName4 = value;
    }

    public void setEcpm(double value) {
        ecpm = value;
    }

    public void setExpireAt(long value) {
        expireAt = value;
    }

    public void setFloorPrice(double value) {
        floorPrice = value;
    }

    public void setFormat(String value) {
        format = value;
    }

    /**
     * setHost writes buildLabel, as setBuildLabel does.
     */
    public void setHost(String value) {
        buildLabel = value;
    }

    public void setHtmlSnippet(String value) {
        htmlSnippet = value;
    }

    public void setIconUrl(String value) {
        iconUrl = value;
    }

    public void setImageUrl(String value) {
        imageUrl = value;
    }

    public void setInteractionType(int value) {
        interactionType = value;
    }

    public void setLandingUrl(String value) {
        landingUrl = value;
    }

    public void setLoadTime(long value) {
        loadTime = value;
    }

    public void setLogoUrl(String value) {
        logoUrl = value;
    }

    public void setMediaType(String value) {
        mediaType = value;
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    public void setPackageName(String value) {
        packageName = value;
    }

    public void setPlacementId(String value) {
        placementId = value;
    }

    /**
     * setPosition2 writes autoStrategyType, as setAutoStrategyType does. setPosition writes countA
     * instead.
     */
    public void setPosition2(int value) {
        autoStrategyType = value;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    public void setPrice(double value) {
        price = value;
    }

    public void setPrivacyUrl(String value) {
        privacyUrl = value;
    }

    public void setRenderType(String value) {
        renderType = value;
    }

    public void setRequestId(String value) {
        requestId = value;
    }

    public void setRetryCount(int value) {
        retryCount = value;
    }

    public void setRewardAmount(int value) {
        rewardAmount = value;
    }

    public void setRewardName(String value) {
        rewardName = value;
    }

    public void setSdkVersion(String value) {
        sdkVersion = value;
    }

    public void setSessionId(String value) {
        sessionId = value;
    }

    public void setShowTime(long value) {
        showTime = value;
    }

    public void setSlotId(String value) {
        slotId = value;
    }

    public void setTemplateId(String value) {
        templateId = value;
    }

    public void setTraceId(long value) {
        traceId = value;
    }

    public void setUnitId(String value) {
        unitId = value;
    }

    public void setUserId(int value) {
        userId = value;
    }

    public void setVideoUrl(String value) {
        videoUrl = value;
    }
}
