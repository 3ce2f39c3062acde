package unnamed;

/** An ad platform's adapter as registered with DataManager: its name and the SDK version (code and name) it is built for. */
public class AdSourceInfo {
    public String name;
    public int targetCode;
    public String targetName;
}
