package unnamed;

import java.util.List;

/**
 * Bid result that extends BaseAdConfig with its own auction, tracking and display fields.
 * duplicate() builds a new instance from a fixed list of values.
 */
public class AdBidResult extends BaseAdConfig {

    /**
     * These keys are decrypted once, when the class is initialised. If StringDecryptor.decrypt
     * throws here, class loading fails with ExceptionInInitializerError, and every later use of
     * the class then fails too.
     */
    public static final String ENC_KEY_A_AD = StringDecryptor.decrypt("AA==");
    public static final String ENC_KEY_B_AD = StringDecryptor.decrypt("AQ==");
    public static final String ENC_KEY_C_AD = StringDecryptor.decrypt("Aw==");
    public static final String ENC_KEY_D_BID = StringDecryptor.decrypt("Ag==");
    public static final String ENC_KEY_E_BID = StringDecryptor.decrypt("BQ==");
    public static final String ENC_KEY_F_BID = StringDecryptor.decrypt("BA==");
    public static final String ENC_KEY_G_BID = StringDecryptor.decrypt("Bw==");
    public static final String ENC_KEY_H_BID = StringDecryptor.decrypt("Bg==");
    /**
     * ENC_KEY_I_TEST, ENC_KEY_J_TEST and ENC_KEY_K_TEST are decrypted from the same inputs as
     * ENC_KEY_A_AD, ENC_KEY_B_AD and ENC_KEY_C_AD. Each pair therefore holds equal strings, so a
     * lookup by value cannot tell the pair apart.
     */
    public static final String ENC_KEY_I_TEST = StringDecryptor.decrypt("AA==");
    public static final String ENC_KEY_J_TEST = StringDecryptor.decrypt("AQ==");
    public static final String ENC_KEY_K_TEST = StringDecryptor.decrypt("Aw==");
    public static final String ENC_KEY_FLAG_AD_CONFIG = StringDecryptor.decrypt("UgdD");
    public static final String ENC_KEY_FLAG_BID_DATA = StringDecryptor.decrypt("QgdD");
    public static final String ENC_KEY_FLAG_TEST_PAYLOAD = StringDecryptor.decrypt("UgdT");

    /**
     * The flag values repeat. O and J are both 0; I, R and E are 1; H, K and U are 2; M and T are
     * 3; P, C and F are 4. Comparing a stored int against one name also matches the others with
     * that value. Two names with equal values cannot both be case labels in one switch, because
     * Java rejects duplicate case constants.
     */
    public static final int CONFIG_FLAG_O = 0;
    public static final int CONFIG_FLAG_H = 2;
    public static final int CONFIG_FLAG_I = 1;
    public static final int CONFIG_FLAG_M = 3;
    public static final int CONFIG_FLAG_P = 4;
    public static final int CONFIG_FLAG_K = 2;
    public static final int CONFIG_FLAG_T = 3;
    public static final int CONFIG_FLAG_J = 0;
    public static final int CONFIG_FLAG_C = 4;
    public static final int CONFIG_FLAG_R = 1;
    /**
     * -1 lies outside the 0 to 4 range used by every other flag, so it never collides with them.
     */
    public static final int CONFIG_FLAG_NONE = -1;

    public static final int CONFIG_FLAG_U = 2; 

 public static final int CONFIG_FLAG_F = 4; 

 public static final int CONFIG_FLAG_E = 1; 

 private String note;
 private List<String> tags;
 private String pairText;
 private int gravity;
 private String adUnit;
 private int slotIndex;
 private int width;
 private int columnCount;
 private String adContent;
 private String bidderName;
 private String creativeType;
 private String slotName;
 private String adFormat;
 private String impressionId;
 private String title;
 private String winUrl;
 private int duration;
 private long createdAt;
 private long updatedAt;
 private String rawResponse;
 private String extraData;
 private String storeUrl;
 private int stage;
 private boolean expired;
 private String lossUrl;
 private String noticeUrl;
 private String adId;
 /**
  * Boxed, so it can be null, unlike the primitive fields around it. Unboxing a null Boolean, Long
  * or Double throws NullPointerException. The same applies to loadedAt and floorValue.
  */
 private Boolean rewarded;
 private boolean started;
 private String dealId;
 private String seatId;
 private long receivedAt;
 private String auctionId;
 private String bundleId;
 private String iconPath;
 private long expireMillis;
 private int playCount;
 private int clickCount;
 private String cacheKey;
 private String bidPayload;
 private double bidPrice;
 private String currencyCode;
 private int showCount;
 private String adDomain;
 private int maxShows;
 private Long loadedAt;
 private double clearPrice;
 private long shownAt;
 private String mediaUrl;
 private String htmlContent;
 private double winPrice;
 private int skipAfter;
 private String trackingId;
 private boolean reported;
 private String materialId;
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
// Fields of this class that are not assigned below keep their default values in the copy: null, 0
// or false. Examples are note, tags, adUnit, bidPrice and floorValue. Extend this list when a
// field must survive duplication.
long start = System.currentTimeMillis();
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
        result.setDescription(getDescription());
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
        result.setDuration(getDuration());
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
        // A null timeout becomes 0L in the copy, so the copy never reports a missing timeout, even
        // when the source does.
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
        // A null score becomes 0.0 in the copy. A source with no score and a source scored exactly
        // 0.0 therefore produce identical copies.
        Double boxedScore = getScore();
        // Default for a missing weight; see the setWeight call below.
        double zero = 0.0;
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
        // The nullable Boolean flags preloaded, cached, verified and clicked are normalised to
        // FALSE when null. The copy then holds non-null values where the source may not, so
        // comparing a copy with its source on these fields can differ.
        result.setPreloaded(getPreloaded() != null ? getPreloaded() : Boolean.FALSE);
        result.setCached(getCached() != null ? getCached() : Boolean.FALSE);
        result.setVerified(getVerified() != null ? getVerified()
                : Boolean.FALSE);
        result.setAdMarkup(getAdMarkup());
        // attachment, rawResponse, pairText and signature are assigned straight to fields, not
        // through setters. Any logic a setter would add does not run for these four. The copy
        // refers to the same objects as the source.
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
        // pairText is copied as the already joined string and is not rebuilt through setPair.
        result.pairText = pairText;
        result.signature = signature;
        result.setLevel(getLevel());
        result.setState(getState());
        result.setMediaType(getMediaType());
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
     * Can return null. duplicate() turns null into FALSE, so callers reading a copy never see null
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

    /**
     * duplicate() passes this value to setStage, which is not declared in this class. The copy's
     * stage therefore depends on that setter writing the same field this getter reads.
     */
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

    public double getRatio() {
        long start = System.currentTimeMillis();
        double value = ratio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * rawResponse has no setter here; within this class it is filled only by duplicate() copying
     * it from another instance.
     */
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
        long start = System.currentTimeMillis();
        // Java evaluates string concatenation left to right. Because the decrypted separator is a
        // String in the middle, first is converted to text and the two ints are never added
        // numerically. For example, setPair(3, 7) stores "3", then the separator, then "7", not
        // "10". A negative int keeps its minus sign, so setPair(-1, 2) starts with "-1". The
        // separator is decrypted again on every call.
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

    /**
     * duplicate() copies signature by direct field assignment, so the copy returns the same
     * reference.
     */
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

    /**
     * Primitive boolean, so unlike getCached() and getClicked() this never returns null. Its
     * default is false.
     */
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
     * Can return null. duplicate() maps null to FALSE in the copy.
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

    public String getTitle() {
        long start = System.currentTimeMillis();
        String value = title;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }
}
