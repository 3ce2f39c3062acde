package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: the method hands back
 * exactly the text it is given.
 */
public final class XorStringDecoder {

    private XorStringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
