package unnamed

object PrefKeys {
    @JvmField
    val wallpaperKeyName = StringDecryptor.decrypt("AAUACQY=")
    @JvmField
    val serviceEnabledKeyName = StringDecryptor.decrypt("AAUACQE=")
    @JvmField
    val decorateOnKeyName = StringDecryptor.decrypt("AAUACQU=")
}
