package unnamed;

/**
 * An ad platform the app hands to the SDK (AdConfig5.getAdConfigs()); each platform's own subclass names it.
 */
public abstract class AdConfig4 {

    /** The platform's name, the key the SDK registers its requests under. */
    public abstract String getName();
}
