package unnamed;

/**
 * Error of an ad load or bid: a numeric code and its message (both empty when not given).
 */
public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo() {
        this(0, "");
    }

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
