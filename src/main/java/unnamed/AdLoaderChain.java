package unnamed;

/** The base of the SDK's ad source chains (waterfall, bidding and fallback pools) for one ad position. */
public abstract class AdLoaderChain {
    public String placementId;
    public String logPrefix;
    protected String sourceName;

    public String getSourceName() {
        return sourceName;
    }

    /** The ad worker the chain loads for. */
    public abstract AdLoadController2 getSlotConfig();

    /** Whether the chain goes on to another round once this one ends. */
    public abstract boolean hasCycle();
}
