/*
 * Runs tasks on one of three targets, each created on first use and then reused: a cached thread
 * pool, a download pool, or a Handler on the main looper.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 用于在缓存线程池中运行任务
 */
fun runOnCachedPool(task: () -> Unit) {
    getCachedExecutors().execute { task.invoke() }
}


/**
 * 缓存线程池
 */
private val cachedExecutors: Lazy<ExecutorService> = lazy { Executors.newCachedThreadPool() }

/**
 * 获取缓存线程池对象
 */
private fun getCachedExecutors() = cachedExecutors.value

/**
 * 用于在下载线程池中运行任务
 */
fun runOnDownloadPool(task: () -> Unit) {
    getDownloadExecutor().execute { task.invoke() }
}

/**
 * 下载线程池
 */
private val downloadExecutors: Lazy<ThreadPoolExecutor> = lazy {
    // Because the LinkedBlockingQueue has no bound, tasks beyond the five core threads wait in it,
    // so the pool does not add threads toward its maximum of twenty.
    ThreadPoolExecutor(
        5,
        20,
        60L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        Executors.defaultThreadFactory()
    )
}

/**
 * 获取下载线程池对象
 */
private fun getDownloadExecutor() = downloadExecutors.value

/**
 * 用于在主线程(UI线程)中运行任务
 */
fun runOnMainThread(task: () -> Unit) {
    // The task is always posted, so even a call made from the main thread runs it later rather
    // than inline.
    getMainHandler().post { task.invoke() }
}

/**
 * 主线程 Handler 对象
 */
private val mainExecutors: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

/**
 * 获取主线程 Handler
 */
private fun getMainHandler() = mainExecutors.value
