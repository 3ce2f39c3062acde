package unnamed;

/**
 * SDK 本地缓存读写失败的记录：出错的标签、键与当时的内容，交给 {@link StatReporter2#reportError} 上报。
 */
public class ErrorRecord {
    public String tag;
    public String key;
    public String content;
}
