/*
 * Holds one ad configuration: a callback of type AdCallback3, title, description, url, a map of
 * String keys to Double values, a score, and int mode, level and index values plus an enabled
 * flag. The nested Builder collects these values, and build() copies them into a fresh instance
 * through the static two-argument setters. Each static setter writes one private field of the
 * instance it is given and returns the value it wrote. Instance getters read the fields back.
 * isModeOne, hasExtras and hasNoExtras derive their answers from mode and extras, and describeType
 * maps the four int constants to strings.
 */
package unnamed;

import java.util.Map;

public class AdConfig6 {
  /**
   * The four type constants run 0 to 3, the same values describeType branches on. TYPE_ALT is 1,
   * the value that isValueOne and isModeOne test for.
   */
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_ALT = 1;
  public static final int TYPE_THIRD = 2;
  public static final int TYPE_FOURTH = 3;
  /**
   * Assigned only through the static setTheme, which build() calls. In the shown code it is only
   * returned by getTheme and never invoked.
   */
  private AdCallback3 theme;
  private String title;
  private String description;
  private String url;
  /**
   * May stay null when the builder never sets it. The setter stores the map reference it receives,
   * so a later change to the caller's map shows through getExtras.
   */
  private Map<String, Double> extras;
  /**
   * Boxed, so it can be null. A caller that unboxes getScore() into a double gets a
   * NullPointerException in that case.
   */
  private Double score;
  /**
   * Left at 0, the value of TYPE_DEFAULT, when Builder.setMode is never called.
   */
  private int mode;
  private int level;
  private boolean enabled;
  private int index;

  /**
   * Applies the same comparison as isModeOne, but to any int. For example, isValueOne(TYPE_ALT) is
   * true and isValueOne(TYPE_THIRD) is false.
   */
  public static boolean isValueOne(int i) {
    long startTime = System.currentTimeMillis();
    boolean result = i == 1;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Returns the theme argument, not the instance, so calls cannot be chained. A null adConfig6
   * throws NullPointerException on the field write, and every other static setter below works the
   * same way.
   */
  public static AdCallback3 setTheme(AdConfig6 adConfig6, AdCallback3 theme) {
    long startTime = System.currentTimeMillis();
    adConfig6.theme = theme;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return theme;
  }

  /**
   * Stores index unchecked; any int, including a negative one, is kept as given.
   */
  public static int setIndex(AdConfig6 adConfig6, int index) {
    long startTime = System.currentTimeMillis();
    adConfig6.index = index;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return index;
  }

  /**
   * Writing 1 here makes isModeOne true and is a precondition for hasExtras or hasNoExtras to
   * return true.
   */
  public static int setMode(AdConfig6 adConfig6, int mode) {
    long startTime = System.currentTimeMillis();
    adConfig6.mode = mode;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return mode;
  }

  public static String setDescription(AdConfig6 adConfig6, String description) {
    long startTime = System.currentTimeMillis();
    adConfig6.description = description;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return description;
  }

  public static Double setScore(AdConfig6 adConfig6, Double score) {
    long startTime = System.currentTimeMillis();
    adConfig6.score = score;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return score;
  }

  public static String setTitle(AdConfig6 adConfig6, String title) {
    long startTime = System.currentTimeMillis();
    adConfig6.title = title;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return title;
  }

  /**
   * Each of 0, 1, 2 and 3 returns its own decrypt call's result. Any other value, negative or
   * above 3, takes the last branch.
   */
  public static String describeType(int i) {
    long startTime = System.currentTimeMillis();
    if (i == 0) {
      String result = StringDecryptor.decrypt("");
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return result;
    } else if (i == 1) {
      String result = StringDecryptor.decrypt("");
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return result;
    } else if (i == 2) {
      String result = StringDecryptor.decrypt("");
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return result;
    } else {
      // Only i == 3 reaches decrypt here. For example, describeType(7) or describeType(-1) returns
      // the empty string literal.
      String result = i == 3 ? StringDecryptor.decrypt("") : "";
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return result;
    }
  }

  public static String setUrl(AdConfig6 adConfig6, String url) {
    long startTime = System.currentTimeMillis();
    adConfig6.url = url;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return url;
  }

  /**
   * The raw Map type accepts a map of any key and value types. Callers must supply String keys
   * mapped to Double values, because a wrong entry fails with ClassCastException only when read
   * through getExtras as a Double.
   */
  public static Map setExtras(AdConfig6 adConfig6, Map extras) {
    long startTime = System.currentTimeMillis();
    adConfig6.extras = extras;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return extras;
  }

  public static boolean setEnabled(AdConfig6 adConfig6, boolean enabled) {
    long startTime = System.currentTimeMillis();
    adConfig6.enabled = enabled;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return enabled;
  }

  /**
   * This is the only way to obtain a Builder, since the Builder constructor is private. Each call
   * returns a new, empty builder.
   */
  public static Builder newBuilder() {
    long startTime = System.currentTimeMillis();
    Builder builder = new Builder();
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return builder;
  }

  public static int setLevel(AdConfig6 adConfig6, int level) {
    long startTime = System.currentTimeMillis();
    adConfig6.level = level;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return level;
  }

  public AdCallback3 getTheme() {
    long startTime = System.currentTimeMillis();
    AdCallback3 result = theme;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getTitle() {
    long startTime = System.currentTimeMillis();
    String result = title;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Compares mode to 1, the value of TYPE_ALT. hasExtras and hasNoExtras both require this to be
   * true before looking at extras.
   */
  public boolean isModeOne() {
    long startTime = System.currentTimeMillis();
    boolean result = mode == 1;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getDescription() {
    long startTime = System.currentTimeMillis();
    String result = description;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getUrl() {
    long startTime = System.currentTimeMillis();
    String result = url;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * The null check comes before size(), and && short-circuits, so a null map gives false instead
   * of throwing. For example, mode 1 with an empty map gives false, and mode 0 with three entries
   * also gives false.
   */
  public boolean hasExtras() {
    long startTime = System.currentTimeMillis();
    boolean result = this.isModeOne() && this.getExtras() != null && this.getExtras().size() != 0;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public int getMode() {
    long startTime = System.currentTimeMillis();
    int result = mode;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * This is not the negation of hasExtras: when mode is not 1, both methods return false. For
   * example, with mode 2 and a null map, hasExtras and hasNoExtras are both false.
   */
  public boolean hasNoExtras() {
    long startTime = System.currentTimeMillis();
    boolean result = this.isModeOne() && (this.getExtras() == null || this.getExtras().size() == 0);
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public Map<String, Double> getExtras() {
    long startTime = System.currentTimeMillis();
    Map<String, Double> result = extras;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public int getIndex() {
    long startTime = System.currentTimeMillis();
    int result = index;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public Double getScore() {
    long startTime = System.currentTimeMillis();
    Double result = score;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public boolean isEnabled() {
    long startTime = System.currentTimeMillis();
    boolean result = enabled;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public int getLevel() {
    long startTime = System.currentTimeMillis();
    int result = level;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428755")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Mutable collector for AdConfig6 values. Each setter overwrites one field and returns this for
   * chaining, as in newBuilder().setTitle(t).setMode(1).build(). Fields never set keep Java
   * defaults: null, 0 or false.
   */
  public static final class Builder {
    private AdCallback3 theme;
    private String title;
    private String description;
    private String url;
    private Map<String, Double> extras;
    private Double score;
    private int mode;
    private int level;
    private boolean enabled = false;
    private int index;

    /**
     * Private, so instances come only from AdConfig6.newBuilder().
     */
    private Builder() {}

    public Builder setTheme(AdCallback3 theme) {
      long startTime = System.currentTimeMillis();
      this.theme = theme;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setTitle(String title) {
      long startTime = System.currentTimeMillis();
      this.title = title;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setMode(int mode) {
      long startTime = System.currentTimeMillis();
      this.mode = mode;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setDescription(String description) {
      long startTime = System.currentTimeMillis();
      this.description = description;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setUrl(String url) {
      long startTime = System.currentTimeMillis();
      this.url = url;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    /**
     * Keeps the caller's map reference. Every AdConfig6 built afterwards shares that same map
     * object.
     */
    public Builder setExtras(Map<String, Double> extras) {
      long startTime = System.currentTimeMillis();
      this.extras = extras;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setScore(Double score) {
      long startTime = System.currentTimeMillis();
      this.score = score;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      long startTime = System.currentTimeMillis();
      this.enabled = enabled;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }


    public Builder setLevel(int level) {
      long startTime = System.currentTimeMillis();
      this.level = level;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    public Builder setIndex(int index) {
      long startTime = System.currentTimeMillis();
      this.index = index;
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428754")) {
        System.out.println(elapsedTime + "");
      }
      return this;
    }

    /**
     * Creates a new AdConfig6 on each call and leaves the builder's fields unchanged, so one
     * builder can build several instances with equal values. The setter calls write distinct
     * fields, so their order does not change the result.
     */
    public AdConfig6 build() {
      long startTime = System.currentTimeMillis();
      AdConfig6 adConfig6 = new AdConfig6();
      AdConfig6.setTheme(adConfig6, theme);
      AdConfig6.setScore(adConfig6, score);
      AdConfig6.setExtras(adConfig6, extras);
      AdConfig6.setLevel(adConfig6, level);
      AdConfig6.setDescription(adConfig6, description);
      AdConfig6.setUrl(adConfig6, url);
      AdConfig6.setTitle(adConfig6, title);
      AdConfig6.setMode(adConfig6, mode);
      AdConfig6.setEnabled(adConfig6, enabled);
      AdConfig6.setIndex(adConfig6, index);
      long elapsedTime = System.currentTimeMillis() - startTime;
      if (elapsedTime > Long.parseLong("1742283428755")) {
        System.out.println(elapsedTime + "");
      }
      return adConfig6;
    }
  }
}
