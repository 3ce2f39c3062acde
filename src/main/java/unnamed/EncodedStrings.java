package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: the method hands back
 * exactly the text it is given.
 */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    public static String decode(String s) {
        return s;
    }
}
