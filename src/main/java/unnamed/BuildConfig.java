package unnamed;

public final class BuildConfig {
  public static final String EMPTY = "";
  public static final boolean DEBUG = false;
  public static final int UNKNOWN_CODE = -1;
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.liulishuo.filedownloader";
  public static final String VERSION_NAME = "1.0";

  public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";
}
