/*
 * Holds a large set of ad properties as protected fields and has no behaviour beyond storing and
 * returning them. Most fields are exposed through getters, and a different, partly overlapping
 * subset through setters. Object-typed fields start as null and primitive fields start as 0, 0.0
 * or false until something assigns them. Because the fields are protected, subclasses and any
 * class in package unnamed can read and write them directly. That is the only route for a field
 * that has a getter but no setter here, or a setter but no getter.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the ad bid and position beans: the properties that AdBidResult reads and copies but does
 * not declare itself, each behind a plain getter or setter.
 */
public class BaseAdConfig {
    /**
     * The position group, adPosName through vadPosName, has setters but no getters in this class,
     * so reading these fields back needs subclass or same-package access.
     */
    protected String adPosName;
    protected int adPositionType;
    protected String adPositionTypeName;
    protected String cpAdPosId;
    /**
     * setScores stores the caller's map reference without copying it, so later changes the caller
     * makes to that map show through here; the field is null until it is set.
     */
    protected Map<String, Double> scores;
    protected String vAdPosId;
    protected String vadPosName;
    /**
     * From here through winNotice the fields are in alphabetical order, and each has a getter.
     * Only some of them also have a setter (for example adMarkup, clickUrl and version); the rest
     * are filled by direct field access.
     */
    protected double accuracy;
    protected String adMarkup;
    protected String advertiserName;
    protected String alias4;
    protected String altPath;
    protected int archivedCount;
    protected int authorId;
    protected String authorText;
    protected String backgroundColor;
    protected double baseFactor;
    protected int baseRate;
    protected String batchCount;
    protected String batchLabel;
    protected String bitrate;
    protected String caption3;
    protected String carrier;
    protected String categoryName;
    protected String categoryText;
    protected String channelId;
    protected String checksum;
    protected String clickUrl;
    protected String closeTime;
    protected String contentLabel;
    protected String contentLabel2;
    protected String contentTypeLabel;
    protected String contentTypeName;
    protected String count2Text;
    protected int countX;
    protected String countdown;
    protected int counter;
    protected String dateLabel;
    protected String dateText;
    /**
     * deadline is a primitive long and reads 0 when unset, whereas timeout and totalValue are Long
     * wrappers and read null when unset.
     */
    protected long deadline;
    protected String defaultLabel;
    /**
     * A Boolean wrapper rather than a boolean, so null (never set) stays distinct from false;
     * flagB, preloaded and verified work the same way.
     */
    protected Boolean descriptionFlag;
    protected String developerName;
    protected String deviceType;
    protected int dirtyCount;
    protected String displayOrder;
    protected String enabledFlagText;
    protected String encoding;
    protected String etagValue;
    protected String expireLabel;
    protected double factor;
    protected String fileName;
    protected Boolean flagB;
    protected int flagCount;
    protected String flagLevel;
    protected String formatName;
    protected String formatName2;
    protected String frequency;
    protected String hiddenScore;
    /**
     * A Double wrapper that is null until assigned, unlike primitive double fields such as factor,
     * which default to 0.0; score is likewise a Double.
     */
    protected Double hiddenValue;
    protected String hostLabel;
    protected String hostName;
    protected String impressionUrl;
    protected int interval;
    /**
     * getJson returns this same JSONObject instance, so a caller that modifies it changes this
     * object's state.
     */
    protected JSONObject json;
    protected String key;
    protected String key2;
    protected String keyword2;
    protected String label2;
    protected double labelF;
    protected String labelGValue;
    protected String labelText;
    protected String labelText2;
    protected String language2;
    protected int languageCount;
    protected String layout;
    protected int level;
    protected int limit;
    protected String lossNotice;
    protected String marketUrl;
    /**
     * Counts and sizes such as maxCount, batchCount, videoHeight and videoWidth are held as
     * String. Nothing in this class parses or checks them, so a reader that needs numbers does its
     * own conversion and must expect null.
     */
    protected String maxCount;
    protected String mimeType;
    protected String note2;
    protected String osVersion;
    protected String pageIndexText;
    protected String path;
    protected String path2;
    protected int port;
    protected String posterUrl;
    protected Boolean preloaded;
    protected double ratio2;
    protected double ratioBase2;
    protected double ratioBase3;
    protected String rewardUrl;
    protected String salt;
    protected String scale3;
    protected String scaleLabel;
    protected String scheme;
    protected Double score;
    protected String screenMode;
    protected String settlement;
    protected String sizeText;
    protected String skippable;
    protected int slotLabel;
    protected String source;
    protected String source2;
    protected String stage2;
    protected String startLabel;
    protected long startTime2Value;
    protected String storeId;
    protected String styleId;
    protected String suffix;
    protected String summary4;
    protected String tag;
    protected String tag2;
    protected int tagCount;
    protected String textColor;
    protected String themeColor;
    protected String thresholdLabel;
    protected String thresholdText;
    /**
     * Null until setTimeout runs. After that it cannot be null, because setTimeout takes a
     * primitive long that is autoboxed on assignment.
     */
    protected Long timeout;
    protected String title2Text;
    protected double titleRatio;
    protected String token2;
    protected Long totalValue;
    protected String trackingUrls;
    protected String url;
    protected Boolean verified;
    protected int version;
    protected String videoHeight;
    protected String videoWidth;
    protected String weightLabel;
    protected String winNotice;
    /**
     * Primitive booleans read through isKeywordSet and isScaled. With no setter here, they stay
     * false unless a subclass or same-package code assigns them.
     */
    protected boolean keywordSet;
    protected boolean scaled;
    /**
     * adTag through flags have setters but no getters here. signature, callbackUrl and attachment
     * have neither, so only subclass or same-package code reads or writes them.
     */
    protected String adTag;
    protected String endCardUrl;
    protected int networkType;
    protected String slotKey;
    protected String logTag;
    protected String flags;
    protected String signature;
    protected String callbackUrl;
    protected String attachment;

    public double getAccuracy() {
        return accuracy;
    }

    public String getAdMarkup() {
        return adMarkup;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAlias4() {
        return alias4;
    }

    public String getAltPath() {
        return altPath;
    }

    public int getArchivedCount() {
        return archivedCount;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorText() {
        return authorText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public double getBaseFactor() {
        return baseFactor;
    }

    public int getBaseRate() {
        return baseRate;
    }

    public String getBatchCount() {
        return batchCount;
    }

    public String getBatchLabel() {
        return batchLabel;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCaption3() {
        return caption3;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getContentLabel() {
        return contentLabel;
    }

    public String getContentLabel2() {
        return contentLabel2;
    }

    public String getContentTypeLabel() {
        return contentTypeLabel;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public String getCount2Text() {
        return count2Text;
    }

    public int getCountX() {
        return countX;
    }

    public String getCountdown() {
        return countdown;
    }

    public int getCounter() {
        return counter;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getDateText() {
        return dateText;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getDefaultLabel() {
        return defaultLabel;
    }

    /**
     * Returns the wrapper itself; if the caller unboxes a null result into a boolean, that throws
     * NullPointerException.
     */
    public Boolean getDescriptionFlag() {
        return descriptionFlag;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDirtyCount() {
        return dirtyCount;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getEnabledFlagText() {
        return enabledFlagText;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getEtagValue() {
        return etagValue;
    }

    public String getExpireLabel() {
        return expireLabel;
    }

    public double getFactor() {
        return factor;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getFlagB() {
        return flagB;
    }

    public int getFlagCount() {
        return flagCount;
    }

    public String getFlagLevel() {
        return flagLevel;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getFormatName2() {
        return formatName2;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getHiddenScore() {
        return hiddenScore;
    }

    /**
     * May return null; unboxing it into a double in the caller throws NullPointerException.
     */
    public Double getHiddenValue() {
        return hiddenValue;
    }

    public String getHostLabel() {
        return hostLabel;
    }

    public String getHostName() {
        return hostName;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public JSONObject getJson() {
        return json;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public String getLabel2() {
        return label2;
    }

    public double getLabelF() {
        return labelF;
    }

    public String getLabelGValue() {
        return labelGValue;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getLabelText2() {
        return labelText2;
    }

    public String getLanguage2() {
        return language2;
    }

    public int getLanguageCount() {
        return languageCount;
    }

    public String getLayout() {
        return layout;
    }

    public int getLevel() {
        return level;
    }

    public int getLimit() {
        return limit;
    }

    public String getLossNotice() {
        return lossNotice;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getNote2() {
        return note2;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageIndexText() {
        return pageIndexText;
    }

    public String getPath() {
        return path;
    }

    public String getPath2() {
        return path2;
    }

    public int getPort() {
        return port;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Boolean getPreloaded() {
        return preloaded;
    }

    public double getRatio2() {
        return ratio2;
    }

    public double getRatioBase2() {
        return ratioBase2;
    }

    public double getRatioBase3() {
        return ratioBase3;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public String getSalt() {
        return salt;
    }

    public String getScale3() {
        return scale3;
    }

    public String getScaleLabel() {
        return scaleLabel;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * May return null, like getHiddenValue, when score was never assigned.
     */
    public Double getScore() {
        return score;
    }

    public String getScreenMode() {
        return screenMode;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getSkippable() {
        return skippable;
    }

    public int getSlotLabel() {
        return slotLabel;
    }

    public String getSource() {
        return source;
    }

    public String getSource2() {
        return source2;
    }

    public String getStage2() {
        return stage2;
    }

    public String getStartLabel() {
        return startLabel;
    }

    public long getStartTime2Value() {
        return startTime2Value;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSummary4() {
        return summary4;
    }

    public String getTag() {
        return tag;
    }

    public String getTag2() {
        return tag2;
    }

    public int getTagCount() {
        return tagCount;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getThresholdLabel() {
        return thresholdLabel;
    }

    public String getThresholdText() {
        return thresholdText;
    }

    /**
     * Returns null until setTimeout has been called once.
     */
    public Long getTimeout() {
        return timeout;
    }

    public String getTitle2Text() {
        return title2Text;
    }

    public double getTitleRatio() {
        return titleRatio;
    }

    public String getToken2() {
        return token2;
    }

    /**
     * totalValue has no setter here, so this stays null unless it is assigned directly.
     */
    public Long getTotalValue() {
        return totalValue;
    }

    public String getTrackingUrls() {
        return trackingUrls;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getVerified() {
        return verified;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getWeightLabel() {
        return weightLabel;
    }

    public String getWinNotice() {
        return winNotice;
    }

    public boolean isKeywordSet() {
        return keywordSet;
    }

    public boolean isScaled() {
        return scaled;
    }

    public void setAdTag(String value) {
        adTag = value;
    }

    public void setEndCardUrl(String value) {
        endCardUrl = value;
    }

    public void setNetworkType(int value) {
        networkType = value;
    }

    /**
     * Accepts null, which puts preloaded back into the unset state that getPreloaded reports as
     * null.
     */
    public void setPreloaded(Boolean value) {
        preloaded = value;
    }

    /**
     * Accepts null as well as true or false, just like setPreloaded.
     */
    public void setVerified(Boolean value) {
        verified = value;
    }

    public void setSlotKey(String value) {
        slotKey = value;
    }

    public void setLogTag(String value) {
        logTag = value;
    }

    public void setFlags(String value) {
        flags = value;
    }

    /**
     * adMarkup has both accessors, so whatever is written here is exactly what getAdMarkup
     * returns.
     */
    public void setAdMarkup(String value) {
        adMarkup = value;
    }

    public void setAdPosName(String value) {
        adPosName = value;
    }

    public void setAdPositionType(int value) {
        adPositionType = value;
    }

    public void setAdPositionTypeName(String value) {
        adPositionTypeName = value;
    }

    public void setAdvertiserName(String value) {
        advertiserName = value;
    }

    public void setBackgroundColor(String value) {
        backgroundColor = value;
    }

    public void setBitrate(String value) {
        bitrate = value;
    }

    public void setCarrier(String value) {
        carrier = value;
    }

    public void setChannelId(String value) {
        channelId = value;
    }

    public void setChecksum(String value) {
        checksum = value;
    }

    public void setClickUrl(String value) {
        clickUrl = value;
    }

    public void setCloseTime(String value) {
        closeTime = value;
    }

    public void setCountdown(String value) {
        countdown = value;
    }

    public void setCpAdPosId(String value) {
        cpAdPosId = value;
    }

    public void setDeveloperName(String value) {
        developerName = value;
    }

    public void setDeviceType(String value) {
        deviceType = value;
    }

    public void setEncoding(String value) {
        encoding = value;
    }

    public void setFrequency(String value) {
        frequency = value;
    }

    public void setImpressionUrl(String value) {
        impressionUrl = value;
    }

    public void setLayout(String value) {
        layout = value;
    }

    public void setLevel(int value) {
        level = value;
    }

    public void setLossNotice(String value) {
        lossNotice = value;
    }

    public void setMarketUrl(String value) {
        marketUrl = value;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public void setOsVersion(String value) {
        osVersion = value;
    }

    public void setPosterUrl(String value) {
        posterUrl = value;
    }

    public void setRewardUrl(String value) {
        rewardUrl = value;
    }

    public void setScheme(String value) {
        scheme = value;
    }

    /**
     * Keeps the given map instance as is; passing null clears it.
     */
    public void setScores(Map<String, Double> value) {
        scores = value;
    }

    public void setScreenMode(String value) {
        screenMode = value;
    }

    public void setSettlement(String value) {
        settlement = value;
    }

    public void setSizeText(String value) {
        sizeText = value;
    }

    public void setSkippable(String value) {
        skippable = value;
    }

    public void setSource(String value) {
        source = value;
    }

    public void setStoreId(String value) {
        storeId = value;
    }

    public void setStyleId(String value) {
        styleId = value;
    }

    public void setTag2(String value) {
        tag2 = value;
    }

    public void setTextColor(String value) {
        textColor = value;
    }

    public void setThemeColor(String value) {
        themeColor = value;
    }

    public void setTrackingUrls(String value) {
        trackingUrls = value;
    }

    public void setVAdPosId(String value) {
        vAdPosId = value;
    }

    public void setVadPosName(String value) {
        vadPosName = value;
    }

    public void setVersion(int value) {
        version = value;
    }

    public void setVideoHeight(String value) {
        videoHeight = value;
    }

    public void setVideoWidth(String value) {
        videoWidth = value;
    }

    public void setWinNotice(String value) {
        winNotice = value;
    }

    /**
     * The primitive parameter is boxed into the Long field, so this setter can never clear timeout
     * back to null.
     */
    public void setTimeout(long value) {
        timeout = value;
    }
}
