/*
 * Encrypts text via AesCipher2 with AppConfig.signKey as both key arguments, yielding an empty
 * string on any exception; generateSign lowercases the MD5 hex of time then salt, e.g. 1700 and
 * "ab" hash "1700ab".
 */
package androidx.core.text.util

import com.blankj.utilcode.util.EncryptUtils
import unnamed.AesCipher2
import unnamed.AppConfig

/** 请求参数加密与签名：AES/CBC 加密（密钥取自 [AppConfig.signKey]），MD5 签名 */
object AESUtils {

    /** 加密失败（如未配置密钥）时返回空串 */
    fun encrypt(text: String): String = try {
        val key = AppConfig.signKey
        AesCipher2.getInstance().encrypt(text, key, key, "AES/CBC/PKCS5Padding", "AES")
    } catch (e: Exception) {
        ""
    }

    fun generateSign(time: Long, salt: String): String = EncryptUtils.encryptMD5ToString("$time$salt").lowercase()
}
