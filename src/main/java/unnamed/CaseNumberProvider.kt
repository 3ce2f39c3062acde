/*
 * Returns two filing-number texts, each passed through StringDecryptor.decrypt on every call.
 */
package unnamed

/** 备案号文案 */
object CaseNumberProvider {
    fun getCaseNumber(): String = StringDecryptor.decrypt("")

    fun getCaseNumberNew(): String = StringDecryptor.decrypt("")
}
