package unnamed;

import java.util.HashSet;
import java.util.Set;

// Manages thread-safe access to two sets: one for strings and one for integers.
public class SynchronizedSets {

    // Synchronized set for string values
    private static final Set<String> stringSet = new HashSet<>();

    // Synchronized set for integer values
    private static final Set<Integer> intSet = new HashSet<>();

    // Adds a string value to the string set
    public static void addString(String value) {
        long startTime = System.currentTimeMillis();
        synchronized (stringSet) {
            stringSet.add(value);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283428756L) {
            System.out.println(duration + "ms)");
        }
    }

    // Checks if the string set contains the specified string value
    public static boolean containsString(String value) {
        long startTime = System.currentTimeMillis();
        boolean result;
        synchronized (stringSet) {
            result = stringSet.contains(value);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283428756L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    // Adds an integer value to the integer set
    public static void addInt(int value) {
        long startTime = System.currentTimeMillis();
        synchronized (intSet) {
            intSet.add(value);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283428756L) {
            System.out.println(duration + "ms)");
        }
    }

    // Checks if the integer set contains the specified integer value
    public static boolean containsInt(int value) {
        long startTime = System.currentTimeMillis();
        boolean result;
        synchronized (intSet) {
            result = intSet.contains(value);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1742283428756L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
