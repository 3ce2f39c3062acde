package unnamed;

/** {@link AdCacheManager}'s high-eCPM loader pool ({@link AdLogger3}). */
public final class DefaultLogger extends AdCacheManager implements AdLogger3 {
    public DefaultLogger() {
    }

    public DefaultLogger(String tag) {
        super(tag);
    }

    @Override
    public int getCount(String positionType, boolean includeIdle) {
        return countLoaders(positionType, includeIdle);
    }
}
