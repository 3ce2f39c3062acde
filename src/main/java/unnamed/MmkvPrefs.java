/*
 * Stores a token, a name, a string value and a long value in one MMKV store, under keys decoded
 * once when the class loads. Every getter and setter fetches the store again through getStore.
 * Each one also times its own work and prints the elapsed milliseconds only when they pass a fixed
 * threshold. setTokenAndTime and setNameAndTime store the current time next to their value, and
 * getTime and getUpdatedTime read those times back.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvPrefs {
    private static final String storeId = StringDecoder.decode("");
    private static final String tokenKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");
    private static final String longKey = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String updatedKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");

    /**
     * Gives "" when no value is stored under valueKey.
     */
    public static String getValue() {
        long start = System.currentTimeMillis();
        String result = getStore().getString(valueKey, "");
        long end = System.currentTimeMillis();
        // Same threshold check as every other method here: it prints the elapsed time and never
        // changes the result.
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Gives 0 when nothing is stored, so a missing value reads the same as a stored zero.
     */
    public static long getLongValue() {
        long start = System.currentTimeMillis();
        long result = getStore().getLong(longKey, 0L);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static String getToken() {
        long start = System.currentTimeMillis();
        String result = getStore().getString(tokenKey, "");
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void setValue(String value) {
        long start = System.currentTimeMillis();
        getStore().encode(valueKey, value);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Calls getStore twice, once per write, and stamps the time with a separate clock read after
     * the token is written. getTime then returns that stamp.
     */
    public static void setTokenAndTime(String token) {
        long start = System.currentTimeMillis();
        getStore().encode(tokenKey, token);
        getStore().encode(timeKey, System.currentTimeMillis());
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
    }

    public static long getUpdatedTime() {
        long start = System.currentTimeMillis();
        long result = getStore().getLong(updatedKey, 0L);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Despite the parameter's name, the argument goes under nameKey, and the current time under
     * updatedKey for getUpdatedTime.
     */
    public static void setNameAndTime(String token) {
        long start = System.currentTimeMillis();
        getStore().encode(nameKey, token);
        getStore().encode(updatedKey, System.currentTimeMillis());
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Gets the store for storeId from MmkvProvider on every call and keeps no cached handle in
     * this class.
     */
    public static MMKV getStore(){
        long start = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(storeId);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return mmkv;
    }

    public static String getName() {
        long start = System.currentTimeMillis();
        String result = getStore().getString(nameKey, "");
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static long getTime() {
        long start = System.currentTimeMillis();
        long result = getStore().getLong(timeKey, 0L);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void setLongValue(long value) {
        long start = System.currentTimeMillis();
        getStore().encode(longKey, value);
        long end = System.currentTimeMillis();
        if (end - start > 1742283429147L) {
            System.out.println((end - start) + "");
        }
    }
}
