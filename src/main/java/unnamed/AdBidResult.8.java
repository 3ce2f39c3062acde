package unnamed;

import android.os.SystemClock;

import java.util.List;

public class AdBidResult extends BaseAdConfig {
    public static final int CONFIG_FLAG_I = 1;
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
    private String alias3;
    private int height;
    private int attempts;
    private int countA;
    private String title2;
    private String contentType;
    private String city;
    private String host;
    private String title;
    private long startTime;
    private long endTime;
    private String etag;
    private String kind;
    private boolean dirty;
    private String keywordText;
    private boolean enabled;
    private String alias;
    private String labelF;
    private String description2;
    private String greeting;
    private String bodyText;
    private long createdAt;
    private int count;
    private int retryCount;
    private double ratio;
    private int count2;
    private int countB;
    private Long total;
    private double weight;
    private long baseTime;
    private String extra;
    private String buildLabel;
    private double rate;
    private int index;
    private String category3;
    private String summary;
    private boolean deleted;
    private String channel;
    private String channelName;
    private String labelAD;
    private String descriptionText;
    private int maxCount;
    private long capacity;
    private String displayName3;
    private String language;
    private String displayName4;
    private Boolean flagged;
    private Boolean enabledOptional;
    private String code;
    private int columnIndex;
    private int batchSize;
    private boolean isEnabledG;
    private String body3;
    private double amount;
    private String region;
    private String displayName;
    private int flags;
    private long baseline = -1L;
    private double minValue = -1.0;
    private double threshold = -1.0;
    private int indexB2 = Integer.MAX_VALUE;
    private int indexC = -1;
    private Boolean flagged2 = null;

    public String getTitle4() {
        long start_ = System.currentTimeMillis();
        String tmp =  labelF;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public long getWaitTime() {
        long start_ = System.currentTimeMillis();
        long s = total == null ? 0 : total;
        if (s > 0 && baseTime > 0) {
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

    public String getKeyword() {
        long start_ = System.currentTimeMillis();
        String tmp =  keywordText;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getCategory2() {
        long start_ = System.currentTimeMillis();
        String tmp =  category3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public int getSortOrder() {
        long start_ = System.currentTimeMillis();
        int tmp =  indexC;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public double getWeight2() {
        long start_ = System.currentTimeMillis();
        double tmp =  weight;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setHost2(String host) {
        long start_ = System.currentTimeMillis();
        this.host = host;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    public long getExpireTime() {
        long start_ = System.currentTimeMillis();
        long tmp =  endTime;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public int getQuality() {
        long start_ = System.currentTimeMillis();
        int tmp =  countA;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public boolean isCompatible(Object o) {
        long start_ = System.currentTimeMillis();
        boolean tmp =  o instanceof AdBidResult;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429037L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public int getCount3() {
        long start_ = System.currentTimeMillis();
        int tmp =  count;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setIndex(int index) {
        long start_ = System.currentTimeMillis();
        this.index = index;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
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

    public void setMode3(int countB) {
        long start_ = System.currentTimeMillis();
        this.countB = countB;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    public void setItems(List<String> items) {
        long start_ = System.currentTimeMillis();
        this.items = items;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public void setOwner2(String city) {
        long start_ = System.currentTimeMillis();
        this.city = city;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    public String getCacheKey() {
        long start_ = System.currentTimeMillis();
        String tmp =  displayName;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getTitle3() {
        long start_ = System.currentTimeMillis();
        String tmp =  title;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public int getRetryDelay() {
        long start_ = System.currentTimeMillis();
        int tmp =  batchSize;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setSortOrder(int indexC) {
        long start_ = System.currentTimeMillis();
        this.indexC = indexC;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }

    public String getAlias2() {
        long start_ = System.currentTimeMillis();
        String tmp =  alias3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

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

    public int getCount2() {
        long start_ = System.currentTimeMillis();
        int tmp =  count2;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setDigest(String code) {
        long start_ = System.currentTimeMillis();
        this.code = code;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
    }

    public long getElapsedTime3() {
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

    public boolean isReady() {
        long start_ = System.currentTimeMillis();
        boolean tmp =  isEnabledG;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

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

    public void setOffset3(int offset3) {
        long start_ = System.currentTimeMillis();
        this.retryCount = offset3;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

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

    public void setProgress2(double minValue) {
        long start_ = System.currentTimeMillis();
        this.minValue = minValue;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
    }

    public List<String> getItems() {
        long start_ = System.currentTimeMillis();
        List<String> tmp =  items;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public boolean isDirty() {
        long start_ = System.currentTimeMillis();
        boolean tmp =  dirty;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public long getRemainingTime() {
        long start_ = System.currentTimeMillis();
        if (createdAt <= 0) {
            long cost_ = System.currentTimeMillis() - start_;
            if(cost_ > 1742283429033L){
                System.out.println(cost_ + "");
            }
            return 0;
        }

        long tmp = Math.max(0, baseTime - createdAt);
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429033L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public void setEnabled2(boolean enabled) {
        long start_ = System.currentTimeMillis();
        this.enabled = enabled;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    public void setAttempts(int attempts) {
        long start_ = System.currentTimeMillis();
        this.attempts = attempts;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
    }

    public double getRatio3() {
        long start_ = System.currentTimeMillis();
        double tmp =  ratio;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429034L){
            System.out.println(cost_ + "");
        }
        return tmp;
    }

    public String getAlias() {
        long start_ = System.currentTimeMillis();
        String tmp =  alias;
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

    public void setRate(double rate) {
        long start_ = System.currentTimeMillis();
        this.rate = rate;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429038L){
            System.out.println(cost_ + "");
        }
    }

    public void setSummary(String summary) {
        long start_ = System.currentTimeMillis();
        this.summary = summary;
        long cost_ = System.currentTimeMillis() - start_;
        if(cost_ > 1742283429039L){
            System.out.println(cost_ + "");
        }
    }
}
