/*
 * Encrypts and decrypts strings through javax.crypto, with the key, IV, transformation name and
 * key algorithm all passed in by the caller on each call. getInstance hands out one lazily created
 * instance, which holds no state, so calls on it are independent. encrypt turns UTF-8 text into a
 * Base64 string without line breaks, and decrypt reverses that. For empty input decrypt returns an
 * empty string, and on failure it reports to a service found through ServiceLocator2 and returns
 * null.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher2 {
    private AesCipher2() {
    }

    private static AesCipher2 instance;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static AesCipher2 getInstance() {
        long currentTimeMillis = System.currentTimeMillis();

        if (instance == null) {
            instance = new AesCipher2();
        }
        AesCipher2 result = instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283424139L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String decrypt(String text, String key, String iv, String transformation, String algorithm) throws Exception {
        long elapsed;
        long startTime = System.currentTimeMillis();

        String result = "";
        // Empty or null text returns "" before the key or IV is read, so those arguments may be
        // null in that case.
        if (TextUtils.isEmpty(text)) {
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424139L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        try {
            // The key bytes use a charset named by StringDecryptor, while the IV uses the platform
            // default charset; both byte arrays must have the lengths the algorithm and
            // transformation expect, or init throws.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StringDecryptor.decrypt("")), algorithm);
            Cipher instance = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE; the text is Base64 decoded with flag 0 (DEFAULT)
            // before doFinal.
            instance.init(2, keySpec, new IvParameterSpec(iv.getBytes()));
            result = new String(instance.doFinal(Base64.decode(text, 0)), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            AppConfig3 reporter = ServiceLocator2.get(AppConfig3.class);
            if (reporter != null) {
                try {
                    JSONObject payload = new JSONObject();
                    payload.put(StringDecryptor.decrypt(""), e.getMessage());
                    payload.put(StringDecryptor.decrypt(""), text);
                    reporter.report(payload);
                } catch (JSONException ignored) {
                }
            }
            // Callers therefore get one of three outcomes: "" for empty input, null for failure,
            // or the plaintext.
            result = null;
        }
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283424139L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Unlike decrypt, exceptions from cipher setup and doFinal propagate to the caller here.
     */
    public String encrypt(String text, String key, String iv, String transformation, String algorithm) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();

        if (TextUtils.isEmpty(text)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;

            if (elapsed > 1742283424139L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        Cipher instance = Cipher.getInstance(transformation);
        // Mode 1 is Cipher.ENCRYPT_MODE; here the key and IV bytes both use the platform default
        // charset.
        instance.init(1, new SecretKeySpec(key.getBytes(), algorithm), new IvParameterSpec(iv.getBytes()));
        // Base64 flag 2 is NO_WRAP, so the output has no line breaks; for example, 16 text bytes
        // under a padded 16-byte-block transformation give 32 cipher bytes and a 44-character
        // string.
        String trim = new String(Base64.encode(instance.doFinal(text.getBytes(StandardCharsets.UTF_8.name())), 2), StandardCharsets.UTF_8.name()).trim();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283424139L) {
            System.out.println(elapsed + "");
        }
        return trim;
    }
}
