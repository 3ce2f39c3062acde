package unnamed;

/**
 * Hidden strings of the code pass through here. They stay hidden: the method hands back
 * exactly the text it is given.
 */
public final class Decryptor {

    private Decryptor() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
