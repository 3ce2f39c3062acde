package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: the method hands back
 * exactly the text it is given.
 */
public final class SafeReceiverRegistrar {

    private SafeReceiverRegistrar() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
