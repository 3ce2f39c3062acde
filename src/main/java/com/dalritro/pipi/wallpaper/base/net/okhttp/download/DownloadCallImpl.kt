/*
 * Wraps one download task in a call object that reports its outcome through three LiveData
 * streams: success carries the finished file, failure carries the error, and progress carries a
 * status and byte counts. The constructor builds the task and attaches a listener, so every
 * callback turns into a posted value. Callers register observers, which can be chained, and then
 * call start. The progress property reads byte counts on demand: it asks the live engine first and
 * falls back to the cached download model when the live total is zero.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import unnamed.AnalyticsInit
import unnamed.DownloadCache
import unnamed.DownloadCall
import unnamed.DownloadEngine
import unnamed.DownloadFile
import unnamed.DownloadListener
import unnamed.DownloadSegment
import unnamed.DownloadTask
import unnamed.StringDecryptor
import unnamed.UrlCodec
import unnamed.unsafeLazy

class DownloadCallImpl(url: String) : DownloadCall<DownloadFile> {
    private val onSuccess by unsafeLazy { MutableLiveData<DownloadFile>() }
    private val onFailure by unsafeLazy { MutableLiveData<NetworkError>() }
    private val onProgress by unsafeLazy { MutableLiveData<Progress>() }
    /**
     * Created once in init and never replaced, so start, cancel, isRunning and the progress getter
     * all act on the same task id.
     */
    private val task: DownloadTask

    init {
        task = AnalyticsInit.getInstance().createTask(url)
        // The target path comes from the URL-encoded form of the address, and auto-rename is
        // turned on.
        task.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            ).setConnectTimeout(800
            ).setReadTimeout(1000
            ).setRetryTimes(100
            ).setPath(encodeUrl(url)
            ).setAutoRename(true
            ).setListener(object : DownloadListener {
                // This single Progress instance is changed and posted again on every callback, so
                // observers receive the same object each time. Because postValue only hands the
                // latest value to the main thread, quick updates can be merged into one.
                private val progress = Progress()

                override fun onError(task: DownloadTask, e: Throwable) {
                    onFailure.postValue(NetworkError(e))
                    // Status codes set by this listener: 0 paused or warned, 1 pending, 2
                    // connected, 3 downloading, 4 error, 5 completed.
                    progress.status = 4
                    onProgress.postValue(progress)
                }

                override fun onConnected(task: DownloadTask, soFar: Long, total: Long) {
                    progress.status = 2
                    onProgress.postValue(progress)
                }

                override fun onPending(task: DownloadTask) {
                    progress.status = 1
                    onProgress.postValue(progress)
                }

                override fun onCompleted(task: DownloadTask) {
                    // The success value is posted before the final progress status of 5.
                    onSuccess.postValue(DownloadFile(task.targetFilePath))
                    progress.status = 5
                    onProgress.postValue(progress)
                }

                override fun onProgress(task: DownloadTask, soFar: Long, total: Long) {
                    progress.status = 3
                    // Only this callback updates soFar and total; the other callbacks keep the
                    // last counts they were given.
                    progress.soFar = soFar
                    progress.total = total
                    onProgress.postValue(progress)
                }

                override fun onPaused(task: DownloadTask, soFar: Long, total: Long) {
                    progress.status = 0
                    onProgress.postValue(progress)
                }

                override fun onWarn(task: DownloadTask) {
                    progress.status = 0
                    onProgress.postValue(progress)
                }
            })
    }

    fun start() {
        // The guard means that calling start again while the task runs does not restart it.
        if (!task.isRunning) {
            task.start()
        }
    }

    override fun cancel() {
        // Cancelling only pauses the task; it is not removed.
        task.pause()
    }

    /**
     * Each observe method returns this so that registrations can be chained. A forever observer
     * stays registered whatever the lifecycle.
     */
    override fun observeSuccessForever(observer: Observer<DownloadFile>): DownloadCall<DownloadFile> {
        onSuccess.observeForever(observer)
        return this
    }

    override fun observeSuccess(
        owner: LifecycleOwner,
        observer: Observer<DownloadFile>
    ): DownloadCall<DownloadFile> {
        // This observer receives values only while the owner is at least started, and it is
        // removed when the owner is destroyed.
        onSuccess.observe(owner, observer)
        return this
    }

    override fun observeFailureForever(observer: Observer<NetworkError>): DownloadCall<DownloadFile> {
        onFailure.observeForever(observer)
        return this
    }

    override fun observeFailure(
        owner: LifecycleOwner,
        observer: Observer<NetworkError>
    ): DownloadCall<DownloadFile> {
        onFailure.observe(owner, observer)
        return this
    }

    override fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadCall<DownloadFile> {
        onProgress.observeForever(observer)
        return this
    }

    override fun observeProgress(
        owner: LifecycleOwner,
        observer: NetworkObserver<Progress>
    ): DownloadCall<DownloadFile> {
        onProgress.observe(owner, observer)
        return this
    }

    /**
     * Returns a fraction from 0 to 1 rather than a percentage.
     */
    val progress: Double
        get() {
            val id: Int = task.id
            val soFar: Long = AnalyticsInit.getInstance().getSoFar(id)
            val total: Long = AnalyticsInit.getInstance().getTotal(id)
            if (total != 0L) {
                // For example, soFar 50 and total 200 give 0.25.
                return soFar * 1.0 / total
            } else {
                // No live totals: fall back to the persisted download model
                val engine: DownloadEngine = DownloadEngine.getInstance()
                var speed = 0.0
                val cache: DownloadCache = engine.cache
                val model: FileDownloadModel? = cache.findModel(id)
                if (model != null) {
                    if (model.total != 0L) {
                        val connectionCount: Int = model.connectionCount
                        var pending: Long
                        // With one connection the model's own soFar is used. With more connections
                        // the per-segment counts are summed.
                        if (connectionCount <= 1) {
                            pending = model.soFar
                            speed = pending.toDouble()
                        } else {
                            val segments: List<DownloadSegment>? = cache.findSegments(id)
                            // If the segment list is missing or its size does not match the
                            // connection count, the value stays 0.0, so the result is 0.
                            if (segments != null && segments.size == connectionCount) {
                                pending = DownloadSegment.sumSoFar(segments)
                                speed = pending.toDouble()
                            }
                        }
                        // Turns the byte count into a fraction; for example, 300 bytes of a
                        // 1200-byte model gives 0.25.
                        speed /= model.total.toDouble()
                    }
                }
                return speed
            }
        }

    val isRunning: Boolean
        get() = task.isRunning


    companion object {
        /**
         * Used in init to derive the download path from the URL.
         */
        fun encodeUrl(url: String): String {
            return UrlCodec.encode(url)
        }

        fun decodeUrl(url: String): String {
            return UrlCodec.decode(url)
        }
    }
}
