// Stand-in for the ad SDK com.yao.guang (Convert): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.convert;

import org.json.JSONObject;

public class Convert {
    public static String encrypt(JSONObject p0) {
        return null;
    }
    public static String encode(JSONObject p0) {
        return null;
    }
    public static String convert(String p0) {
        return null;
    }
    public static String encode(String p0) {
        return null;
    }
    public static String encrypt(String p0) {
        return null;
    }
    public static String decrypt(String p0) {
        return null;
    }
}
