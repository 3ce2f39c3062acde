/*
 * Holds fixed build settings: debug off, the application id and a release build type.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalritro.pipi.wallpaper.textlock";
  public static final String BUILD_TYPE = "release";
}
