/*
 * Callback for saving media to the gallery: success, or a typed error.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** 媒体保存到相册的结果回调 */
interface MediaSaveListener {
    fun onSuccess()

    fun onFailure(error: MediaSaveError)
}
