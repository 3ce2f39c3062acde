package unnamed;

/**
 * Makes the SDK's built-in loader for an ad platform name. The built-in platform adapters (TTAdRequest and
 * kin) are not part of this build, so no name has one here and DataManager goes on to the app's own
 * platforms (ProviderLoader) or to FallbackLoader.
 */
public final class LoaderFactory {

    private LoaderFactory() {
    }

    public static AdRequest create(String name) {
        return null;
    }
}
