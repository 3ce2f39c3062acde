package unnamed

/*下载的任务*/
data class DownloadTask2(
    var id: Int,
    var  savePath: String
)
