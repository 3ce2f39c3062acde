/*
 * Two no-argument callbacks, one for each upload outcome.
 */
package unnamed

/** 制作壁纸上传的结果回调（[WallpaperUploader]） */
interface ActivityCallbacks {
    fun onUploadSuccess()

    fun onUploadFailure()
}
