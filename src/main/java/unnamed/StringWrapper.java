package unnamed;

/** Protobuf setters refuse null: a missing string goes into a request message as an empty one. */
public final class StringWrapper {

    public static String wrap(String value) {
        return value == null ? "" : value;
    }
}
