package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: every method hands back
 * exactly the text it is given.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String cipher(String s) {
        return s;
    }

    public static String getCText(String s) {
        return s;
    }

    public static String getStringBAUM(String s) {
        return s;
    }
}
