package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds one bid result as plain fields behind accessors. Every accessor reads the wall clock
 * before and after its single field access, then prints the difference only when it exceeds the
 * long constant in its check. These constants differ slightly from method to method. Several
 * accessor names do not match the field they use, so the comments below name the backing field.
 */
public class AdBidResult extends BaseAdConfig {
    /**
     * The values are not in declaration order: K is 2 and L is 1. Compare against the constants by
     * name rather than by their listing position.
     */
    public static final int CONFIG_FLAG_J = 0;
    public static final int CONFIG_FLAG_K = 2;
    public static final int CONFIG_FLAG_L = 1;

    /**
     * The boxed Double, Boolean and Long fields start as null. getWeight, getBonus, getFlagged and
     * getEnabled return that null as is, and unboxing it in a caller throws NullPointerException.
     */
    private Double ratioF;
    private Double bonusValue;
    private Boolean flagged;
    private String alias;
    private String alias2;
    private String endpoint;
    private String title;
    private String content2;
    private String category2;
    private String avatarUrl;
    private String alias3;
    private String badge;
    private String description2;
    private String authorName;
    private String formatText;
    private String extra;
    @Deprecated
    private String deprecatedLabel;
    private String description;
    private String author2;
    private Boolean enabledFlag;
    private String body;
    private String coverUrl;
    private String address;
    private String genre;
    private String displayName4;
    private String address2;
    private String hostname;
    private String labelT;
    private String body2;
    private JSONObject extras;
    private Long total;
    private String body3;
    private String category3;
    private String caption;
    private String bodyText;
    private String labelAD;
    private String summary;

    /**
     * indexB and indexA start at -1, unlike the other int fields, which start at 0. getStage
     * therefore returns -1 until indexA is assigned.
     */
    private int indexB = -1;
    private int flags;
    private int count;
    private int countC;
    private int pageCount;
    private int attemptCount = 0;
    private int indexA = -1;
    private int pageSize;
    private int attempts;
    private int retryCount;
    private int countD;
    private int count2;
    private int countF;

    private double ratio;
    /**
     * ratioK and progress start at -1.0, so getSpeed returns -1.0 until setSpeed runs. A caller
     * cannot tell an unset speed from an explicit -1.0.
     */
    private double ratioK = -1.0;
    private double progress = -1.0;
    private double rating;
    private double scale;

    private long createdAt;
    private long capacity;
    private long baseTime;
    private long consumed;
    private long timestamp;

    private boolean deleted;
    private boolean enabled;
    private boolean isEnabledG;
    private boolean archived;
    private boolean active;
    /**
     * Read once when the instance is built. Later changes to the switch in AdConfigManager2 do not
     * reach existing instances.
     */
    private boolean adSwitchOn = AdConfigManager2.isAdSwitchOn();
    private boolean hidden;

    private List<String> itemList;
    private int batchSize;

    public void setPageSize(int i) {
        long startTime = System.currentTimeMillis();

        this.pageSize = i;

        // currentTimeMillis follows the wall clock, so a clock adjustment between the two reads
        // can make elapsed negative or very large.
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }
    /**
     * The message is stored in extra.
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
     * The icon name is stored in formatText.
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
     * setMode2 and getMode share attemptCount, which starts at 0.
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
     * This writes consumed, not baseTime, so it has no effect on what getElapsedTime2 measures.
     */
    public void setStartTime2(long time) {
        long startTime = System.currentTimeMillis();

        this.consumed = time;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCategory(String str) {
        long startTime = System.currentTimeMillis();

        this.category2 = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * This reads enabled, while isExpanded reads deleted and setSelected writes isEnabledG. These
     * three accessors touch three separate fields.
     */
    public boolean isVisible() {
        long startTime = System.currentTimeMillis();

        boolean result = this.enabled;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }


    /**
     * Returns address. address2 is a separate field.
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
     * isLoaded and setLoaded share the active field.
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
     * The long is boxed into total, so total is non-null after this call.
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
     * Returns endpoint.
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
     * The value is stored in capacity.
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
     * setSpeed and getSpeed share ratioK.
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
     * getOffset and setOffset2 share countD.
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

    public void setLoaded(boolean value) {
        long startTime = System.currentTimeMillis();

        this.active = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The body is stored in body3. getNodeName reads body2, a different field.
     */
    public void setBody2(String body) {
        long startTime = System.currentTimeMillis();

        this.body3 = body;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getPageCount2() {
        long startTime = System.currentTimeMillis();

        int result = this.pageCount;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Deprecated like the deprecatedLabel field it writes, but it still assigns that field.
     */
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
     * getEndTime and setEndTime share the createdAt field.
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

    public void setProgress(double progress) {
        long startTime = System.currentTimeMillis();

        this.progress = progress;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * The index is stored in batchSize.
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

    public Boolean getFlagged() {
        long startTime = System.currentTimeMillis();

        Boolean bool = this.flagged;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return bool;
    }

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

    public Double getBonus() {
        long startTime = System.currentTimeMillis();

        Double bonus = this.bonusValue;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return bonus;
    }

    /**
     * Null is accepted and stored, and getFlagged then returns it unchanged.
     */
    public void setFlagged(Boolean flagged) {
        long startTime = System.currentTimeMillis();

        this.flagged = flagged;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The URL is stored in authorName.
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


    public Double getWeight() {
        long startTime = System.currentTimeMillis();

        Double weight = this.ratioF;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return weight;
    }

    public void setRatio(double ratio) {
        long startTime = System.currentTimeMillis();

        this.ratio = ratio;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The label is stored in bodyText.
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
     * Returns author2. setPageUrl writes authorName instead.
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

    public String getTitle3() {
        long startTime = System.currentTimeMillis();

        String str = this.title;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }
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
     * Returns attemptCount, the field setMode2 writes.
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
     * maxItems is stored in attempts.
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
     * The source name is stored in description. setDescription writes description2 instead.
     */
    public void setSourceName(String str) {
        long startTime = System.currentTimeMillis();

        this.description = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The JSONObject is stored by reference, so later changes made through the caller's reference
     * show up in extras.
     */
    public void setExtras(JSONObject object) {
        long startTime = System.currentTimeMillis();

        this.extras = object;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The tag is stored in labelT.
     */
    public void setTag3(String str) {
        long startTime = System.currentTimeMillis();

        this.labelT = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429039L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The priority is stored in count.
     */
    public void setPriority(int i) {
        long startTime = System.currentTimeMillis();

        this.count = i;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * Returns countF.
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

        // Zero and negative baseTime both count as unset, so a start recorded at uptime 0 also
        // yields 0.
        if(this.baseTime <= 0){
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1742283429033L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }

        // uptimeMillis stops during deep sleep and restarts from zero on reboot, so baseTime must
        // come from this same clock. A wall-clock value would give a meaningless gap. The max
        // clamps the result to 0 when baseTime lies ahead of the current uptime, such as a value
        // kept from before a reboot. With baseTime 10000 and uptime 12500 the result is 2500.
        long elapsedTime = Math.max(0L, SystemClock.uptimeMillis() - this.baseTime);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429033L) {
            System.out.println(elapsed + "ms)");
        }
        return elapsedTime;
    }


    public void setOffset2(int offset) {
        long startTime = System.currentTimeMillis();

        this.countD = offset;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The value is stored in isEnabledG, not enabled, so isVisible is unaffected.
     */
    public void setSelected(boolean value) {
        long startTime = System.currentTimeMillis();

        this.isEnabledG = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void combineContent(int param1, int param2) {
        long startTime = System.currentTimeMillis();

        // Both ints are written in decimal around the decrypted separator, so combineContent(3, 5)
        // stores 3, the separator, then 5. Negative values keep their minus sign.
        this.content2 = param1 + StringDecryptor.decrypt("HA==") + param2;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The info is stored in alias3.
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
     * Returns retryCount.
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


    public void setEndTime(long value) {
        long startTime = System.currentTimeMillis();

        this.createdAt = value;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDescription(String str) {
        long startTime = System.currentTimeMillis();

        this.description2 = str;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429034L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getStage() {
        long startTime = System.currentTimeMillis();

        int stage = this.indexA;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283429038L) {
            System.out.println(elapsed + "ms)");
        }
        return stage;
    }

}
