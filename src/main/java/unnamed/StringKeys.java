/*
 * Holds string constants whose values come from StringDecryptor.decrypt at class initialization,
 * grouped into nested interfaces for top-level, configuration and revenue use.
 */
package unnamed;

/**
 * 字符串常量
 */
public interface StringKeys {

    /**
     * Interface fields are implicitly public static final, so each decrypt call runs once when the
     * interface first initializes, not on every read.
     */
    String KEY_A = StringDecryptor.decrypt("");

    String KEY_B = StringDecryptor.decrypt("");

    /**
     * Configuration key in its own nested interface, initialized only when ConfigKeys itself is
     * first used.
     */
    interface ConfigKeys {

        String CONFIG_KEY = StringDecryptor.decrypt("");

    }

    /**
     * Twenty-seven revenue-related keys, FIELD_01 to FIELD_27, all initialized together when
     * RevenueKeys is first used, independently of the outer interface.
     */
    interface RevenueKeys {

        String FIELD_01 = StringDecryptor.decrypt("");

        String FIELD_02 = StringDecryptor.decrypt("");

        String FIELD_03 = StringDecryptor.decrypt("");

        String FIELD_04 = StringDecryptor.decrypt("");

        String FIELD_05 = StringDecryptor.decrypt("");

        String FIELD_06 = StringDecryptor.decrypt("");

        String FIELD_07 = StringDecryptor.decrypt("");

        String FIELD_08 = StringDecryptor.decrypt("");

        String FIELD_09 = StringDecryptor.decrypt("");

        String FIELD_10 = StringDecryptor.decrypt("");

        String FIELD_11 = StringDecryptor.decrypt("");

        String FIELD_12 = StringDecryptor.decrypt("");

        String FIELD_13 = StringDecryptor.decrypt("");

        String FIELD_14 = StringDecryptor.decrypt("");

        String FIELD_15 = StringDecryptor.decrypt("");

        String FIELD_16 = StringDecryptor.decrypt("");

        String FIELD_17 = StringDecryptor.decrypt("");

        String FIELD_18 = StringDecryptor.decrypt("");

        String FIELD_19 = StringDecryptor.decrypt("");

        String FIELD_20 = StringDecryptor.decrypt("");

        String FIELD_21 = StringDecryptor.decrypt("");

        String FIELD_22 = StringDecryptor.decrypt("");

        String FIELD_23 = StringDecryptor.decrypt("");

        String FIELD_24 = StringDecryptor.decrypt("");

        String FIELD_25 = StringDecryptor.decrypt("");

        String FIELD_26 = StringDecryptor.decrypt("");

        String FIELD_27 = StringDecryptor.decrypt("");


    }

}
