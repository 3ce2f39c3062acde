/*
 * Carries one theme's render settings and can be built empty, from a single ex value, or from a
 * JSONObject whose keys are names decoded by StringDecryptor.decrypt. The two non-JSON
 * constructors set the same defaults: zoom animation on and a three-value gyro array of 0.40, 0.20
 * and 0.05. Implementing Serializable with a fixed serialVersionUID lets stored instances still
 * load after compatible changes to the class.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecryptor;

public class RenderObject implements Serializable {

    public static final long serialVersionUID = 3741669080426329793L;

    public boolean original;
    public int depth;
    public String ex;
    public boolean fm;
    public String getFrom;
    public int mVersion;
    public boolean mb;
    public boolean allowZoomAnimation;
    public float[] gyro;
    public String themeName;
    public String themeDesc;

    public RenderObject(String ex) {
        themeName = StringDecryptor.decrypt("");
        themeDesc = StringDecryptor.decrypt("");
        allowZoomAnimation = true;
        // Each instance gets its own array, so changing one object's gyro values does not affect
        // another.
        gyro = new float[]{0.40f, 0.20f, 0.05f};
        this.ex = null;
        this.ex = ex;
    }

    @Override
    public String toString() {
        // Joins each decoded label with its field value, closing the string fields with a quote;
        // gyro goes through Arrays.toString, which prints null when the JSON constructor found no
        // array.
        return StringDecryptor.decrypt("") + themeName + "'"
                + StringDecryptor.decrypt("") + themeDesc + "'"
                + StringDecryptor.decrypt("") + getFrom + "'"
                + StringDecryptor.decrypt("") + allowZoomAnimation
                + StringDecryptor.decrypt("") + Arrays.toString(this.gyro)
                + StringDecryptor.decrypt("") + ex + "'"
                + StringDecryptor.decrypt("") + mVersion
                + StringDecryptor.decrypt("") + mb + StringDecryptor.decrypt("")
                + fm + "}";
    }

    public RenderObject() {
        themeName = StringDecryptor.decrypt("");
        themeDesc = StringDecryptor.decrypt("");
        allowZoomAnimation = true;
        gyro = new float[]{0.40f, 0.20f, 0.05f};
        ex = null;
    }

    // Defaults are not applied here: gyro stays null when the array is absent
    public RenderObject(JSONObject json) {
        original = json.optBoolean(StringDecryptor.decrypt(""));
        // optBoolean yields false for an absent key, so unlike the other constructors zoom
        // animation is off unless the JSON turns it on; absent ints read as 0 and absent strings
        // as empty.
        allowZoomAnimation = json.optBoolean(StringDecryptor.decrypt(""));
        depth = json.optInt(StringDecryptor.decrypt(""));
        ex = json.optString(StringDecryptor.decrypt(""));
        fm = json.optBoolean(StringDecryptor.decrypt(""));
        getFrom = json.optString(StringDecryptor.decrypt(""));
        JSONArray gyroJsonArray = json.optJSONArray(StringDecryptor.decrypt(""));
        if (gyroJsonArray != null) {
            // Sized to the JSON array, so any length is kept: [0.4, 0.2] gives a two-element gyro,
            // and an element that is not a number becomes NaN through optDouble.
            gyro = new float[gyroJsonArray.length()];
            for (int i = 0; i < gyroJsonArray.length(); i++) {
                gyro[i] = (float) gyroJsonArray.optDouble(i);
            }
        }
        mVersion = json.optInt(StringDecryptor.decrypt(""));
        mb = json.optBoolean(StringDecryptor.decrypt(""));
        themeDesc = json.optString(StringDecryptor.decrypt(""));
        themeName = json.optString(StringDecryptor.decrypt(""));
    }
}
