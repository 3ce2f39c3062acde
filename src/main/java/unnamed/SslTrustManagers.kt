/*
 * Builds JSSE trust and key managers for TLS. createTrustManagers turns certificate streams into a
 * trust store, createKeyManagers loads a BKS key store with a password, and getX509TrustManager
 * picks the X509 manager out of an array. Each builder returns null instead of throwing when input
 * is missing or loading fails.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory

import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * @Description: HTTPS证书校验管理
 */
object SslTrustManagers {
    /**
     * 遍历 TrustManagers，
     * 获取 X509TrustManager
     */
    @JvmStatic
    fun getX509TrustManager(trustManagers: Array<TrustManager?>): X509TrustManager? {
        // Returns the first X509TrustManager in array order; null entries and other types are
        // skipped, and null results when none match.
        for (trustManager in trustManagers) {
            if (trustManager is X509TrustManager) {
                return trustManager
            }
        }
        return null
    }

    /**
     * 创建 TrustManagers
     */
    @JvmStatic
    fun createTrustManagers(vararg certificates: InputStream?): Array<TrustManager>? {
        if (certificates.isEmpty()) {
            return null
        }
        try {
            val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null initialises an empty store, which must happen before entries can
            // be set.
            keyStore.load(null)
            var index = 0
            for (inputStream in certificates) {
                // Aliases are the running index, so three streams become entries 0, 1 and 2 in
                // argument order.
                keyStore.setCertificateEntry(index++.toString(), certificateFactory.generateCertificate(inputStream))
                try {
                    // Each stream is closed right after its certificate is read; a close failure
                    // is only printed and the loop continues.
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            return trustManagerFactory.trustManagers
        } catch (e: Exception) {
            // Any failure while parsing certificates or initialising the factory is printed, and
            // the method returns null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 创建 KeyManagers
     */
    @JvmStatic
    fun createKeyManagers(bks: InputStream?, password: String?): Array<out KeyManager?>? {
        if (bks == null || password == null) {
            return null
        }
        try {
            val keyStore = KeyStore.getInstance("BKS")
            keyStore.load(bks, password.toCharArray())
            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            // The same password opens the store and unlocks its private keys.
            keyManagerFactory.init(keyStore, password.toCharArray())
            return keyManagerFactory.keyManagers
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
