package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Holds one ad result's values on top of BaseAdConfig. Accessor names often differ from the fields
 * they touch, so check the field a method reads or writes rather than going by the method name.
 */
public class AdBidResult extends BaseAdConfig {

    /**
     * CONFIG_FLAG_A and CONFIG_FLAG_E are both 1, so a comparison by value cannot tell those two
     * apart.
     */
    public static final int CONFIG_FLAG_A = 1;
    public static final int CONFIG_FLAG_B = 0;
    public static final int CONFIG_FLAG_C = 4;
    public static final int CONFIG_FLAG_D = 2;
    public static final int CONFIG_FLAG_E = 1;
    public static final String DECODED_VALUE_A = StringDecryptor.decrypt("QgdD");
    public static final String DECODED_VALUE_B = StringDecryptor.decrypt("UgdT");

    private String cacheKeyB;
    private String address;
    private String address2;
    private String avatarUrl;
    private String displayName2;
    private String kind;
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

    private int retryCount;
    private int index;
    private int pageCount;
    /**
     * Starts at -1 rather than 0, so an index never passed to setIndex can be told apart from
     * index 0. setPosition writes countA and leaves this untouched.
     */
    private int indexA = -1;

    private long createdAt;
    private long baseTime;
    private long consumed;
    /**
     * score and ratioF are boxed, so they stay null, not 0.0, until setAmount or setRate runs.
     */
    private Double score;

    /**
     * Starts at -1.0 rather than the default 0.0.
     */
    private double unsetRatio = -1.0;
    private Double ratioF;

    private boolean dirty;

    /**
     * Boxed, so it is null, neither true nor false, until setFlag runs.
     */
    private Boolean enabledFlag;
    private int flags;
    // 创建时读取的全局开关状态
    private boolean flagC = AdConfigManager2.isAdSwitchOn();


    public void setActive(boolean active) {
        // The timing around each method body only prints when the elapsed milliseconds exceed the
        // threshold. The assignment or return in between does not depend on it.
        long __start__ = System.currentTimeMillis();

        dirty = active;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setToken(String aToken) {
        long __start__ = System.currentTimeMillis();

        // The token is stored in displayName2.
        displayName2 = aToken;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setAmount(Double amount) {
        long __start__ = System.currentTimeMillis();

        score = amount;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setAlias(String alias) {
        long __start__ = System.currentTimeMillis();

        this.alias = alias;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setAccountId(String accountId) {
        long __start__ = System.currentTimeMillis();

        // The account id is stored in content.
        content = accountId;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setHint(String hint) {
        long __start__ = System.currentTimeMillis();

        // The hint is stored in category.
        category = hint;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429033L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setKind(String kind2) {
        long __start__ = System.currentTimeMillis();

        kind = kind2;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setCode(String code) {
        long __start__ = System.currentTimeMillis();

        this.code = code;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setFlag(Boolean flag) {
        long __start__ = System.currentTimeMillis();

        enabledFlag = flag;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429039L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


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
     * Both the switch as read now and the switch as read when this object was built must be on. If
     * the switch was off at construction, this stays false even after it turns on. If the switch
     * is off now, this is false whatever flagC holds.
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


    public void setIndex(int index) {
        long __start__ = System.currentTimeMillis();

        indexA = index;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429038L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


    public void setPosition(int position) {
        long __start__ = System.currentTimeMillis();

        // The position is stored in countA, not in index or indexA.
        countA = position;

        long __end__ = System.currentTimeMillis();
        long __duration__ = __end__ - __start__;
        if ((__duration__ > 1742283429034L)) {
            System.out.println(__duration__ + "ms)");
        }

    }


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
     * Returns the stored list itself, not a copy, so changes made by the caller show up here. It
     * is null until the list is assigned.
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
     * Returns buildLabel. The host field is returned by getCaption.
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
     * A baseTime of zero or less counts as not started and yields 0. Otherwise, baseTime 5000 and
     * uptime 7500 give 2500. A baseTime ahead of the current uptime is clamped to 0 instead of
     * going negative. Uptime does not advance while the device is in deep sleep.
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
     * Same computation and same rules as getUptimeElapsed.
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
     * A consumed value of zero or less yields 0. Otherwise the result is createdAt minus consumed,
     * clamped at 0. For example, createdAt 10000 and consumed 4000 give 6000, while consumed 12000
     * gives 0.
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

}
