/*
 * A single process-wide object holding logging settings. Each setter overwrites one field and
 * nothing else, so settings can be applied in any order and a later call replaces an earlier one.
 * Until set, logging is off, the file limit is 0 and the callback is null. The fields are private
 * and have no getters here, and nothing is synchronized, so all writes are plain field stores.
 */
package unnamed

/**
 * 日志配置（全局单例）：开关、标签、文件位置与上报参数，日志经 [LogCallback] 输出。
 */
object LogConfig {
    private var enabled = false
    private var tagPrefix = ""
    private var appName = ""
    private var fileLimit = 0
    private var folder = ""
    private var subFolder = ""
    private var deviceTag = ""
    private var userTag = ""
    private var channel = ""
    private var version = ""
    private var secretKey = ""
    private var appKey = ""
    private var salt = ""
    private var prefix = ""
    private var suffix = ""
    private var path = ""
    private var brand = ""
    private var model = ""
    private var filePrefix = ""
    private var extra = ""
    private var owner = ""
    /**
     * Stays null until setLogCallback runs. The setter takes a non-null callback, so once set it
     * cannot be cleared through this object.
     */
    private var logCallback: LogCallback? = null

    fun setEnabled(value: Boolean) { enabled = value }
    fun setTagPrefix(value: String) { tagPrefix = value }
    fun setAppName(value: String) { appName = value }
    /**
     * The file limit is stored as given, with no range check, so zero or a negative value is kept
     * as is.
     */
    fun setFileLimit(value: Int) { fileLimit = value }
    fun setFolder(value: String) { folder = value }
    fun setSubFolder(value: String) { subFolder = value }
    fun setDeviceTag(value: String) { deviceTag = value }
    fun setUserTag(value: String) { userTag = value }
    fun setChannel(value: String) { channel = value }
    fun setVersion(value: String) { version = value }
    fun setSecretKey(value: String) { secretKey = value }
    fun setAppKey(value: String) { appKey = value }
    fun setSalt(value: String) { salt = value }
    fun setPrefix(value: String) { prefix = value }
    fun setSuffix(value: String) { suffix = value }
    fun setPath(value: String) { path = value }
    fun setBrand(value: String) { brand = value }
    fun setModel(value: String) { model = value }
    fun setFilePrefix(value: String) { filePrefix = value }
    fun setExtra(value: String) { extra = value }
    fun setOwner(value: String) { owner = value }
    /**
     * A later call replaces the earlier callback rather than adding a second one.
     */
    fun setLogCallback(callback: LogCallback) { logCallback = callback }
}
