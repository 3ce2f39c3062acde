package unnamed;

/**
 * 默认值。
 */
public final class DefaultValues {
    /**
     * 默认字符串。
     */
    public static String defaultText = "";
    /**
     * 默认整数值。
     */
    public static int defaultCode = -1;
}
