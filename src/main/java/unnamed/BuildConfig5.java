/*
 * Holds fixed build values for a library module: release build type, no flavor, version code 1
 * named 1.0, and debug turned off.
 */
package unnamed;

@SuppressWarnings("ConstantConditions")
public final class BuildConfig5 {

    /**
     * 是否是debug版本
     */
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.lxj.easyadapter";

    public static final String VERSION_NAME = "1.0";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    @Deprecated
    public static final String APPLICATION_ID = "com.lxj.easyadapter";

    public static final int VERSION_CODE = 1;
}
