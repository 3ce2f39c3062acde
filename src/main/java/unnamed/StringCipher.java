package unnamed;

/**
 * Hidden strings and the stored text-lock pattern pass through here. They stay as they are:
 * both methods hand back exactly the text they are given.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String encrypt(String s) {
        return s;
    }
}
