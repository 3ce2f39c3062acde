/*
 * Exposes each field only through a getter. This class declares no setter and no constructor, so
 * the getters return whatever the fields hold: null, zero or false by default. slotValues is the
 * only field with an initial value, an empty array. getSlotValue is the only getter that takes an
 * argument, and it checks that argument against the array's bounds before reading.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One ad request's record as StatReporter2 reports it (reportAdBrief, reportAdDetail, reportAdStats, reportAdError):
 * the ad, its source and slot, and the request's timing and cache counts. Only the members StatReporter2 reads.
 */
public class AdInfo2 {
    private String adId;
    private String adTitle;
    private String adUnitId;
    private String adNetwork;
    private String adFormat;
    private String adVersion;
    private String adTitleText;
    private String adDesc;
    private String adSlotName;
    private String extraTitle;
    /**
     * getAdExtra hands out this JSONObject itself, so a caller's changes reach every later reader.
     */
    private JSONObject adExtra;
    private int adPriority;
    private int adStyle;
    private String traceId;
    private long traceTime;
    private int requestType;
    private String placementId;
    private String channel;
    private int bidMode;
    private int slotType;
    private int slot;
    private int slotIndex;
    /**
     * Starts as an empty array rather than null. This lets getSlotValue compare against its length
     * before any values are kept, so every lookup then returns null instead of failing.
     */
    private String[] slotValues = new String[0];
    private long timeout;
    private int rankValue;
    private String source;
    private String subtype;
    private String sourceId;
    private String sourceName;
    private int sourceLevel;
    private long loadCost;
    private int cacheCount;
    private int cacheLimit;
    private int retryCount;

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public String getAdTitleText() {
        return adTitleText;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdSlotName() {
        return adSlotName;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public JSONObject getAdExtra() {
        return adExtra;
    }

    public int getAdPriority() {
        return adPriority;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getTraceTime() {
        return traceTime;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getChannel() {
        return channel;
    }

    public int getBidMode() {
        return bidMode;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getSlot() {
        return slot;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    // The value kept for a slot; none for a slot outside the record's slots
    public String getSlotValue(int slot) {
        // With two values kept, slot 1 returns the second one, while slot 2 or -1 returns null. An
        // in-range slot whose stored value is null also returns null, so callers cannot tell the
        // two cases apart.
        return slot >= 0 && slot < slotValues.length ? slotValues[slot] : null;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getRankValue() {
        return rankValue;
    }

    public String getSource() {
        return source;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSourceLevel() {
        return sourceLevel;
    }

    public long getLoadCost() {
        return loadCost;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
