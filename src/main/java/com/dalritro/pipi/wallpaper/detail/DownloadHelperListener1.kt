/*
 * Listens to one FileDownloader task for a queued wallpaper and keeps DownloadHelper's queue
 * moving. The wallpaper is read from a shared Ref at each event, so whatever element the Ref holds
 * at that moment is logged. Completion and failure both call DownloadHelper.startNext, which hands
 * control to the next task; failure first removes the wallpaper's id from downloadingIds. Progress
 * and pending only log, while paused and warn do nothing.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.StringDecryptor

class DownloadHelperListener1(
    private val wallPaperRef: Ref.ObjectRef<WallPaperBean>
) : FileDownloadListener() {

    override fun completed(task: BaseDownloadTask?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
        DownloadHelper.startNext()
    }

    override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {
    }

    override fun warn(task: BaseDownloadTask?) {
    }

    override fun error(task: BaseDownloadTask?, t: Throwable?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName + StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        // Drop the failed wallpaper from the active downloads and move on
        DownloadHelper.downloadingIds.remove(wallPaperRef.element.id)
        // The removal happens first, so startNext runs with this id already gone from
        // downloadingIds.
        DownloadHelper.startNext()
    }

    override fun progress(task: BaseDownloadTask?, progress: Int, downloadLength: Int) {
        Tag.logTag(
            StringDecryptor.decrypt("") + progress + "/" + downloadLength + " " + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
    }

    override fun pending(task: BaseDownloadTask?, startPos: Int, fileSize: Int) {
        Tag.logTag(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
    }

}
