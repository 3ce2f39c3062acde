package unnamed;

import android.content.Context;

/**
 * Stores log entries under rotating keys, at most 20 entries per generation.
 */
public class AdLogThrottle {
    private static final String logTag = "gg1";
    private static int retryCount = 0;
    private static int generation = 0;

    /**
     * Reads the most recently stored entry, or null if there is none or reading fails.
     */
    public static String readStoredKey(Context context) {
        // A count of zero means nothing has been recorded since the counters were last cleared, so
        // no key is built.
        if (retryCount <= 0) {
            return null;
        }

        String slotName = buildSlotName();
        try {
            return PrefStore.getString(context, buildLogKey(slotName, slotName));
        } catch (Exception e) {
            // A failed read sets the count to zero, so later reads return null until tryRecord
            // stores again.
            retryCount = 0;
            return null;
        }
    }

    /**
     * Builds the active log slot name.
     */
    private static String buildSlotName() {
        // This is the slot of the newest entry. With generation 3 and retryCount 2 it gives
        // "gg14", and the key becomes "OAloggg14gg14".
        return logTag + (generation + retryCount - 1);
    }

    /**
     * Removes the entry of the current slot, or of the generation's first slot when mode is 0.
     */
    public static void resetSlot(Context context, int mode) {
        String slotName = buildSlotName();
        // Mode 0 targets the generation's first slot, which is the oldest of the live entries.
        if (mode == 0) {
            slotName = logTag + generation;
        }

        PrefStore.remove(context, buildLogKey(slotName, slotName));
        // The count is decremented even if no entry existed under that key.
        decrementRetry();
    }

    /**
     * Decrements the entry count, never below zero.
     */
    private static void decrementRetry() {
        retryCount = retryCount > 0 ? retryCount - 1 : 0;
    }

    /**
     * Builds one log storage key.
     */
    private static String buildLogKey(String prefix, String suffix) {
        return "OAlog" + prefix + suffix;
    }

    /**
     * Stores the text under the next slot and returns whether it was stored.
     */
    public static boolean tryRecord(Context context, String text) {
        if (retryCount >= 20) {
            // 2147483627 is Integer.MAX_VALUE minus 20, so generation + retryCount - 1 cannot
            // overflow. Past it, every "OAlog" entry is dropped and numbering restarts.
            if (generation > 2147483627) {
                PrefStore.removeByPrefix(context, "OAlog");
                retryCount = 0;
                generation = 0;
                retryCount = 0;
            } else {
                // This keeps a sliding window. With generation 0 and entries gg0..gg19, gg0 is
                // removed, the count falls to 19, generation becomes 1, and the new entry goes to
                // gg20.
                resetSlot(context, 0);
                generation++;
            }
        }

        if (retryCount >= 0) {
            retryCount++;
        } else {
            retryCount = 0;
        }

        String slotName = buildSlotName();
        if (!TextChecks.isNotEmpty(text)) {
            decrementRetry();
            return false;
        }

        String logKey = buildLogKey(slotName, slotName);
        if (!TextChecks.isNotEmpty(logKey)) {
            return false;
        }

        boolean recorded = PrefStore.putString(context, logKey, text);
        // Undoing the increment lets the next call reuse the same slot.
        if (!recorded) {
            decrementRetry();
        }
        return recorded;
    }

}
