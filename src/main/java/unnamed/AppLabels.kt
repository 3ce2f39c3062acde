/*
 * Both labels are decrypted through StringDecryptor on every call, not cached.
 */
package unnamed

/**
 * 我的页面展示的应用标签文字（文字保持隐藏）
 */
object AppLabels {

    fun matchedLabel(): String = StringDecryptor.decrypt("")

    fun defaultLabel(): String = StringDecryptor.decrypt("")
}
