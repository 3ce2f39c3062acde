/*
 * Holds shared integer codes and intent extra keys as static constants for other classes to read.
 */
package unnamed;

public class LaunchKeys {

    /**
     * These are compile-time constants, so the compiler copies their values into any class that
     * uses them; after changing one, recompile those users or they keep the old number.
     */
    public static final int CODE_MINUS_500 = -500;
    public static final int CODE_701 = 701;
    public static final int CODE_503 = 503;
    public static final int CODE_507 = 507;
    public static final int CODE_506 = 506;
    public static final int CODE_515 = 515;

    /**
     * Unlike the codes, each key is computed by StringDecryptor.decrypt when LaunchKeys is first
     * initialized, and is read at run time rather than inlined; an exception thrown by decrypt
     * here surfaces as an ExceptionInInitializerError, after which the class cannot be used.
     */
    public static final String EXTRA_KEY_01 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_02 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_03 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_04 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_05 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_06 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_07 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_08 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_09 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_10 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_11 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_12 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_13 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_14 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_15 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_16 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_17 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_18 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_19 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_20 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_21 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_22 = StringDecryptor.decrypt("");
    public static final String EXTRA_KEY_23 = StringDecryptor.decrypt("");

}
