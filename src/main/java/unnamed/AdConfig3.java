package unnamed;

/**
 * Which ad position an ad worker loads.
 */
public class AdConfig3 {
    private final String positionId;

    public AdConfig3(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
