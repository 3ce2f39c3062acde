package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: every method hands back
 * exactly the text it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
