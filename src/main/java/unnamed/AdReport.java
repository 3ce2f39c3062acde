package unnamed;

/** What an ad worker is told about the cached ad it can show: its price, source, loader, request and ad type. */
public class AdReport {
    private double price;
    private String sourceName;
    private String loaderId;
    private String requestId;
    private int adType;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setLoaderId(String loaderId) {
        this.loaderId = loaderId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
