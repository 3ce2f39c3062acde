/*
 * Each type string comes from StringDecryptor on every call; nothing is cached, so each call
 * decrypts afresh.
 */
package unnamed

/** [ReportParams] 的壁纸类型：动态、静态，及设置成功上报的文字锁屏、触摸、3D 与其它 */
object ReportType {
    fun dynamicType(): String = StringDecryptor.decrypt("")

    fun staticType(): String = StringDecryptor.decrypt("")

    fun textLockType(): String = StringDecryptor.decrypt("")

    fun touchType(): String = StringDecryptor.decrypt("")

    fun wallpaper3dType(): String = StringDecryptor.decrypt("")

    fun otherType(): String = StringDecryptor.decrypt("")
}
