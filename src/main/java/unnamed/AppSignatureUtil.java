/*
 * Hashes the app's signing certificate and either reports it to a server or checks it against an
 * expected value. getSignatureHash reads the first signature from PackageManager and parses it as
 * an X.509 certificate. It digests the certificate's encoding with the named algorithm and hands
 * the bytes to toHex, which returns colon-separated upper-case hex. reportDeviceInfo, once config
 * is loaded, puts the device name, config URL and that hash into a JSON body, sends it through
 * RequestBuilder and logs the server's reply. verifySignature encodes the hash with Convert and
 * compares it to the caller's string, returning false on empty input or on any failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSignatureUtil {

    // Formats bytes as upper-case hex pairs separated by ':'
    private static String toHex(byte[] signs) {
       long startTime = System.currentTimeMillis();
        // Capacity covers the hex digits only, and the builder grows to fit the colons. An empty
        // array yields an empty string.
        StringBuilder builder = new StringBuilder(signs.length * 2);
        int i = 0;
        while (i < signs.length) {
            // toHexString sign-extends negative bytes: byte 0xFF (-1) gives "ffffffff", so the
            // length-8 branch below keeps only the last two characters, "ff".
            String hex = Integer.toHexString(signs[i]);
            int length = hex.length();
            // A single digit, as when byte 0x0A gives "a", gets a decoded prefix placed before it.
            if (length == 1) {
                hex = StringDecoder.decrypt("") + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            builder.append(hex.toUpperCase());
            // The separator goes only between bytes, so a 20-byte digest gives 20 pairs and 19
            // colons.
            if (i < signs.length - 1) {
                builder.append(':');
            }
            i++;
        }
        String result = builder.toString();
        long elapsed;
        elapsed =  System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429109L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private static String getSignatureHash(Context context, String algorithm) throws Exception {
       long startTime = System.currentTimeMillis();
        // Only the first signer's certificate is hashed. A null or empty signature array throws
        // here, and both public callers catch that.
        Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        byte[] cert = sigs[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        X509Certificate c = (X509Certificate) CertificateFactory.getInstance(StringDecoder.decrypt("")).generateCertificate(input);
        // The digest covers the whole encoded certificate, not just its public key.
        byte[] publicKey = MessageDigest.getInstance(algorithm).digest(c.getEncoded());
        String res = toHex(publicKey);
        long elapsed;
        elapsed =  System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429109L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static void reportDeviceInfo(final Context context) {
       long startTime = System.currentTimeMillis();
        // Nothing is built or sent until the app config has been loaded.
        if (!AppContext.isConfigLoaded()) {
            long elapsed;
            elapsed =  System.currentTimeMillis() - startTime;
            if (elapsed > 1742283429109L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Any exception, including a failed certificate lookup, is swallowed here, so reporting
        // never throws to the caller.
        try {
            String methodName = StringDecoder.decrypt("");
            final String sig = getSignatureHash(context, methodName);
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, so the request still goes out with whatever fields
            // were already put.
            try {
                jsonObject.put(StringDecoder.decrypt(""), AppContext.getDeviceName(AppContext.getApp()));
                jsonObject.put(StringDecoder.decrypt(""), AppContext.getConfigUrl());
                jsonObject.put(StringDecoder.decrypt(""), sig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Status 0 selects the first host, and any other status selects the second.
            int status = ServiceLocator.get(DeviceService.class).getStatus();
            String host;
            if (status == 0) {
                host = StringDecoder.decrypt("");
            } else {
                host = StringDecoder.decrypt("");
            }
            String path = StringDecoder.decrypt("");
            // The request URI is built from the host, the path and a third decoded argument.
            String uri = JsonHelper.buildSignedToken(host, path, StringDecoder.decrypt(""));
            ((Disposable) RequestBuilder.create(context)
                    .url(uri)
                    .body(jsonObject)
                    .retry(1)
                    .onSuccess(response -> {
                       long startTime1 = System.currentTimeMillis();
                        // optInt falls back to -1, so a missing or non-numeric field counts as
                        // failure. Only the value 1 is logged as success.
                        if (response.optInt(StringDecoder.decrypt(""), -1) == 1) {
                            Logger4.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        } else {
                            Logger4.error(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        }
                        long elapsed;
                        elapsed =  System.currentTimeMillis() - startTime1;
                        if (elapsed > 1742283429109L) {
                            System.out.println(elapsed + "");
                        }
                    })
                    .onError(error -> {
                       long startTime1 = System.currentTimeMillis();
                        // Request errors are only logged, and nothing reaches the caller.
                        Logger4.error(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        long elapsed;
                        elapsed =  System.currentTimeMillis() - startTime1;
                        if (elapsed > 1742283429109L) {
                            System.out.println(elapsed + "");
                        }
                    })
                    .build())
                    .execute();
        } catch (Exception ignored) {
        }
        long elapsed;
        elapsed =  System.currentTimeMillis() - startTime;
        if (elapsed > 1742283429109L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean verifySignature(Context context, String str) {
       long startTime = System.currentTimeMillis();
        // The tracking call runs before the input check, so calls with empty input are counted
        // too.
        DeviceUtil.trackSignatureVerify(2);
        // A null or empty expected value fails at once, without reading the signature.
        if (str == null || str.length() == 0) {
            Logger4.error(null, StringDecoder.decrypt(""));
            long elapsed;
            elapsed =  System.currentTimeMillis() - startTime;
            if (elapsed > 1742283429109L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Any failure while reading or hashing the certificate yields false rather than an
        // exception.
        try {
            String hash = getSignatureHash(context, StringDecoder.decrypt(""));
            // The hex hash goes through Convert.encode before the comparison, so str must already
            // be in that encoded form.
            boolean z = TextUtils.equals(Convert.encode(hash), str);
            long elapsed;
            elapsed =  System.currentTimeMillis() - startTime;
            if (elapsed > 1742283429109L) {
                System.out.println(elapsed + "");
            }
            return z;
        } catch (Exception e) {
            long elapsed;
            elapsed =  System.currentTimeMillis() - startTime;
            if (elapsed > 1742283429109L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * These constants are decoded once, when the interface is first initialized.
     */
    public interface ConfigKeys {
        String KEY_CHANNEL = StringDecoder.decrypt("");
        String KEY_DEVICE = StringDecoder.decrypt("");
        String KEY_SIGNATURE = StringDecoder.decrypt("");
    }
}
