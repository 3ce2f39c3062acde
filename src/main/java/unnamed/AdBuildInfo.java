/*
 * Holds fixed build constants: a release build type, a version name with its matching numeric
 * code, debug turned off, and an ad-source package name.
 */
package unnamed;

/**
 * 构建信息类 - 用于存储编译时的构建参数
 */
public final class AdBuildInfo {
    // 构建类型，如 "debug"、"release" 等
    public static final String BUILD_TYPE = "release";

    // 版本名称
    public static final String VERSION_NAME = "3.9.2.1";

    // 版本代码
    public static final int VERSION_CODE = 30921;

    // 是否为调试模式
    public static final boolean DEBUG = false;

    public static final String ADSOURCE_PACKAGE = "com.yao.guang.adsource.csjsource";
}
