/*
 * Declares three fixed integer code constants for other classes to use.
 */
package unnamed;

public interface Codes {
    public static final int CODE_A = 10102;
    public static final int CODE_B = 10129;
    public static final int CODE_C = 10103;
}
