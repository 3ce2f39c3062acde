/*
 * Holds process-wide switches and a few small helpers as static state that any class can read or
 * change without an instance. Most fields are public and written directly, while the private ones
 * change only through their setters. The integer checks match a code against a fixed set and keep
 * no state.
 */
package unnamed;

public final class AppFlags {
    public static boolean debugMode;

    public static boolean crashReportEnabled = true;
    private static boolean loggingEnabled = true;
    public static String cookieValue = "";
    private static boolean shownFlag;
    public static boolean strictMode;
    public static boolean autoStart = true;
    private static boolean readyFlag;
    public static boolean verbose;
    /**
     * Built once, when the class loads, from the bytes that ByteHelper.toBytes returns.
     */
    public static String label = new String(ByteHelper.toBytes(""));

    /**
     * Writes readyFlag, so the result shows up through isReady and not through the public
     * debugMode field.
     */
    public static void setDebugMode(boolean bool) {
        readyFlag = bool;
    }

    /**
     * True for key codes 24 and 25 only; any other value, negatives included, gives false.
     */
    public static boolean isVolumeKey(int i) {
        return 24 == i || 25 == i;
    }

    public static void setShownFlag(boolean bool) {
        shownFlag = bool;
    }

    public static String getDefaultText() {
        return "";
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * True only for codes 2, 3, 4 and 5, tested one by one, so 1, 6 or any other value gives
     * false.
     */
    public static boolean isSecondaryCode(int i) {
        return 5 == i || 3 == i || 4 == i || 2 == i;
    }

    public static String getPlaceholder() {
        return "";
    }

    public static void setLoggingEnabled(boolean bool) {
        loggingEnabled = bool;
    }

    public static boolean isReady() {
        return readyFlag;
    }

    public static boolean isShown() {
        return shownFlag;
    }
}
