// Stand-in for the ad SDK com.yao.guang's payload coder (Convert: encodes and encrypts request payloads, device ids and
// pay info), whose coding cannot be had: it hands the text through unchanged (a JSON object gives its text, a string
// gives itself). Only the members the app calls.
package com.yao.guang.convert;

import org.json.JSONObject;

public class Convert {
    public static String encrypt(JSONObject json) {
        return json.toString();
    }
    public static String encode(JSONObject json) {
        return json.toString();
    }
    public static String convert(String text) {
        return text;
    }
    public static String encode(String text) {
        return text;
    }
    public static String encrypt(String text) {
        return text;
    }
    public static String decrypt(String text) {
        return text;
    }
}
