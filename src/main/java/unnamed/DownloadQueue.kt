/*
 * Runs file downloads one at a time. enqueue adds a task, and runNext pulls tasks until one is
 * started with FileDownloader. That download's completed or error callback then calls runNext
 * again. The running flag stops enqueue from starting a second chain while one is active. urlSet
 * records path-and-url keys, so a task that was already taken is skipped; only an error removes
 * its key, which allows a retry.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

internal class DownloadQueue {

    private var running: Boolean = false
    private val queue = Collections.synchronizedList(ArrayList<DownloadTask>())
    private val urlSet = LinkedList<String>()

    /**
     * The key joins path and url, so the same url saved to two paths counts as two tasks; for
     * example, savePath "p" with url "u" gives "p_u".
     */
    private fun taskKey(task: DownloadTask): String = task.savePath + "_" + task.url

    private fun runNext() {
        val downloadTask = poll()
        if (downloadTask == null) {
            running = false
            return
        }
        running = true
        val key = taskKey(downloadTask)
        val url = downloadTask.url
        // Duplicate or empty-url tasks are skipped by recursing, and each skip adds a stack frame.
        // An empty queue ends the chain with running set to false.
        if (urlSet.contains(key) || TextUtils.isEmpty(url)) {
            log(StringDecoder.decode("") + downloadTask.savePath)
            runNext()
            return
        }
        urlSet.add(key)

        val path = downloadTask.savePath
        // When isReuse is set and the file exists, no download starts, but the key stays in
        // urlSet, so the same task is skipped later.
        if (downloadTask.isReuse && File(path).exists()){
            log(StringDecoder.decode("") + downloadTask.savePath)
            runNext()
            return
        }

        FileDownloader.getImpl()
            .create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {

                override fun completed(task: BaseDownloadTask?) {
                    log(StringDecoder.decode("") + url + ")")
                    runNext()
                }

                override fun progress(task: BaseDownloadTask?, current: Int, total: Int) {
                    log(StringDecoder.decode("") + url + StringDecoder.decode("") + current + "/" + total)
                }

                override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {
                    log(StringDecoder.decode(""))
                }

                override fun pending(task: BaseDownloadTask?, current: Int, total: Int) {

                }

                override fun warn(task: BaseDownloadTask?) {

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    log(StringDecoder.decode("") + url)

                    urlSet.remove(key)
                    runNext()
                }
            })
            .start()
    }

    private fun log(msg: String) {
        Tag.logTag(msg, StringDecoder.decode(""))
    }

    private fun poll(): DownloadTask? {
        return if (queue.size > 0) queue.removeAt(0)
        else null
    }


    fun clear(){
        queue.clear()
        urlSet.clear()
    }

    fun enqueue(task: DownloadTask) {
        // Inserting at index 0 makes the newest task the next one to run, so pending tasks come
        // out last-in, first-out.
        queue.add(0, task)
        if (!running) runNext()
    }

}
