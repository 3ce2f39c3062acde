/*
 * Download outcome callbacks; progress reports the current amount and the total.
 */
package unnamed

/** 文件下载回调：成功（下载结果）、失败、进度 */
interface DownloadCallback<T> {
    fun onSuccess(result: T)

    fun onFailed()

    fun onProgress(progress: Int, total: Int)
}
