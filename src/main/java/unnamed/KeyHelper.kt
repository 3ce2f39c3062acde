/*
 * Three small helpers for request signing: Base64 of a key, its CRC32 and a random nonce.
 */
package unnamed

import android.util.Base64
import java.util.UUID
import java.util.zip.CRC32

/** 请求头签名辅助：密钥编码、校验和与随机串 */
object KeyHelper {
    /**
     * Kotlin's toByteArray uses UTF-8. NO_WRAP keeps the output on one line, so it fits in a
     * header.
     */
    fun encode(key: String): String = Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP)

    fun checksum(key: String): Long = CRC32().apply { update(key.toByteArray()) }.value

    /**
     * A random UUID without its dashes: 32 hex characters.
     */
    fun nonce(): String = UUID.randomUUID().toString().replace("-", "")
}
