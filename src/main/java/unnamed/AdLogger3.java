package unnamed;

/** The high-eCPM loader pool of {@link AdCacheManager#getLogger()}: loaders cached per ad position type. */
public interface AdLogger3 {
    /** Cached loaders under the position type; idle (empty) ones only when includeIdle. */
    int getCount(String positionType, boolean includeIdle);
}
