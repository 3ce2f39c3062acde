package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Bid result model extending BaseAdConfig. It adds integer code groups, two decoded strings and
 * many per-request fields, and overrides hashCode over the inherited getters.
 */
public class AdBidResult extends BaseAdConfig {
    /**
     * The TYPE_, STATE_ and MODE_ groups reuse the same numbers 0 to 4. A bare int therefore does
     * not say which group it belongs to, so keep each group's values apart when comparing.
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
    /**
     * MODE_NONE is -1, outside the 1 to 4 range of the other MODE_ values.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_1 = 1;
    public static final int MODE_3 = 3;
    public static final int MODE_2 = 2;
    /**
     * Decoded once during static initialisation. An exception thrown by decrypt here would surface
     * as ExceptionInInitializerError and make the class unusable.
     */
    public static final String FIRST_DECODED_TEXT = StringDecoder.decrypt("QgdD");
    public static final String SECOND_DECODED_TEXT = StringDecoder.decrypt("UgdT");
    // 定义属性
    private long count = -1L;
    /**
     * Starts at -1.0 rather than 0.0, for the same reason as count.
     */
    private double regionCode1Param = -1.0;
    /**
     * Starts at -1.0 rather than 0.0, for the same reason as count.
     */
    private double floorValue1Param = -1.0;
    /**
     * Starts at 0, unlike the -1 fields above, so zero here cannot signal "unset".
     */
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
    private String platform;
    private String channelName;
    private String clientRequestId;
    private String staffName;
    private int workspaceId;
    private long requestId;
    private long responseLatency;
    private String staffId;
    private String productId;
    private String positionId;
    private boolean isAdmin;
    private String customAdConfig;
    private String referrer;
    private String userAgent;
    /**
     * Boxed Boolean: it is null until assigned, giving three states instead of two. Unboxing it
     * while it is null throws NullPointerException.
     */
    private Boolean congestionControl;
    private boolean isDebug;
    private String ipAddr;
    private String networkType;
    private long traceId;
    private String supportSkip;
    private String docClassifyInfo;
    private String regionCode;
    private long spanId;
    private int sourceId;
    private int placementType;
    private String materialType;
    private String authToken;
    private int scheduleId;
    private String cookieId;
    private int refreshCount;
    /**
     * Boxed Long that stays null until assigned. Unboxing it while null throws.
     */
    private Long inputGraphId;
    private double vectorDistance;
    private long taskId;
    private String pageId;
    private String testType;
    private double minSimilarity;
    private String adIndustry;
    private boolean isActive;
    private String landingUrl;
    private int probeValue;
    private String mediaName;
    private String originType;
    private String bidExtra;
    private String responseToken;
    /**
     * Boxed Double that stays null until assigned. Unboxing it while null throws.
     */
    private Double exchangeRate;
    private String interactiveType;
    private boolean hasMore;
    private String outputFormat;
    private int mediaId;
    private String durationSec;
    private String sizeDesc;
    private List<String> tagList;
    private int unitId;
    /**
     * Holds an org.json JSONObject, which is mutable. Changing its contents after it is set
     * affects every holder of the same reference.
     */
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
    /**
     * Boxed Boolean with the same null caveat as congestionControl.
     */
    private Boolean compression;
    private String adSourceName;
    private int adSourceType;
    private int bidResultCode;
    private String directoryId;
    private double weightScore;
    private String directoryName;
    private String limitScale;


    /**
     * Hash built only from getter values, starting with the superclass hash and folding each value
     * in with a fixed multiplier. Java requires objects that compare equal to return the same
     * hash, so any value added to or removed from equality must be added to or removed from this
     * method too. Reordering the steps changes every resulting hash, which matters wherever hashes
     * were stored or compared.
     */
    @Override
    public int hashCode() {
        // Wall-clock start time, used only to measure how long this method takes. It has no effect
        // on the returned hash.
        long startTime = System.currentTimeMillis();

        // The multiplier is an odd prime. Overflow of hash * PRIME wraps silently in int
        // arithmetic, which is expected for a hash.
        final int PRIME = 59;

        // Superclass state is mixed in first, so any change to the base hash shifts every result
        // here.
        int hash = super.hashCode();
        hash = hash * PRIME + this.getOffset();
        long startTime2Val = this.getStartTime2Value();
        // A long is folded into an int by XOR-ing its high and low halves. For example,
        // 0x1_0000_0002 gives 1 ^ 2 = 3. Truncating without the XOR would ignore the high 32 bits
        // entirely.
        hash = hash * PRIME + (int) (startTime2Val ^ startTime2Val >>> 32);
        hash = hash * PRIME + this.getSlotIndex();
        hash = hash * PRIME + this.getQuality();
        hash = hash * PRIME + this.getSortOrder();
        hash = hash * PRIME + this.getPort();
        hash = hash * PRIME + this.getCount();


        // Doubles are hashed through their bit pattern. All NaNs hash alike, while 0.0 and -0.0
        // hash differently.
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
        hash = hash * PRIME + this.getMode();
        hash = hash * PRIME + this.getFlagCount();
        // Booleans add 79 for true and 97 for false. The two values must differ, or flipping a
        // flag would leave the hash unchanged.
        hash = hash * PRIME + (this.isKeywordSet() ? 79 : 97);
        hash = hash * PRIME + (this.isReady() ? 79 : 97);
        hash = hash * PRIME + (this.isVisible() ? 79 : 97);
        hash = hash * PRIME + this.getStage();
        hash = hash * PRIME + this.getRetryDelay();
        hash = hash * PRIME + this.getCount3();
        hash = hash * PRIME + (this.isExpanded() ? 79 : 97);
        hash = hash * PRIME + (this.isScaled() ? 79 : 97);
        hash = hash * PRIME + this.getPageCount2();
        hash = hash * PRIME + (this.isEnabled() ? 79 : 97);
        hash = hash * PRIME + (this.isArchived() ? 79 : 97);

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
        Long totalVal = this.getTotalValue();
        // Boxed values may be null; null adds the constant 43 instead of throwing. A null Long and
        // a Long holding 43 can therefore collide, which a hash allows.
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
        // The JSONObject contributes through its own hashCode. Null adds 43, as for the other
        // reference values.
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
        // Lists are hashed element by element, so hashing cost grows with list length.
        List<String> tagsVal = this.getTags();
        // A List hash depends on element order, so the same tags in a different order give a
        // different hash.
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

        // The result depends only on the getter values read above. The timing check does not alter
        // it.
        return hash;
    }

}
