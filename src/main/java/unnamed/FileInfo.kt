package unnamed

/**
 * 待下载的文件：下载地址、本地路径与文件名
 */
data class FileInfo(
    var url: String,
    var path: String,
    var fileName: String
)
