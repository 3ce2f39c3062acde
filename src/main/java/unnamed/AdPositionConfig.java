/*
 * Holds the settings and runtime statistics of one ad position as private fields, reached through
 * getters and setters. Most accessors in the upper half wrap their single field read or write in a
 * wall-clock measurement. That measurement prints the elapsed milliseconds to standard output only
 * when they exceed a large fixed constant. setScores flattens a map into one string, and
 * getRemaining derives a clamped value from capacity and consumed; every other method copies one
 * field. Several accessors pair with a field of a different name, so find the setter behind a
 * getter by the field it touches, not by its method name.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends BaseAdConfig, so each instance also carries whatever that class defines; the fields
 * declared here are private, so subclasses and callers reach them only through the accessors
 * below.
 */
public class AdPositionConfig extends BaseAdConfig {

    /**
     * Public int codes numbered 1 to 4. setMode and the other int setters store any value, so
     * nothing in this class keeps a field within that range.
     */
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_ONE = 1;
    private String path;
    private int maxSize;
    private String alias;
    private String displayName;
    private String label;
    private String author;
    private String prefix;
    private String subject;
    private int port;
    private long startTime;
    private long updatedAt;
    /**
     * Flattened text built by setScores. It is null before the first call and the empty string
     * after a call with a null or empty map.
     */
    private String scores;
    private int mode;
    private String description;
    private String category;
    /**
     * The Boolean wrapper can hold null as well as true and false; unboxing a null into a boolean
     * throws NullPointerException.
     */
    private Boolean optionalFlag;
    private boolean active;
    private String code;
    private String thumb;
    private String flags;
    /**
     * The amount used against capacity; getRemaining treats zero or a negative value as nothing
     * used.
     */
    private long consumed;
    @Deprecated
    private String note;
    private String fileName;
    private String url;
    private String extra;
    private long timeout;
    private int maxTry;
    private int limit;
    private String extension;
    private String flatten;
    private double price;
    private String content;
    private int concurrency;
    private String picture;
    private int pageCount;
    private Long total;
    private double weight;
    private long deadline;
    private String position;
    private String extraInfo;
    private double rate;
    private int priority;
    private String host;
    private String endpoint;
    private String region;
    private String title;
    private String tag;
    private String source;
    private int offset;
    private String keyword;
    private List<String> items;
    private int retryCount;
    /**
     * getJson hands out this same JSONObject instance, so changes a caller makes through it change
     * the state held here.
     */
    private JSONObject extras;
    private String body;
    private long timestamp;
    private String key;
    private String owner;
    private long capacity;
    private String separator;
    private String header;
    private int level;
    /**
     * Holds -1 until setBaseline stores a value.
     */
    private long baseline = -1L;
    /**
     * Starts at -1.0; setCacheEcpm writes it and getRatio2 reads it, whatever their names suggest.
     */
    private double fallbackRatio = -1.0;
    /**
     * Starts at -1.0 until setThreshold replaces it.
     */
    private double threshold = -1.0;
    private double ratioK = -1.0;
    /**
     * Starts at Integer.MAX_VALUE. Within this class only configValue changes it, despite that
     * method's parameter being named strategy.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int strategy = -1;
    /**
     * Evaluated once, when the instance is created, and copied as a primitive. A later change in
     * AdConfigManager2 is not seen here unless setEnabled stores a new value.
     */
    private boolean adSwitchOn = AdConfigManager2.isAdSwitchOn();

    /**
     * Rebuilds scores from scratch in the map's own iteration order. Each entry adds its key, a
     * decoded separator, the value's text and a decoded terminator. Example: a one-entry map from
     * "a" to 1.5 yields "a", the separator, "1.5" and the terminator. Two calls do not accumulate;
     * the second result replaces the first.
     */
    public void setScores(Map<String, Double> map) {

        // Start of the timing pattern that most accessors above the stat fields repeat. The clock
        // is read before the work and again after it, and the difference is compared with a fixed
        // constant.
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // A null map skips the loop instead of throwing, so scores becomes the empty string.
        if (map != null) {
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                // StringBuilder.append(Object) writes String.valueOf of its argument, so a null
                // key or null value becomes the text null rather than throwing.
                sb.append(entry.getKey()).append(StringDecoder.decrypt("HA==")).append(entry.getValue()).append(StringDecoder.decrypt("Cg=="));
            }
        }
        // Assigned only after the loop, so a partly built string is never stored in the field.
        this.scores = sb.toString();

        long elapsed = System.currentTimeMillis() - start;
        // The elapsed time covers only the loop. The line, which ends in "ms)", prints only when
        // that single pass takes longer than the constant.
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    public int getPageCount() {

        long start = System.currentTimeMillis();
        // The field is copied into r before the timing check, so the returned value is the one
        // read at the start.
        int r = pageCount;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getLabel2() {

        long start = System.currentTimeMillis();
        String r = label;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public long getCapacity() {

        long start = System.currentTimeMillis();
        long r = capacity;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getTitle2() {

        long start = System.currentTimeMillis();
        String r = title;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getHost2() {

        long start = System.currentTimeMillis();
        String r = host;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Returns adSwitchOn: the value captured from AdConfigManager2 at construction, unless
     * setEnabled has replaced it.
     */
    public boolean isEnabled2() {

        long start = System.currentTimeMillis();
        boolean r = adSwitchOn;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public int getLevel() {

        long start = System.currentTimeMillis();
        int r = level;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Stores the count unchanged; negative values are kept, since nothing here clamps them.
     */
    public void setRetryCount(int count) {

        long start = System.currentTimeMillis();
        this.retryCount = count;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Reads fallbackRatio, the field written by setCacheEcpm; the result is -1.0 until that setter
     * runs.
     */
    public double getRatio2() {

        long start = System.currentTimeMillis();
        double r = fallbackRatio;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setSeparator(String separator) {

        long start = System.currentTimeMillis();
        this.separator = separator;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    // Capacity not yet consumed, never negative; 0 while nothing has been consumed.
    public long getRemaining() {

        // getRemaining returns from two places, so the timing check appears twice and each path
        // prints on its own.
        long start = System.currentTimeMillis();
        long used = consumed;
        // An early return for zero or a negative consumed value. A capacity of 100 with consumed 0
        // reports 0, not 100.
        if (used <= 0L) {
            // Repeats the timing check because the early return skips the one at the end of the
            // method.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283429033L)
                System.out.println(elapsed + "ms)");
            return 0L;
        }
        // Clamped at zero. Capacity 100 with consumed 30 gives 70, while consumed 150 would give
        // -50 and is clamped to 0.
        long r = Math.max(0L, capacity - used);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setPrefix(String prefix) {

        long start = System.currentTimeMillis();
        this.prefix = prefix;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public void setDisplayName(String displayName) {

        long start = System.currentTimeMillis();
        this.displayName = displayName;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Has no timing wrapper. Writes fallbackRatio, the field getRatio2 returns, replacing its -1.0
     * starting value.
     */
    public void setCacheEcpm(double cacheEcpm) {
        this.fallbackRatio = cacheEcpm;
    }

    /**
     * Writes content, so getContent returns this string afterward.
     */
    public void setCacheInfo(String cacheInfo) {
        this.content = cacheInfo;
    }

    /**
     * Replaces threshold's -1.0 starting value with any double as given, including a negative
     * number or NaN.
     */
    public void setThreshold(double times) {

        long start = System.currentTimeMillis();
        this.threshold = times;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public void setStartTime(long startTime) {

        long start = System.currentTimeMillis();
        this.startTime = startTime;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Stores any int. getModeValue reads the same field back without the timing wrapper.
     */
    public void setMode(int flag) {

        long start = System.currentTimeMillis();
        this.mode = flag;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    public String getKey() {

        long start = System.currentTimeMillis();
        String r = key;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public int getPriority() {

        long start = System.currentTimeMillis();
        int r = priority;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public long getDeadline() {

        long start = System.currentTimeMillis();
        long r = deadline;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getDescription2() {

        long start = System.currentTimeMillis();
        String r = description;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setLevel(int level) {

        long start = System.currentTimeMillis();
        this.level = level;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Writes updatedAt, which getEndTime returns.
     */
    public void setEndTime(long timeStamp) {

        long start = System.currentTimeMillis();
        this.updatedAt = timeStamp;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public void setMaxSize(int maxShow) {

        long start = System.currentTimeMillis();
        this.maxSize = maxShow;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Writes the tag field. getTag does not read this field; it returns keyword instead.
     */
    public void setTag(String adId) {

        long start = System.currentTimeMillis();
        this.tag = adId;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Returns keyword, so a value passed to setTag2 comes back here, while one passed to setTag
     * does not.
     */
    public String getTag() {

        long start = System.currentTimeMillis();
        String r = keyword;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setOwner(String adId) {

        long start = System.currentTimeMillis();
        this.owner = adId;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public String getPath() {

        long start = System.currentTimeMillis();
        String r = path;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getUrl() {

        long start = System.currentTimeMillis();
        String r = url;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Returns content, the field setCacheInfo writes.
     */
    public String getContent() {

        long start = System.currentTimeMillis();
        String r = content;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setBody(String body) {

        long start = System.currentTimeMillis();
        this.body = body;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * getWeight reads this field back without the timing wrapper.
     */
    public void setWeight(double weight) {

        long start = System.currentTimeMillis();
        this.weight = weight;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * The same field that getRemaining subtracts from capacity.
     */
    public long getConsumed() {

        long start = System.currentTimeMillis();
        long r = consumed;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setAlias2(String localFilePath) {

        long start = System.currentTimeMillis();
        this.alias = localFilePath;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    public void setDeadline(long tryAt) {

        long start = System.currentTimeMillis();
        this.deadline = tryAt;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    public void setOffset(int concurrency) {

        long start = System.currentTimeMillis();
        this.offset = concurrency;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    public void setItems(List<String> sortedList) {

        long start = System.currentTimeMillis();
        // The list reference is assigned, not copied, so later changes to the caller's list show
        // through this object.
        this.items = sortedList;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    public int getLimit() {

        long start = System.currentTimeMillis();
        int r = limit;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setHost(String host) {

        long start = System.currentTimeMillis();
        this.host = host;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    public void setRegion(String region) {

        long start = System.currentTimeMillis();
        this.region = region;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * total is a boxed Long, so this can return null; unboxing that result into a long throws
     * NullPointerException.
     */
    public Long getTotal() {

        long start = System.currentTimeMillis();
        Long r = total;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getFileName() {

        long start = System.currentTimeMillis();
        String r = fileName;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setAuthor(String cakePath) {

        long start = System.currentTimeMillis();
        this.author = cakePath;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
    }

    public String getCategory() {

        long start = System.currentTimeMillis();
        String r = category;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public String getSource() {

        long start = System.currentTimeMillis();
        String r = source;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Reads the rate field.
     */
    public double getScale() {

        long start = System.currentTimeMillis();
        double r = rate;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * getTimestamp reads this field back.
     */
    public void setTimestamp(long consumedTime) {

        long start = System.currentTimeMillis();
        this.timestamp = consumedTime;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
    }

    public long getStartTime2() {

        long start = System.currentTimeMillis();
        long r = startTime;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setEndpoint(String endpoint) {

        long start = System.currentTimeMillis();
        this.endpoint = endpoint;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public String getAuthor() {

        long start = System.currentTimeMillis();
        String r = author;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setSubject(String nativePath) {

        long start = System.currentTimeMillis();
        this.subject = nativePath;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    public void setTag2(String adId) {

        long start = System.currentTimeMillis();
        this.keyword = adId;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Returns the extras object itself rather than a copy, so a caller's put calls alter this
     * object's state.
     */
    public JSONObject getJson() {

        long start = System.currentTimeMillis();
        JSONObject r = extras;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Overrides the value captured from AdConfigManager2 at construction; isEnabled2 returns this
     * value from then on.
     */
    public void setEnabled(boolean adSwitchOn) {

        long start = System.currentTimeMillis();
        this.adSwitchOn = adSwitchOn;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    public void setSource(String source) {

        long start = System.currentTimeMillis();
        this.source = source;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429039L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * Writes maxCount, replacing its Integer.MAX_VALUE starting value; the strategy field keeps
     * its -1.
     */
    public void configValue(int strategy) {

        long start = System.currentTimeMillis();
        this.maxCount = strategy;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    public int getPort() {

        long start = System.currentTimeMillis();
        int r = port;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public void setHeader(String picture) {

        long start = System.currentTimeMillis();
        this.header = picture;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
    }

    @Deprecated
    public String getNote2() {

        long start = System.currentTimeMillis();
        String r = note;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429038L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    public long getTimestamp() {

        long start = System.currentTimeMillis();
        long r = timestamp;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429033L)
            System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Replaces baseline's -1 starting value with the given number.
     */
    public void setBaseline(long remaining) {

        long start = System.currentTimeMillis();
        this.baseline = remaining;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429034L)
            System.out.println(elapsed + "ms)");
    }

    // The stat values that StatReporter2 reads and sets (only those members): the position's platform, bid, click, show
    // and timing values; -1 marks a price or cache time that is not known. getEndTime, getWeight, getModeValue, getCode
    // and getExtraInfo read the fields that setEndTime, setWeight and setMode write and that code and extraInfo hold.
    private String hint;
    /**
     * setLimitAdIds stores the caller's list reference here without copying it.
     */
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private int actionCount;
    private int adCount;
    private int adCount2;
    private int adCount3;
    private JSONObject attachData;
    private double baseValue;
    private int bidCount;
    private String bidId;
    private double bidPrice = -1.0;
    private int bidRank;
    private int bidStatus;
    private String bidToken;
    private int bidType;
    private String cacheKey;
    private String cacheText;
    private long cacheTime = -1L;
    private String channelName;
    private String channelValue;
    private int clickCount;
    private String clickExtra;
    private String clickExtra2;
    private String clickExtra3;
    private String clickTimeText;
    private String closeReason;
    private int closeType;
    private int codeType;
    private String codeValue;
    private int count2;
    private JSONObject customData;
    private boolean detailFlag;
    private boolean detailFlag2;
    private long endTime2;
    private String errorDetail;
    private String errorType;
    private JSONObject extraData;
    private JSONObject extraInfo2;
    private String extraText;
    private int fillCount;
    private boolean flagged2;
    private String groupId;
    private String groupName;
    private int indexValue;
    private List<String> itemList;
    private List<String> itemsValue;
    private String labelH;
    private String labelH2;
    private String labelValue;
    private int limitCount;
    private long loadDuration;
    private int loadMode;
    private long loadTime;
    private String mediaId;
    private String networkText;
    private String pageName;
    private String platformAlias;
    private String platformId;
    private String platformKey;
    private String platformKey2;
    private String platformName;
    private String platformTag;
    private int platformType;
    private int priceLevel;
    private double priceValue = -1.0;
    private long remaining2;
    private long remainingTime2;
    private int renderCount;
    private JSONObject renderInfo;
    private int renderType;
    private String reqId;
    private String reqPlatform;
    private long reqTime;
    private String requestText;
    private String responseText;
    private int resultValue;
    private double scale2 = -1.0;
    private String sceneId;
    private String sceneName;
    private int showIndex;
    private String showText;
    private long showTime;
    private int showType;
    private String sourceName;
    private int sourceType;
    /**
     * A boxed Boolean, so it may be null; getStatusFlag returns it as is.
     */
    private Boolean statusFlag;
    private String stepName;
    private int stepValue;
    private String strategyId;
    private String strategyName;
    private String subtitleValue;
    private String tagValue;
    private String testGroup;
    private String testId;
    private String textValue;
    private String textValue2;
    private int totalClicks;
    private int winCount;
    private double winPrice = -1.0;
    private boolean skipReport;

    /**
     * Reads updatedAt, the field setEndTime writes. Like every accessor from here on, it has no
     * timing wrapper.
     */
    public long getEndTime() {
        return updatedAt;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Returns mode, stored by setMode.
     */
    public int getModeValue() {
        return mode;
    }

    public String getCode() {
        return code;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Has no timing wrapper, while getPriority reads the same field through the timed path above.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public int getActionCount() {
        return actionCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdCount2() {
        return adCount2;
    }

    public int getAdCount3() {
        return adCount3;
    }

    /**
     * Returns the held JSONObject itself, so callers share and can change it.
     */
    public JSONObject getAttachData() {
        return attachData;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public int getBidCount() {
        return bidCount;
    }

    public String getBidId() {
        return bidId;
    }

    /**
     * Callers summing prices must skip the -1.0 starting value: adding it to 2.5 gives 1.5 instead
     * of 2.5.
     */
    public double getBidPrice() {
        return bidPrice;
    }

    public int getBidRank() {
        return bidRank;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public String getBidToken() {
        return bidToken;
    }

    public int getBidType() {
        return bidType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCacheText() {
        return cacheText;
    }

    /**
     * Check for the -1 starting value before using this as a time: now minus -1 gives one more
     * than now, not an age.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelValue() {
        return channelValue;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getClickExtra() {
        return clickExtra;
    }

    public String getClickExtra2() {
        return clickExtra2;
    }

    public String getClickExtra3() {
        return clickExtra3;
    }

    public String getClickTimeText() {
        return clickTimeText;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public int getCount2() {
        return count2;
    }

    /**
     * Returns the held JSONObject instance, not a copy.
     */
    public JSONObject getCustomData() {
        return customData;
    }

    /**
     * A primitive field, so this reads false until a value is assigned.
     */
    public boolean getDetailFlag() {
        return detailFlag;
    }

    public boolean getDetailFlag2() {
        return detailFlag2;
    }

    public long getEndTime2() {
        return endTime2;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorType() {
        return errorType;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public JSONObject getExtraInfo2() {
        return extraInfo2;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getFillCount() {
        return fillCount;
    }

    public boolean getFlagged2() {
        return flagged2;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIndexValue() {
        return indexValue;
    }

    /**
     * Returns the held list reference; a caller adding to it changes this object's list.
     */
    public List<String> getItemList() {
        return itemList;
    }

    public List<String> getItemsValue() {
        return itemsValue;
    }

    public String getLabelH() {
        return labelH;
    }

    public String getLabelH2() {
        return labelH2;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getNetworkText() {
        return networkText;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPlatformAlias() {
        return platformAlias;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public String getPlatformKey2() {
        return platformKey2;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformTag() {
        return platformTag;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    /**
     * Starts at -1.0, so a negative result means no value has been stored yet.
     */
    public double getPriceValue() {
        return priceValue;
    }

    public long getRemaining2() {
        return remaining2;
    }

    public long getRemainingTime2() {
        return remainingTime2;
    }

    public int getRenderCount() {
        return renderCount;
    }

    public JSONObject getRenderInfo() {
        return renderInfo;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getReqId() {
        return reqId;
    }

    public String getReqPlatform() {
        return reqPlatform;
    }

    public long getReqTime() {
        return reqTime;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getResultValue() {
        return resultValue;
    }

    /**
     * Starts at -1.0, like the other price and ratio stat fields.
     */
    public double getScale2() {
        return scale2;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public String getShowText() {
        return showText;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getShowType() {
        return showType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * May return null because the field is a Boolean wrapper; unboxing it in a condition would
     * throw NullPointerException.
     */
    public Boolean getStatusFlag() {
        return statusFlag;
    }

    public String getStepName() {
        return stepName;
    }

    public int getStepValue() {
        return stepValue;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getSubtitleValue() {
        return subtitleValue;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTestGroup() {
        return testGroup;
    }

    public String getTestId() {
        return testId;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getTextValue2() {
        return textValue2;
    }

    public int getTotalClicks() {
        return totalClicks;
    }

    public int getWinCount() {
        return winCount;
    }

    /**
     * Starts at -1.0. Comparing this with a real price such as 0.8 picks the real price as the
     * larger without extra handling.
     */
    public double getWinPrice() {
        return winPrice;
    }

    /**
     * A primitive field, so it reads false until a value is assigned.
     */
    public boolean isSkipReport() {
        return skipReport;
    }
}
