/*
 * Reads three entries of a string-to-string map into idValue, rawData and sourceUrl. It then
 * splits rawData into items and sorts each item into adId, clickUrl, impressionUrl or trackingUrl
 * by its leading prefix. The prefix is cut off with stripPrefix, and when hasVersion is true the
 * value is also trimmed by normalizeValue. All fields are assigned only in the constructor, and
 * any field whose key or prefix is absent stays null. toString concatenates four of the fields
 * with literal text between them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class AdTrackingUrls {
  private String adId;
  private String idValue;
  private String rawData;
  private String sourceUrl;
  private String clickUrl;
  private String impressionUrl;
  private String trackingUrl;

  /**
   * A null map returns immediately with every field left null. TextUtils.equals treats two nulls
   * as equal and one null as unequal, so it does not throw on a null key.
   */
  public AdTrackingUrls(Map<String, String> containerMap, boolean hasVersion) {
    // Extract the required data from the container map
    if (containerMap == null) {
      return;
    }

    // Tests run in order, and continue skips the later tests once a key matches. A map with none
    // of the three keys leaves rawData null, which ends the constructor at the next check.
    for (String key : containerMap.keySet()) {
      if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
        this.idValue = containerMap.get(key);
        continue;
      }
      if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
        this.rawData = containerMap.get(key);
        continue;
      }
      if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
        this.sourceUrl = containerMap.get(key);
      }
    }

    // split the raw data into prefixed items and extract their values
    if (rawData == null) {
      // Without rawData, the four fields parsed from it stay null.
      return;
    }
    // String.split treats its argument as a regular expression and drops trailing empty strings
    // from the resulting array.
    String[] items = rawData.split(StringDecryptor.decrypt(""));
    // The first matching prefix wins for each item. A later item with the same prefix overwrites
    // the earlier value, and an item matching no prefix is ignored.
    for (String item : items) {
      if (item.startsWith(StringDecryptor.decrypt(""))) {
        this.adId = normalizeValue(stripPrefix(StringDecryptor.decrypt(""), item), hasVersion);
      } else if (item.startsWith(StringDecryptor.decrypt(""))) {
        this.clickUrl = normalizeValue(stripPrefix(StringDecryptor.decrypt(""), item), hasVersion);
      } else if (item.startsWith(StringDecryptor.decrypt(""))) {
        this.impressionUrl = normalizeValue(stripPrefix(StringDecryptor.decrypt(""), item), hasVersion);
      } else if (item.startsWith(StringDecryptor.decrypt(""))) {
        this.trackingUrl = normalizeValue(stripPrefix(StringDecryptor.decrypt(""), item), hasVersion);
      }
    }
  }

  /**
   * Drops the first prefix.length() characters without comparing them; callers have already
   * checked startsWith. For example, with a 3-character prefix, a 10-character item yields its
   * last 7 characters.
   */
  private String stripPrefix(String prefix, String string) {
    long startTime = System.currentTimeMillis();
    String result = string.substring(prefix.length(), string.length());
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Runs only when hasVersion is set and the value is neither null nor empty; otherwise the value
   * comes back unchanged. replaceFirst interprets its first argument as a regular expression. The
   * endsWith branch always drops exactly one character, so a 12-character value becomes 11
   * characters.
   */
  private String normalizeValue(String value, boolean hasVersion) {
    long startTime = System.currentTimeMillis();
    if (hasVersion && !TextUtils.isEmpty(value))
    {
      if (value.startsWith(StringDecryptor.decrypt("")))
      {
        value = value.replaceFirst(StringDecryptor.decrypt(""), "");
      }
      if (value.endsWith(StringDecryptor.decrypt("")))
      {
        value = value.substring(0, value.length() - 1);
      }
    }
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return value;
  }

  /**
   * String concatenation renders a null field as the text "null", so this works before any field
   * is set.
   */
  @Override
  public String toString() {
    long startTime = System.currentTimeMillis();
    String result = StringDecryptor.decrypt("") + impressionUrl + StringDecryptor.decrypt(
        "") + idValue + StringDecryptor.decrypt("") + sourceUrl + StringDecryptor.decrypt("") + rawData + StringDecryptor.decrypt("");
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Null unless an item in rawData carried the matching prefix; the same holds for getClickUrl,
   * getImpressionUrl and getTrackingUrl.
   */
  public String getAdId() {
    long startTime = System.currentTimeMillis();
    String result = adId;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getIdValue() {
    long startTime = System.currentTimeMillis();
    String result = idValue;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getRawData() {
    long startTime = System.currentTimeMillis();
    String result = rawData;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getSourceUrl() {
    long startTime = System.currentTimeMillis();
    String result = sourceUrl;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getClickUrl() {
    long startTime = System.currentTimeMillis();
    String result = clickUrl;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getImpressionUrl() {
    long startTime = System.currentTimeMillis();
    String result = impressionUrl;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  public String getTrackingUrl() {
    long startTime = System.currentTimeMillis();
    String result = trackingUrl;
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283425253")) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }
}
