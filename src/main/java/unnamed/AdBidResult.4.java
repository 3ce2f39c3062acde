package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AdBidResult extends BaseAdConfig {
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
    private List<String> clickTrackUrls;
    private String placementId;
    private int adType;
    private int width;
    private String adTitle;
    private String adDescription;
    private String iconUrl;
    private String imageUrl;
    private String videoUrl;
    private String landingUrl;
    private String deepLink;
    private String packageName;
    private String appName;
    private int height;
    private long expireAt;
    private long createTime;
    private String appVersion;
    private String developer;
    private String privacyUrl;
    private boolean cached;
    private String permissionUrl;
    private String requestId;
    private String bidId;
    private Boolean muted;
    private boolean shown;
    private String adSource;
    private String platform;
    private long loadTime;
    private String slotId;
    private String unitId;
    private String appId;
    private long showTime;
    private int status;
    private int bidPriority;
    private String buttonText;
    private String currency;
    private int duration;
    private String winNoticeUrl;
    private int retryCount;
    private Long cacheTime;
    private double price;
    private long timeout;
    private String lossNoticeUrl;
    private String adm;
    private double bidFloor;
    private String dealId;
    private boolean rewarded;
    private String rewardName;
    private int rewardAmount;
    private String creativeId;
    private String campaignId;
    private String advertiserId;
    private String channel;
    private Double ecpm;
    private String userId;
    private boolean clicked;
    private String extraInfo;
    private int orientation;
    private String templateId;
    private String logoUrl;
    private List<String> impressionTrackUrls;
    private int skipTime;
    private JSONObject extras;
    private String sdkVersion;
    private String networkName;
    private long requestTime;
    private boolean expired;
    private boolean autoPlay;
    private String htmlSnippet;
    private String bidToken;
    private String brandName;
    private String ratingText;
    private int interactionType;
    private long responseTime;
    private String countryCode;
    private String downloadUrl;
    private String coverUrl;
    private Boolean closable;
    private String adLabel;
    private int adCount;
    private int bidType;
    private String sessionId;
    private double qualityScore;
    private String traceId;
    private String format;
    private long startTimestamp = -1L;
    private double ratioValue = -1.0;
    private double baseRatio = -1.0;
    private int loadAttempts = 0;

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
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
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429039L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public double getRatioValue() {
        long startTime = System.currentTimeMillis();
        double result = ratioValue;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429033L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public long getStartTime() {
        long startTime = System.currentTimeMillis();
        long result = startTimestamp;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429034L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
