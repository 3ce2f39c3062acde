/*
 * Wraps the platform's AES cipher in static helpers that build a key spec from raw bytes, run a
 * one-shot encryption or decryption, and create a fresh key. Each failure is logged under one tag
 * and returned as null instead of thrown.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static final String TAG = "bi4";

    private AesCipher() {
    }

    /**
     * Returns null when either argument is null or when the key or cipher rejects the input, so
     * callers must check the result.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) return null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(TAG, e, "encrypt");
            return null;
        }
    }

    public static byte[] generateKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // Asks for a 256-bit key, so the encoded result is 32 bytes.
            keyGen.init(256);
            return keyGen.generateKey().getEncoded();
        } catch (Exception e) {
            Logger2.logError(TAG, e, "initKey");
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || key == null) return null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(TAG, e, "decrypt");
            return null;
        }
    }
}
