/*
 * Immutable pairing of a result code with ItemData and a message. The two-argument constructor
 * sets the message to an empty string.
 */
package unnamed;

public final class TaggedResult {
    public final int code;
    public final ItemData data;
    public final String message;

    public TaggedResult(int code, ItemData data) {this(code, data, "");}

    public TaggedResult(int code, ItemData data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }
}
