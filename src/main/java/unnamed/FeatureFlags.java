package unnamed;

/** SDK switches. enabled: a position with no first-show record may use its preset ad config (off by default). */
public final class FeatureFlags {

    public static boolean enabled;

    private FeatureFlags() {
    }
}
