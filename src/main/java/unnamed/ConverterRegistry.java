/*
 * Sends a value to one of three shared converters, chosen by comparing the key with three
 * decrypted strings in turn. It returns the result of the first matching converter, or null when
 * no string matches. The converters are built once when the class loads and reused by every call.
 */
package unnamed;

/**
 * ConverterRegistry: Selects one of three converters by key and converts a value with it.
 */
public class ConverterRegistry {
    public static final String KEY_NAME = StringDecryptor.decrypt("");
    /**
     * Static instances shared by all convertByKey calls, so any state they hold is shared across
     * callers.
     */
    private static final Converter converterA = new ConverterA();
    private static final Converter converterB = new ConverterB();
    private static final Converter converterC = new ConverterC();
    public static final int MAX_ATTEMPTS = 10;
    public static final int MAX_QUEUE = 8;
    public static final int CACHE_SIZE = 5;
    public static final boolean DEBUG_ENABLED = false;

    /**
     * trackEvent: Does nothing with the description.
     *
     * @param description The description of the event.
     */
    public static void trackEvent(String description) {
        long START_TIME =System.currentTimeMillis();
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429088L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Converts a value based on the specified key.
 * Returns null when no key matches.
 *
 */
    public static Object convertByKey(String key, Object value) {
        long START_TIME =System.currentTimeMillis();
        // The key is the argument to equals, so a null key is never dereferenced and simply fails
        // every comparison.
        if (StringDecryptor.decrypt("").equals(key)) {
            Object var_returned_value = converterA.convert(value);
            long END_TIME =System.currentTimeMillis() - START_TIME;
            if ( END_TIME > 1742283429088L) {
                System.out.println(END_TIME + "");
            }
            return var_returned_value;
        }

        // Checked only after the first comparison fails; if two decrypted strings were equal, the
        // earlier converter would always win.
        if (StringDecryptor.decrypt("").equals(key)) {
            Object var_returned_value = converterB.convert(value);
            long END_TIME =System.currentTimeMillis() - START_TIME;
            if ( END_TIME > 1742283429088L) {
                System.out.println(END_TIME + "");
            }
            return var_returned_value;
        }

        if (StringDecryptor.decrypt("").equals(key)) {
            Object var_returned_value = converterC.convert(value);
            long END_TIME =System.currentTimeMillis() - START_TIME;
            if ( END_TIME > 1742283429088L) {
                System.out.println(END_TIME + "");
            }
            return var_returned_value;
        } else {
            long END_TIME =System.currentTimeMillis() - START_TIME;
            if ( END_TIME > 1742283429088L) {
                System.out.println(END_TIME + "");
            }
            // No key matched, and callers cannot tell this null from a converter that returned
            // null.
            return null;
        }
    }
}
