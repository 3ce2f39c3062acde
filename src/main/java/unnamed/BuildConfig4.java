/*
 * Compile-time build constants: debug off, release build type, and the version name and code as
 * fixed literals.
 */
package unnamed;

/**
 * 广告 SDK BuildConfig
 */
public final class BuildConfig4 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.adsource.kuaishousource";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.9.2.0";
  public static final int VERSION_CODE = 30920;
}
