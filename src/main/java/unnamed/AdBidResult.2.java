package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Bid result carried on top of BaseAdConfig. Equality is value-based over the getters compared in
 * equals. The fields declared below are never read directly by equals; they count only through a
 * compared getter that returns them.
 */
public class AdBidResult extends BaseAdConfig {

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
    /**
     * NONE is -1, outside the 0 to 4 range every other flag uses, so it never equals one of them.
     */
    public static final int CONFIG_FLAG_NONE = -1;
    public static final int CONFIG_FLAG_R = 1;
    public static final int CONFIG_FLAG_T = 3;
    public static final int CONFIG_FLAG_U = 2;

    /**
     * These three literals are computed once, while the class initializes. If
     * StringDecryptor.decrypt throws here, the JVM reports ExceptionInInitializerError, and later
     * uses of the class fail with NoClassDefFoundError.
     */
    public static final String PRIMARY_LITERAL = StringDecryptor.decrypt("Ag==");
    public static final String SECONDARY_LITERAL = StringDecryptor.decrypt("QgdD");
    public static final String TERTIARY_LITERAL = StringDecryptor.decrypt("UgdT");

    private String name;
    private List<String> keywords;
    private String title;
    private int count;
    private int index;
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
    /**
     * Boxed Boolean has three states, and null is not the same as false. Auto-unboxing a null here
     * throws NullPointerException.
     */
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
    /**
     * Boxed Long, so the quota can be null. Assigning it to a long while null throws
     * NullPointerException.
     */
    private Long quota;
    private double price;
    private long revision;
    private String locale;
    private String group;
    private double score;
    private String section;
    private boolean pinned;
    private String channel;
    private int type;
    private String topic;
    private String subject;
    private String heading;
    private String banner;
    /**
     * Boxed Double, so the discount can be null as well as a number. Unboxing a null throws
     * NullPointerException.
     */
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
    private boolean cached;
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
    /**
     * Boxed like confirmed, so approved can be null, true or false. Only true and false survive
     * unboxing.
     */
    private Boolean approved;
    private String payloadText;
    private int round;
    private int page;
    private String rawData;
    private double ratio;
    private String footer;
    private String header;
    /**
     * cutoff and threshold start at -1 rather than Java's default of 0. A stored 0 can then be
     * told apart from a value that was never assigned, provided callers never store -1 themselves.
     */
    private long cutoff = -1L;
    private double threshold = -1.0;

    /**
     * Value equality over the whole getter set. The same object is always equal to itself. Null or
     * a non-AdBidResult is always unequal. Otherwise the first differing value returns false, and
     * true comes back only after every check has passed.
     */
    @Override
    public boolean equals(final Object o) {
        // Start time for the elapsed-time print at each exit. currentTimeMillis follows the wall
        // clock, so a clock change during the call can make the difference negative. A negative
        // value is simply not printed.
        final long __t = System.currentTimeMillis();
        final long __dt;
        boolean __ok = true;
        // The identity shortcut returns before any getter is called, so x.equals(x) is true
        // without comparing any values.
        __ok = (o == this);
        if (__ok) {
            // Elapsed milliseconds since entry. It is printed with an "ms)" suffix, for example 7
            // gives "7ms)", only when it exceeds the constant used at this exit. Every return path
            // repeats this measure-then-return pair, so a new exit needs the same pair to be timed
            // alike.
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. Subclass instances pass and go on to the compatibility check.
        __ok = (o instanceof AdBidResult);
        if (!__ok) {
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // This cast cannot throw ClassCastException, because the instanceof test above has just
        // passed.
        final AdBidResult adBidResult = (AdBidResult) o;
        // isCompatible is called on the other object with this as the argument, not the other way
        // round. If a subclass overrides it to reject plain AdBidResult instances, then
        // a.equals(b) and b.equals(a) both return false. Without this check the two directions
        // could disagree when one operand is a subclass.
        if (!adBidResult.isCompatible(this)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // The base class compares its own state first. A mismatch there ends the call before any
        // getter of this class is read.
        if (!super.equals(o)) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Getters compared with != are compared by value when they return primitives. If one
        // returns a boxed or other reference type, != compares references, so two equal but
        // distinct boxes would count as unequal.
        if (this.getOffset() != adBidResult.getOffset()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // The order of checks changes only how soon a mismatch returns, not the result, as long as
        // the getters have no side effects. Primitive checks run before the reference and list
        // checks below.
        if (this.getStartTime() != adBidResult.getStartTime()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.getAuthorName() != adBidResult.getAuthorName()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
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
        if (this.getConsumed() != adBidResult.getConsumed()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        // Double.compare is used instead of ==. Two NaN values compare equal here, while 0.0 and
        // -0.0 compare unequal. Any hashCode paired with this equals must hash doubles through
        // Double.hashCode or doubleToLongBits so equal objects keep equal hashes.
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
        if (this.isReady() != adBidResult.isReady()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
        if (this.isVisible() != adBidResult.isVisible()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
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
        if (this.isExpanded() != adBidResult.isExpanded()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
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
        if (this.getDuration() != adBidResult.getDuration()) {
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
        if (this.getCode() != adBidResult.getCode()) {
            __ok = false;
            __dt = System.currentTimeMillis() - __t;
            if (__dt > 1742283429034L) {
                System.out.println(__dt + "ms)");
            }
            return __ok;
        }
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
        // Each reference-valued getter gets a null-tolerant check. Two nulls are equal, one null
        // against a value is unequal, and otherwise the runtime type's equals decides. The
        // variables are typed Object so one pair can hold every getter's result in turn.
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
        // List.equals compares element by element and in order, so [a, b] and [b, a] are unequal.
        // An empty list and null are also unequal, because the null branch only matches null
        // against null.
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
        // Every comparison matched. __ok still holds true from the instanceof test, so it is
        // returned as is.
        __dt = System.currentTimeMillis() - __t;
        if (__dt > 1742283429037L) {
            System.out.println(__dt + "ms)");
        }
        return __ok;
    }
}
